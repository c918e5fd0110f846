package com.app.pinealgland.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.CardSelectActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.SearchPersonActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.songYu.ScreensTest;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Lists a new user meets from the start: their rows are shown, named, badged and kept. */
@RunWith(TestApp.Runner.class)
public class ScreenRowsTest {

    private static EMMessage from(String name, String text, String to) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to);
        message.setAttribute("name", name);
        return message;
    }

    /** The app's start, with its chat login (as the main screen's start runs it). */
    private static String signIn() {
        TestApp.signIn();
        AppApplication.getApp().imHelper.login(null);
        TestApp.idle(100);
        return UserSession.getInstance().getUid();
    }

    @Test
    public void cardListShowsItsRows() {
        String me = signIn();
        ScreensTest.sendAs("200002", from("周静", "你好", me));
        AppApplication.getApp().imHelper.login(null);
        // the chat's more panel: 名片 (ChatMessageFragment)
        CardSelectActivity cards = TestApp.open(CardSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CardSelectActivity.class).putExtra("title", "选择名片").putExtra("type", 0).putExtra("uid", "200001"));
        View row = Shown.text(cards, "周静");
        assertNotNull(row);
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void conversationRowsShowWhoAndHowManyUnread() {
        String me = signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_main_bottom_navigation_bar)).check(R.id.rb_im);
        TestApp.runStartedServices(); // the main screen's message service
        TestApp.idle(500);
        // 周静 and the system account write while the list shows
        ScreensTest.sendAs("200002", from("周静", "在吗", me));
        EMMessage notice = EMMessage.createTxtSendMessage("您的订单已完成", me);
        notice.setAttribute("info", "{\"systemType\":\"18\",\"title\":\"订单通知\"}");
        ScreensTest.sendAs("10000", notice);
        // back on the chat service (as after a dropped connection), which hands over what came meanwhile
        EMClient.getInstance().login(me, UserSession.getInstance().getPassword(), new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        String shown = "";
        for (int i = 0; i < 30 && !shown.contains("在吗"); i++) {
            TestApp.idle(100);
            shown = Shown.texts(main.findViewById(R.id.lv_content));
        }
        assertTrue(shown, shown.contains("系统通知|") && shown.contains("周静|在吗|") && shown.contains("|1|"));
    }

    @Test
    public void listenerFilterShowsThePickAndSwapsTheTopics() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.idle(500);
        TextView filter = (TextView) main.findViewById(R.id.tv_expand_filter);
        filter.performClick();
        TestApp.idle(100);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ArrayList<View> pick = new ArrayList<>();
        popup.findViewsWithText(pick, "知命", View.FIND_VIEWS_WITH_TEXT);
        Shown.tap(pick.get(0));
        TestApp.idle(100);
        assertEquals("知命", filter.getText().toString());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs_tl);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertFalse("心理".equals(tabs.getTabAt(i).getText()));
        }
    }

    @Test
    public void searchHistoryKeepsWhatWasSearched() {
        Application app = RuntimeEnvironment.getApplication();
        signIn();
        SearchPersonActivity search = TestApp.open(SearchPersonActivity.class, new Intent(app, SearchPersonActivity.class));
        EditText input = (EditText) search.findViewById(R.id.et_search);
        TextView button = (TextView) search.findViewById(R.id.tv_cancel);
        input.setText("   ");
        button.performClick();
        assertNull("spaces are no search", shadowOf(search).getNextStartedActivity());
        input.setText("林听");
        button.performClick();
        assertNotNull(shadowOf(search).getNextStartedActivity());
        search = TestApp.open(SearchPersonActivity.class, new Intent(app, SearchPersonActivity.class));
        assertNotNull(Shown.text(search, "林听"));
        Shown.tap(Shown.text(search, "清空历史记录"));
        assertNull("the history's action goes with it", Shown.text(search, "清空历史记录"));
    }
}
