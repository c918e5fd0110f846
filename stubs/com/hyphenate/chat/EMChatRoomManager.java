// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMChatRoomManager: rooms of the
// in-process chat server; joining adds the logged-in user, leaving removes them. The change
// listeners are kept but not called: only the logged-in user moves here, and the SDK does not
// report one's own joins and leaves.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    synchronized EMChatRoom roomOf(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom();
            rooms.put(roomId, room);
        }
        return room;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        String user = client.getCurrentUser();
        if (user == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "not logged in");
            return;
        }
        EMChatRoom room = roomOf(roomId);
        room.join(user);
        callback.onSuccess(room);
    }

    public void leaveChatRoom(String roomId) {
        String user = client.getCurrentUser();
        if (user != null) {
            roomOf(roomId).leave(user);
        }
    }

    /**
     * fetchMembers is ignored and the room's member list is always complete, where the SDK fetches
     * the members only when it is true.
     */
    public EMChatRoom fetchChatRoomFromServer(String roomId, boolean fetchMembers) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return roomOf(roomId);
    }
}
