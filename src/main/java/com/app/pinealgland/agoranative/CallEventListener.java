/*
 * The single callback through which AgoraEventDispatcher delivers each event, always on the main
 * thread.
 */
package com.app.pinealgland.agoranative;

import android.os.Message;

/**
 * Receives the call and signalling events (Message.what one of CCPHelper's codes, obj its value)
 * that AgoraEventDispatcher hands out.
 */
public interface CallEventListener {
    void onCallEvents(Message msg);
}
