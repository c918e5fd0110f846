package io.agora.rtc.video;

public class VideoCanvas {
}
