/*
 * Drives the chat's photo path end to end under Robolectric. send() clicks more, then photo, and
 * builds the picker activity from the intent the chat started for a result. It then answers the
 * picker's own request with a file URI, as the system picker would, and hands the picker's result
 * code and intent back to the chat. The first test checks that the conversation's last message is
 * an image whose local URL is the file. tapPicture() walks the message list to the n-th image row
 * and returns the position the big-image screen is started with.
 */
package com.app.pinealgland.ui.songYu.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.songYu.lookImage.view.ChatBigImageActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * A picture sent in a chat: the photo button opens the picker (Boxing), which hands over to the
 * system's picker; the picture chosen there is sent as an image message of the conversation.
 */
@RunWith(TestApp.Runner.class)
public class ChatPictureTest {

    @Test
    public void aPickedPictureIsSentInTheChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 40 by 30 image file made by TestApp; its absolute path is what the image body must
        // carry as its local URL.
        File picture = TestApp.picture("sunset.png", 40, 30);
        TestApp.signIn();
        Intent intent = new Intent(app, ChatActivity.class).putExtra("uid", "g2").putExtra("chatType", "group")
                .putExtra("title", "group");
        send(TestApp.open(ChatActivity.class, intent), picture);

        // The conversation is keyed by the group id "g2" given as uid, so its last message is the
        // one just sent.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation("g2").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(picture.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
    }

    @Test
    public void eachPictureTappedInTheChatOpensLarge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.signInAs("100001");
        ActivityIntentHelper.toChatActivity(app, "200001", "林听");
        ChatActivity hers = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        send(hers, TestApp.picture("lake.png", 40, 30));
        send(hers, TestApp.picture("hill.png", 30, 40));
        // Two pictures in one chat: tapping the second image row must start the big-image screen
        // at position 1, so the position is expected to count image messages, not list rows.
        assertEquals(1, tapPicture(hers, 1));
        TestApp.switchTo("200001");
        ActivityIntentHelper.toChatActivity(app, "100001", "小雨");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        // From the receiving side the same two pictures must open at 0 and 1 in turn, each tap on
        // its own row.
        assertEquals(0, tapPicture(chat, 0));
        assertEquals(1, tapPicture(chat, 1));
    }

    /** Sends the picture from the chat's 更多 → 照片, through the picker (Boxing) and the system's. */
    private static void send(ChatActivity chat, File picture) {
        chat.findViewById(R.id.iv_more).performClick(); // the more panel, with 照片
        chat.findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(chat).getNextStartedActivityForResult();
        BoxingActivity picker = TestApp.open(BoxingActivity.class, toPicker.intent);
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        // The picker's request to the system picker is answered with RESULT_OK and the file's URI
        // as data, which gives the picker a result to return.
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picker's recorded result goes back to the chat under the chat's original request
        // intent, so the chat's result handler sees the request it made.
        shadowOf(chat).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.idle(0);
    }

    /** Taps the image of the chat's n-th picture row, scrolled to and once it can be tapped; the big-picture screen's position. */
    private static int tapPicture(ChatActivity chat, int n) {
        ListView list = (ListView) chat.findViewById(R.id.lv_content);
        int row = -1;
        // Advances row until n+1 image messages have been seen; seen starts at -1, so for n = 0
        // the loop stops on the first image row.
        for (int seen = -1; seen < n; ) {
            if (((EMMessage) list.getItemAtPosition(++row)).getType() == EMMessage.Type.IMAGE) seen++;
        }
        View image = null;
        // Up to 30 tries of scrolling the row into view and idling 100 ms, until the row's image
        // view exists and has a click listener; the child index is the row minus the first visible
        // position.
        for (int i = 0; i < 30 && (image == null || !image.hasOnClickListeners()); i++) {
            list.setSelection(row);
            TestApp.idle(100);
            image = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.iv_image);
        }
        image.performClick();
        Intent big = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatBigImageActivity.class.getName(), big.getComponent().getClassName());
        // -1 if the started intent carries no position extra.
        return big.getIntExtra("position", -1);
    }
}
