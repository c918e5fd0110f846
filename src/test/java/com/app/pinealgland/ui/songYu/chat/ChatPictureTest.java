package com.app.pinealgland.ui.songYu.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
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
        File picture = TestApp.picture("sunset.png", 40, 30);
        TestApp.signIn();
        Intent intent = new Intent(app, ChatActivity.class).putExtra("uid", "g2").putExtra("chatType", "group")
                .putExtra("title", "group");
        ChatActivity chat = TestApp.open(ChatActivity.class, intent);

        chat.findViewById(R.id.iv_more).performClick(); // the more panel, with 照片
        chat.findViewById(R.id.tv_photo).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(chat).getNextStartedActivityForResult();
        BoxingActivity picker = TestApp.open(BoxingActivity.class, toPicker.intent);
        ShadowActivity.IntentForResult toSystem = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(chat).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApp.idle(0);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation("g2").getLastMessage();
        assertEquals(EMMessage.Type.IMAGE, sent.getType());
        assertEquals(picture.getAbsolutePath(), ((EMImageMessageBody) sent.getBody()).getLocalUrl());
    }
}
