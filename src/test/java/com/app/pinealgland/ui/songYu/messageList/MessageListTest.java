/*
 * Checks the messages tab of MainActivity against conversations seeded through ScreensTest.sendAs,
 * before or while the user is signed in. messagesTab builds MainActivity, selects the messages tab
 * and polls the list's joined text until it holds the expected message. The assertions then look
 * in those '|'-separated texts for the last message and its unread count. The badge test reads
 * msgNumLabel before and after a group message arrives. ReceiveMsgService is created by hand where
 * needed, because Robolectric does not run the services the activity starts.
 */
package com.app.pinealgland.ui.songYu.messageList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The messages tab lists the conversations, with what came in and how much of it is unread. */
@RunWith(TestApp.Runner.class)
public class MessageListTest {

    @Test
    public void messagesTabShowsAConversationWithItsUnreadText() {
        // a listener writes to the seed client from their own device, then the client's app signs in
        EMMessage text = EMMessage.createTxtSendMessage("明天有空吗", "100001");
        text.setAttribute("name", "周静");
        ScreensTest.sendAs("200002", text);
        TestApp.signInAs("100001");

        String shown = messagesTab("明天有空吗");
        // "明天有空吗|" matches the message as a whole text, and "|1|" an unread count of one standing
        // alone between separators.
        assertTrue(shown, shown.contains("明天有空吗|") && shown.contains("|1|"));
    }

    @Test
    public void severalTextsComingTogetherAtSignInShowTheLastOnTheRow() {
        // 陈安, whom the client's device doesn't know yet, writes seven texts; the app's message service takes them at sign-in
        for (int i = 1; i <= 7; i++) {
            EMMessage text = EMMessage.createTxtSendMessage("第" + i + "条", "100001");
            text.setAttribute("name", "陈安");
            ScreensTest.sendAs("200003", text);
        }
        // Created before sign-in so that it is already listening when the seven queued texts
        // arrive with the login.
        Robolectric.buildService(ReceiveMsgService.class).create(); // MainActivity starts it
        TestApp.signInAs("100001");
        TestApp.idle(1000); // his details load, once for each text

        String shown = messagesTab("第7条");
        // The row must show the seventh text, the last one sent, not an earlier one.
        assertTrue(shown, shown.contains("第7条|"));
    }

    @Test
    public void aGroupTextWhileTheTabIsOpenRaisesItsBadge() {
        TestApp.signInAs("100001"); // a member of 倾听小组
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        ReceiveMsgService messages = Robolectric.buildService(ReceiveMsgService.class).create().get(); // MainActivity starts it
        TestApp.idle(500);
        // Baseline taken before the group text, so the final assertion holds whatever unread total
        // the seed data leaves.
        int unread = unread(main);
        EMMessage text = EMMessage.createTxtSendMessage("大家好", "g1");
        text.setChatType(EMMessage.ChatType.GroupChat);
        text.setAttribute("name", "林听");
        ScreensTest.sendAs("200001", text);
        // Logging back in as 100001 after sending as 200001 delivers the group message to this
        // client; with empty callbacks, a failed login shows only through the final assertion.
        EMClient.getInstance().login("100001", "123456", new EMCallBack() { // back on the chat service, which hands it over
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        TestApp.idle(500);
        EMClient.getInstance().chatManager().removeMessageListener(messages); // the device's; the chat stand-in outlives it

        // One more than the baseline: the group message raised the badge while the tab stayed
        // open.
        assertEquals(unread + 1, unread(main));
    }

    /** The count on the messages tab's badge, 0 when it is hidden. */
    private static int unread(MainActivity main) {
        TextView badge = (TextView) main.findViewById(R.id.msgNumLabel);
        // A hidden badge counts as zero; a shown one must hold a plain integer, or parseInt
        // throws.
        return badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
    }

    /** The words of the messages tab of a started app, once they hold the given text (or after 3 s). */
    public static String messagesTab(String text) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        String shown = "";
        // Up to 30 polls of 100 ms; whatever is shown by then is returned even without the text,
        // and the caller's assertion reports it.
        for (int i = 0; i < 30 && !shown.contains(text); i++) {
            TestApp.idle(100);
            shown = Shown.texts(main.findViewById(R.id.lv_content));
        }
        return shown;
    }

    @Test
    public void aSearchFindingNobodySaysSo() {
        TestApp.signInAs("100001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        // The search entry may appear only after the tab's view loads, so it is polled for up to 3
        // s.
        for (int i = 0; i < 30 && main.findViewById(R.id.fl_search) == null; i++) TestApp.idle(100);
        main.findViewById(R.id.fl_search).performClick();
        Activity search = TestApp.open(shadowOf(main).getNextStartedActivity());
        assertNull(Shown.text(search, "搜索无结果")); // not before a search
        ((EditText) search.findViewById(R.id.searchArea)).setText("无此人");
        // Clicking it searches for a name that matches nobody, after which the empty-result text
        // must appear.
        search.findViewById(R.id.cancelBtn).performClick(); // reads 搜索 once a word is typed
        assertNotNull(Shown.text(search, "搜索无结果"));
    }
}
