/*
 * Groups small value classes that carry data from the posting services to the subscribing screens;
 * none has behaviour beyond getters and setters. Most fields are final and set once in a
 * constructor. ConversationHolder, SessionInfo and PlaybackState also keep mutable fields that the
 * poster fills in after construction. The four EventMarker classes add no members to their media
 * event superclasses, so they differ from them only by class.
 */
package com.app.pinealgland.data;

import com.app.pinealgland.data.entity.MessageIMExtend;
import com.app.pinealgland.data.event.MediaCompleteEvent;
import com.app.pinealgland.data.event.MediaErrorEvent;
import com.app.pinealgland.data.event.MediaPauseEvent;
import com.app.pinealgland.data.event.MediaPrepareEvent;
import com.app.pinealgland.data.service.AudioPlayServiceForeground;
import com.hyphenate.chat.EMMessage;

/**
 * The events that the services post on the app's bus (chat messages, call and network states,
 * audio playback) and the screens subscribe to.
 */
public class ChatDataModels {

    /**
     * A named change of the conversation list or the network ("update_msg_list", ...).
     */
    public static class ConversationHolder {
        private final String key;
        /**
         * Starts null and is set only through setLastMessage, so a subscriber must allow for a
         * holder with no message.
         */
        private EMMessage lastMessage;

        public ConversationHolder(String key) {
            // The key is final, so a holder names one change; the last message is attached
            // separately.
            this.key = key;
        }

        public String getKey() {
            return key;
        }

        public EMMessage getLastMessage() {
            return lastMessage;
        }

        public void setLastMessage(EMMessage lastMessage) {
            this.lastMessage = lastMessage;
        }
    }

    /**
     * A named change of a call or web session: userId carries the action ("ACTION_CALL_UPDATETIME",
     * ...), type the call seconds and draftText the payload (time text or order id).
     */
    public static class SessionInfo {
        private final String userId;
        /**
         * Stays 0 until setType is called.
         */
        private int type;
        /**
         * Stays null until setDraftText is called.
         */
        private String draftText;

        public SessionInfo(String userId) {
            // The action name is fixed at construction; the call seconds and the payload are set
            // afterwards through the setters.
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDraftText() {
            return draftText;
        }

        public void setDraftText(String draftText) {
            this.draftText = draftText;
        }
    }

    /**
     * A message for one conversation or action ("ACTION_ROOM_MSG", "request_call", ...).
     */
    public static class MessageEntry {
        private final String conversationId;
        private final EMMessage message;

        public MessageEntry(String conversationId, EMMessage message) {
            // Both values are final and have no setters, so an entry cannot change after it is
            // built.
            this.conversationId = conversationId;
            this.message = message;
        }

        public String getConversationId() {
            return conversationId;
        }

        public EMMessage getMessage() {
            return message;
        }
    }

    /**
     * A chat message that arrived.
     */
    public static class MessageHolder {
        private final EMMessage message;

        /**
         * Holds the reference it is given, with no copy and no null check.
         */
        public MessageHolder(EMMessage message) {
            this.message = message;
        }

        public EMMessage getMessage() {
            return message;
        }
    }

    /**
     * A system message's extension.
     */
    public static class ExtendHolder {
        private final MessageIMExtend extend;

        /**
         * Stores the extension as given; a null is kept without a check.
         */
        public ExtendHolder(MessageIMExtend extend) {
            this.extend = extend;
        }

        public MessageIMExtend getExtend() {
            return extend;
        }
    }

    /**
     * An action with two values (action, value, user id).
     */
    public static class TripleStringHolder {
        private final String first;
        private final String second;
        private final String third;

        public TripleStringHolder(String first, String second, String third) {
            // There are no setters, so the three strings are fixed at construction; null values
            // are stored as given.
            this.first = first;
            this.second = second;
            this.third = third;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }

        public String getThird() {
            return third;
        }
    }

    /**
     * An action with one value.
     */
    public static class StringPair {
        private final String first;
        private final String second;

        public StringPair(String first, String second) {
            // Like TripleStringHolder but with two slots, both fixed at construction.
            this.first = first;
            this.second = second;
        }

        public String getFirst() {
            return first;
        }

        public String getSecond() {
            return second;
        }
    }

    /**
     * The audio player's state and what it plays.
     */
    public static class PlaybackState {
        private AudioPlayServiceForeground.MediaStatus status;
        /**
         * -1 when the one-argument constructor is used; otherwise it is whatever the poster
         * passed.
         */
        private int position;
        private String sourceUrl;
        private String sourceType;
        private String sourceId;
        private String roomId;
        private String cover;
        private String album;
        private String localPath;
        private String title;
        private String artist;

        /**
         * Sets only status and position; every source field starts null until its setter is
         * called.
         */
        public PlaybackState(AudioPlayServiceForeground.MediaStatus status, int position) {
            this.status = status;
            this.position = position;
        }

        public PlaybackState(AudioPlayServiceForeground.MediaStatus status) {
            // Example: new PlaybackState(status) stores position -1 through this delegation, so
            // both constructors fill the same fields.
            this(status, -1);
        }

        public AudioPlayServiceForeground.MediaStatus getStatus() {
            return status;
        }

        public void setStatus(AudioPlayServiceForeground.MediaStatus status) {
            // Lets the same object carry a new status without rebuilding its source details.
            this.status = status;
        }

        public int getPosition() {
            return position;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getSourceType() {
            return sourceType;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAlbum() {
            return album;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }
    }

    /** Playback completed: posted as itself, received as MediaCompleteEvent too. */
    public static class EventMarkerOne extends MediaCompleteEvent {
    }

    /** Playback failed. */
    public static class EventMarkerTwo extends MediaErrorEvent {
    }

    /** The player is prepared and playing. */
    public static class EventMarkerThree extends MediaPrepareEvent {
    }

    /** Playback paused. */
    public static class EventMarkerFour extends MediaPauseEvent {
    }
}
