package com.app.pinealgland.utils.socket.filter;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

/**
 * The socket's messages: UTF-8 text, one message a line.
 */
public class MessageCodecFactory extends TextLineCodecFactory {

    public MessageCodecFactory() {
        super(Charset.forName("UTF-8"));
    }
}
