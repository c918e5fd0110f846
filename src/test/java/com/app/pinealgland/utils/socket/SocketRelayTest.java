package com.app.pinealgland.utils.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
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

/**
 * The message socket as the app uses it: a text sent in a chat goes out through SocketUtil and
 * SocketManager, and the server passes it on to the user it is for (here that user's device is a
 * plain socket that says who it is, as the app's heartbeat does).
 */
@RunWith(TestApp.Runner.class)
public class SocketRelayTest {

    @Test
    public void aChatTextReachesItsReceiverOverTheSocket() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signIn();
        AppApplication.getApp().imHelper.login(null);
        ActivityIntentHelper.toChatActivity(app, "200003", "陈安");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(500);

        chat.messageFragment.etContent.setText("你好");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(500);

        try (Socket receiver = new Socket(SocketUtil.HOST, SocketUtil.PORT)) {
            receiver.setSoTimeout(5000);
            OutputStream out = receiver.getOutputStream();
            out.write("{\"u\":\"200003\"}\n".getBytes("UTF-8"));
            out.flush();
            JSONObject message = new JSONObject(new BufferedReader(new InputStreamReader(receiver.getInputStream(), "UTF-8")).readLine());
            assertEquals(UserSession.getInstance().getUid(), message.getString("u"));
            assertEquals("200003", message.getString("to"));
            assertEquals("你好", message.getString("c"));
        }
    }
}
