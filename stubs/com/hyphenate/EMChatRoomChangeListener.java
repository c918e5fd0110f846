// A stand-in for the Hyphenate chat SDK's com.hyphenate.EMChatRoomChangeListener (3.3-era
// signatures); EMChatRoomManager calls it when members join or leave a room.
package com.hyphenate;

import java.util.List;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);

    void onMemberJoined(String roomId, String participant);

    void onMemberExited(String roomId, String roomName, String participant);

    void onRemovedFromChatRoom(String roomId, String roomName, String participant);

    default void onMuteListAdded(String chatRoomId, List<String> mutes, long expireTime) {
    }

    default void onMuteListRemoved(String chatRoomId, List<String> mutes) {
    }

    default void onAdminAdded(String chatRoomId, String admin) {
    }

    default void onAdminRemoved(String chatRoomId, String admin) {
    }

    default void onOwnerChanged(String chatRoomId, String newOwner, String oldOwner) {
    }
}
