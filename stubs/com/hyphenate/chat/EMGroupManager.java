// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager: the groups of the
// in-process chat server; a user who fetches a group, or whom the app's server lets in, becomes one of its members.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {
    private final EMClient client;
    private final Map<String, EMGroup> groups = new HashMap<>();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    synchronized EMGroup groupOf(String groupId) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup();
            groups.put(groupId, group);
        }
        return group;
    }

    public void loadAllGroups() {
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = loggedIn();
        EMGroup group = groupOf(groupId);
        group.addMember(user);
        return group;
    }

    /**
     * The app's server letting a user into a group (an application its owner accepted): the user is
     * then one of the group's members. The server finds this manager under this class's name in the
     * system properties (EMClient.init puts it there) and calls it by JDK types, as EMChatManager.deliverFromServer.
     */
    public void joinFromServer(String groupId, String user) {
        groupOf(groupId).addMember(user);
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        groupOf(groupId).setBlocked(loggedIn(), true);
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        groupOf(groupId).setBlocked(loggedIn(), false);
    }

    private String loggedIn() throws HyphenateException {
        String user = client.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return user;
    }
}
