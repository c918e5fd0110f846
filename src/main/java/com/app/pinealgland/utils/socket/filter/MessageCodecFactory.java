package com.app.pinealgland.utils.socket.filter;

import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

import java.nio.charset.Charset;

/**
 * The socket's messages are text: each one a line of UTF-8, as SocketManager writes them and
 * compares the server's commands ("upAgora1", "dbUp", ...).
 */
public class MessageCodecFactory extends TextLineCodecFactory {

    public MessageCodecFactory() {
        super(Charset.forName("UTF-8"), LineDelimiter.UNIX, LineDelimiter.AUTO);
    }
}
