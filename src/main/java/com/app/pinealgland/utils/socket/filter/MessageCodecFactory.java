/*
 * Hands MINA the same text-line encoder and decoder for every session. Both use UTF-8 with a '\n'
 * delimiter and a limit of 65,536 on a line.
 */
package com.app.pinealgland.utils.socket.filter;

import java.nio.charset.Charset;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineDecoder;
import org.apache.mina.filter.codec.textline.TextLineEncoder;

/**
 * The message socket's framing: each message is one line of UTF-8 text ended by '\n'. SocketManager
 * writes Strings (the JSON of a chat message, a call log or a heartbeat) and reads each message back
 * as a String (a command such as "dbUp", or the id of a message the server has taken).
 */
public class MessageCodecFactory implements ProtocolCodecFactory {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * A chat message's text goes whole into one line.
     */
    private static final int MAX_LINE_LENGTH = 64 * 1024;

    /**
     * LineDelimiter.UNIX is "\n", so each written String ends with a single newline, and a "\r\n"
     * from the other side leaves a '\r' at the end of the decoded line.
     */
    private final TextLineEncoder encoder = new TextLineEncoder(UTF_8, LineDelimiter.UNIX);
    private final TextLineDecoder decoder = new TextLineDecoder(UTF_8, LineDelimiter.UNIX);

    public MessageCodecFactory() {
        // The limit is set in the constructor because the codec objects are shared; a line longer
        // than 64 * 1024 is rejected by the codec rather than passed on.
        encoder.setMaxLineLength(MAX_LINE_LENGTH);
        decoder.setMaxLineLength(MAX_LINE_LENGTH);
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
