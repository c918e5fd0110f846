package com.app.pinealgland.data.event;

/**
 * The audio service's player paused.
 */
public class MediaPauseEvent {
}
