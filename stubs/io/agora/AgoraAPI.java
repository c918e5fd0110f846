package io.agora;

public class AgoraAPI {
}
