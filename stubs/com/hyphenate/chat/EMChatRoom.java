// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatRoom: a room and the users in it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMChatRoom {
    private final Set<String> members = new LinkedHashSet<>();

    public synchronized int getMemberCount() {
        return members.size();
    }

    public synchronized List<String> getMemberList() {
        return new ArrayList<>(members);
    }

    synchronized boolean join(String user) {
        return members.add(user);
    }

    synchronized boolean leave(String user) {
        return members.remove(user);
    }
}
