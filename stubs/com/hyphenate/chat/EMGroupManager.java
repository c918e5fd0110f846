// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMGroupManager: the groups of the
// in-process chat server; a group's members are those the app's server keeps (membersOf), else the
// users who fetched it or wrote in it.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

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

    /**
     * An empty body here; the SDK loads the groups saved in its local database into memory.
     */
    public void loadAllGroups() {
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = loggedIn();
        EMGroup group = groupOf(groupId);
        group.addMember(user);
        return group;
    }

    /**
     * The group's members as the app's server has them now (seed ones, those let in, less those who
     * left or were removed): the server puts its answer under "server.chatGroupMembers" in the system
     * properties, a JDK type, as it may run in another class loader; a group it does not know keeps its own.
     */
    @SuppressWarnings("unchecked")
    List<String> membersOf(String groupId) {
        Object server = System.getProperties().get("server.chatGroupMembers");
        List<String> members = server == null ? null : ((Function<String, List<String>>) server).apply(groupId);
        return members != null ? members : groupOf(groupId).getMembers();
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
