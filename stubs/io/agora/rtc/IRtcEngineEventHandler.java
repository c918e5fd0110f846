package io.agora.rtc;

public class IRtcEngineEventHandler {
}
