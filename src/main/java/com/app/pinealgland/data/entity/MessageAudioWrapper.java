/*
 * Pairs an int type tag with an untyped payload; callers choose how to cast data from type.
 */
package com.app.pinealgland.data.entity;


public class MessageAudioWrapper {
    private Object data;
    private int type;

    public MessageAudioWrapper(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
