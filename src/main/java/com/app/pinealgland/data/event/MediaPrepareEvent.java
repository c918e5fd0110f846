package com.app.pinealgland.data.event;

/**
 * The audio service's player is prepared and playing.
 */
public class MediaPrepareEvent {
}
