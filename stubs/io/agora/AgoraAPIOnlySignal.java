package io.agora;

public class AgoraAPIOnlySignal {
}
