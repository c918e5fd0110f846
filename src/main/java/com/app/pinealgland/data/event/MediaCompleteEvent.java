package com.app.pinealgland.data.event;

/**
 * Playback of the audio service completed.
 */
public class MediaCompleteEvent {
}
