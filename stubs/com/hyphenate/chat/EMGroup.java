// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroup: a group's members and who
// blocked its messages (members are the users who fetched the group or wrote in it).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private final Set<String> members = new LinkedHashSet<>();
    private final Set<String> blockedBy = new HashSet<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupId;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public synchronized int getMemberCount() {
        return members.size();
    }

    /** Whether the logged-in user blocked this group's messages. */
    public boolean isMsgBlocked() {
        return isBlockedBy(EMClient.getInstance().getCurrentUser());
    }

    synchronized boolean isBlockedBy(String user) {
        return blockedBy.contains(user);
    }

    synchronized void setBlocked(String user, boolean blocked) {
        if (blocked) {
            blockedBy.add(user);
        } else {
            blockedBy.remove(user);
        }
    }

    synchronized void addMember(String user) {
        if (user != null) {
            members.add(user);
        }
    }
}
