/*
 * Checks that the free-text allowance shown in a chat's input hint is counted by the server. A new
 * client opens a chat with 200002 and sees five free texts, then sends one, and a chat opened
 * afterwards shows four. openChat starts the chat the way a listener's card does and idles 800 ms
 * so the hint is loaded.
 */
package com.app.pinealgland.ui.songYu.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A class of its own: the app's message socket, a process-wide singleton, is this test's from the start. */
@RunWith(TestApp.Runner.class)
public class FreeTextsTest {

    /**
     * Read when the test instance is built; JUnit builds a new instance for each test, under the
     * runner's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freeTextsAreCountedByTheServer() {
        TestApp.signIn(); // a new client, with no order from 周静
        ChatActivity chat = openChat();
        assertEquals("今天您还能免费聊5句", chat.messageFragment.etContent.getHint().toString());
        chat.messageFragment.etContent.setText("你好，在吗");
        chat.findViewById(R.id.tv_send).performClick();
        TestApp.idle(500);
        // A second chat is opened and read, so the count of four is the one the chat loads anew.
        assertEquals("今天您还能免费聊4句", openChat().messageFragment.etContent.getHint().toString());
    }

    private ChatActivity openChat() {
        ActivityIntentHelper.toChatActivity(app, "200002", "周静"); // a listener's card
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        TestApp.idle(800);
        return chat;
    }
}
