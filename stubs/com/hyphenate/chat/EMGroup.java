// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroup: a group's members and who
// blocked its messages (members are the users who fetched the group or wrote in it; where the app's
// server knows the group, EMGroupManager.membersOf takes its members instead).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final Set<String> members = new LinkedHashSet<>();
    private final Set<String> blockedBy = new HashSet<>();

    public synchronized List<String> getMembers() {
        return new ArrayList<>(members);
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
