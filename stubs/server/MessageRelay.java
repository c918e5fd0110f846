// A stand-in for the app server's message socket (the real server is not here): it listens on
// the server stand-in's loopback address with the app's own codec
// (utils.socket.filter.MessageCodecFactory, one JSON text per line), learns each connection's user
// from the "u" of what it sends (a heartbeat {"u":uid}, a chat message
// {"t":"2","u":from,"to":uid,"id":mid,...}, a call log {"t":"3",...}), passes each chat message on
// to the user named in "to" (held until that user connects), and answers the sender with the
// message's id, which the app takes as the sign that the message arrived (SocketManager drops it
// from its resend store). A message outside an order (no "o") counts as one of the day's free texts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.pinealgland.utils.socket.filter.MessageCodecFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

final class MessageRelay extends IoHandlerAdapter {

    private static final String USER = "uid";

    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    private final Map<String, IoSession> online = new ConcurrentHashMap<>();
    /** Chat messages for users not connected yet, passed on when they connect. */
    private final Map<String, List<String>> waiting = new HashMap<>();
    /** Where a text outside an order ("o") counts as a free one (chat/freeChatLimit); set by AppServer. */
    volatile ServerData data;

    MessageRelay(InetAddress host, int port) throws IOException {
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MessageCodecFactory()));
        acceptor.setHandler(this);
        acceptor.setReuseAddress(true);
        try {
            acceptor.bind(new InetSocketAddress(host, port));
        } catch (IOException e) {
            acceptor.dispose();
            throw e;
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        JSONObject json;
        try {
            json = JSON.parseObject(message.toString());
        } catch (RuntimeException e) {
            return;
        }
        if (json == null) {
            return;
        }
        String from = json.getString("u");
        if (from != null && !from.isEmpty()) {
            session.setAttribute(USER, from);
            online.put(from, session);
            List<String> held;
            synchronized (waiting) {
                held = waiting.remove(from);
            }
            if (held != null) {
                for (String line : held) {
                    session.write(line);
                }
            }
        }
        if ("2".equals(json.getString("t"))) {
            String uid = String.valueOf(json.getString("to"));
            IoSession to = online.get(uid);
            if (to != null && to.isConnected()) {
                to.write(message.toString());
            } else {
                synchronized (waiting) {
                    List<String> held = waiting.get(uid);
                    if (held == null) {
                        held = new ArrayList<>();
                        waiting.put(uid, held);
                    }
                    held.add(message.toString());
                }
            }
            if (json.getString("id") != null) {
                session.write(json.getString("id"));
            }
            if (data != null && from != null && json.getString("o") == null) {
                try {
                    data.freeText(from, uid);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        Object uid = session.getAttribute(USER);
        if (uid != null) {
            online.remove(uid, session);
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        session.closeNow();
    }
}
