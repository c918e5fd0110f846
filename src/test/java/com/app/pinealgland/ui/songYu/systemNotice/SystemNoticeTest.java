package com.app.pinealgland.ui.songYu.systemNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.app.pinealgland.ui.songYu.systemNotice.view.SystemMessageActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A notice from the system account shows on the system notices screen, and is then read. */
@RunWith(TestApp.Runner.class)
public class SystemNoticeTest {

    @Test
    public void noticeShowsWithItsTitleAndIsRead() {
        EMMessage notice = EMMessage.createTxtSendMessage("您的订单已完成，感谢使用", "100001");
        notice.setAttribute("info", "{\"systemType\":\"18\",\"title\":\"订单通知\"}");
        ScreensTest.sendAs("10000", notice); // the system account
        TestApp.signInAs("100001");

        SystemMessageActivity screen = TestApp.open(SystemMessageActivity.class,
                SystemMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "10000"));
        TestApp.idle(300);
        String shown = Shown.texts(screen.findViewById(R.id.pullRecycler));
        assertTrue(shown, shown.contains("订单通知|") && shown.contains("您的订单已完成，感谢使用|"));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("10000").getUnreadMsgCount());
    }
}
