package com.app.pinealgland.data.entity;


public class MessageAudioWrapper {
    private Object data;
    private String type;

    public Object getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
