/*
 * Seeds two conversations for user 200003 through ScreensTest.sendAs, one text dated 40 days back
 * and one current. The test then signs in and waits for ConversationListManager to report an
 * expired conversation. The clear aide screen must list only the old text and no tab labels. After
 * tv_clear, the old conversation must be gone and the current one kept.
 */
package com.app.pinealgland.ui.songYu.clearAide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.songYu.clearAide.view.ClearAideActivity;
import com.app.pinealgland.utils.im.ConversationListManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The clear aide lists the conversations quiet for over 30 days and deletes them; newer ones stay. */
@RunWith(TestApp.Runner.class)
public class ClearAideTest {

    @Test
    public void clearsOnlyConversationsQuietForAMonth() {
        EMMessage old = EMMessage.createTxtSendMessage("好久不见", "200003");
        // 40 days in milliseconds: 40 × 24 × 3600 × 1000 = 3,456,000,000, past the 30-day limit;
        // the long literal keeps the product from overflowing int.
        old.setMsgTime(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        ScreensTest.sendAs("200002", old);
        ScreensTest.sendAs("200001", EMMessage.createTxtSendMessage("今晚聊吗", "200003"));
        TestApp.signInAs("200003");
        // Up to 50 × 100 ms until the expired list is non-empty, so the screen opened next has
        // data to show.
        for (int i = 0; i < 50 && ConversationListManager.getInstance().getExpiredConversations().isEmpty(); i++) TestApp.idle(100); // the conversation list loads

        ClearAideActivity aide = TestApp.open(ClearAideActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClearAideActivity.class));
        String shown = Shown.texts(aide.findViewById(R.id.lv_content));
        assertTrue(shown, shown.contains("好久不见") && !shown.contains("今晚聊吗"));
        assertTrue("the tab's entries are no conversations: " + shown, !shown.contains("全部群组") && !shown.contains("客户"));
        aide.findViewById(R.id.tv_clear).performClick();
        // Deletion may finish later, so the conversation's absence is polled for up to 5 s before
        // the assertion.
        for (int i = 0; i < 50 && EMClient.getInstance().chatManager().getConversation("200002") != null; i++) TestApp.idle(100);
        assertNull(EMClient.getInstance().chatManager().getConversation("200002"));
        assertNotNull(EMClient.getInstance().chatManager().getConversation("200001"));
    }
}
