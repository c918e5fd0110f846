package com.app.pinealgland.data.event;

/**
 * The audio service failed to play.
 */
public class MediaErrorEvent {
}
