package com.app.pinealgland.utils.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.data.entity.SocketMessage;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The message socket as the app uses it: a text sent in a chat goes out through SocketUtil and
 * SocketManager, and the server passes it on to the user it is for (here that user's device is a
 * plain socket that says who it is, as the app's heartbeat does).
 */
@RunWith(TestApp.Runner.class)
public class SocketRelayTest {

    @Test
    public void aChatTextReachesItsReceiverOverTheSocket() throws Exception {
        ChatActivity chat = openChat("200003", "陈安");
        send(chat, "你好");

        JSONObject message = receive("200003", 1).iterator().next();
        assertEquals(UserSession.getInstance().getUid(), message.getString("u"));
        assertEquals("200003", message.getString("to"));
        assertEquals("你好", message.getString("c"));
    }

    /** A text sent while the socket is down is kept, and goes out after the next one once connected; the server's answer clears it. */
    @Test
    public void aTextSentWhileTheSocketIsDownGoesOutLater() throws Exception {
        ChatActivity chat = openChat("200001", "林听");
        SocketManager.getInstance().disconnect();
        for (int i = 0; i < 30 && SocketManager.getInstance().isConnected(); i++) {
            TestApp.idle(100);
        }
        send(chat, "第一条");
        for (int i = 0; i < 30 && !SocketManager.getInstance().isConnected(); i++) {
            TestApp.idle(100); // the failed send stores the text and connects again
        }
        send(chat, "第二条");

        Set<String> texts = new HashSet<>();
        for (JSONObject message : receive("200001", 2)) {
            texts.add(message.getString("c"));
        }
        assertEquals(new HashSet<>(Arrays.asList("第一条", "第二条")), texts);
        for (int i = 0; i < 30 && !new SocketMessage().findAll().isEmpty(); i++) {
            TestApp.idle(100);
        }
        assertTrue(new SocketMessage().findAll().isEmpty());
    }

    /** The socket goes down twice: the text sent in each outage is kept, and goes out after the next one once connected. */
    @Test
    public void aTextSentInEachOutageGoesOutLater() throws Exception {
        ChatActivity chat = openChat("200002", "周静");
        send(chat, "你好");
        for (String[] texts : new String[][]{{"第一条", "第二条"}, {"第三条", "第四条"}}) {
            for (int i = 0; i < 30 && !SocketManager.getInstance().isConnected(); i++) {
                TestApp.idle(100);
            }
            SocketManager.getInstance().disconnect();
            for (int i = 0; i < 30 && SocketManager.getInstance().isConnected(); i++) {
                TestApp.idle(100);
            }
            send(chat, texts[0]);
            for (int i = 0; i < 30 && (!SocketManager.getInstance().isConnected() || !new SocketMessage().findAll().isEmpty()); i++) {
                TestApp.idle(100); // connected again; the kept text goes out with its own send's retry or the next send
            }
            send(chat, texts[1]);
            for (int i = 0; i < 30 && !new SocketMessage().findAll().isEmpty(); i++) {
                TestApp.idle(100);
            }
        }

        Set<String> texts = new HashSet<>();
        for (JSONObject message : receive("200002", 5)) {
            texts.add(message.getString("c"));
        }
        assertEquals(new HashSet<>(Arrays.asList("你好", "第一条", "第二条", "第三条", "第四条")), texts);
    }

    private static ChatActivity openChat(String uid, String name) {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        ActivityIntentHelper.toChatActivity(app, uid, name);
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);
        return chat;
    }

    private static void send(ChatActivity chat, String text) {
        chat.messageFragment.etContent.setText(text);
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(500);
    }

    /** The first messages the server passes on to uid's device. */
    private static Set<JSONObject> receive(String uid, int count) throws Exception {
        Set<JSONObject> messages = new LinkedHashSet<>();
        try (Socket receiver = new Socket(SocketUtil.HOST, SocketUtil.PORT)) {
            receiver.setSoTimeout(5000);
            OutputStream out = receiver.getOutputStream();
            out.write(("{\"u\":\"" + uid + "\"}\n").getBytes("UTF-8"));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(receiver.getInputStream(), "UTF-8"));
            while (messages.size() < count) {
                messages.add(new JSONObject(in.readLine()));
            }
        }
        return messages;
    }
}
