package io.agora;

public interface IAgoraAPI {
}
