/*
 * Tests a listener's remarks on a client and the order page that leads to them, driving real
 * screens under Robolectric while TestApp switches the signed-in account between the seed client
 * 100001 (小雨) and the listener 200001 (林听). Each test first signs in, then opens screens from the
 * intents that earlier taps started, so every step depends on the one before it having queued its
 * activity, dialog or popup. Results between screens are handed over by hand, and the tests poll
 * the main looper in short rounds until asynchronous loads or saves finish. The private helpers
 * open the chat with 林听 and save a remark name through its 更多 menu, and remarkOfXiaoyu reaches
 * 小雨's remark screen from the listener's side.
 */
package com.app.pinealgland.ui.songYu.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.activity.AddSmallNameActivity;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.service.ReceiveMsgService;
import com.app.pinealgland.ui.ScreenLayoutTest;
import com.app.pinealgland.ui.Shown;
import com.app.pinealgland.ui.mine.ServerJobsTest;
import com.app.pinealgland.ui.mine.order.view.MyOrderActivity;
import com.app.pinealgland.ui.mine.view.WriteEncourageActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.songYu.myClient.view.MyClientsListActivity;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.ui.songYu.remark.view.AddDescriptorActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkActivity;
import com.app.pinealgland.ui.songYu.remark.view.RemarkDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/** A listener remarks a client from the order page the order's end opens; the clients list and the client's remarks show it. */
@RunWith(TestApp.Runner.class)
public class RemarkTest {

    @Test
    public void remarkFromTheOrderPageShowsInMyClients() throws Exception {
        TestApp.signInAs("100001"); // the seed client ends her order with 林听
        Application app = RuntimeEnvironment.getApplication();
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, new Intent(app, MyOrderActivity.class));
        // The order only ends once the confirm in the dialog that this tap opens is clicked, which
        // the next line does.
        Shown.tap(Shown.inList(orders, "结束订单"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Lets the end request finish before the session changes hands.
        TestApp.idle(300);
        // 林听's app (its message service, which MainActivity starts) hears of it: the encourage screen, 跳过, the order page
        Robolectric.buildService(ReceiveMsgService.class).create();
        // The message service is created before the switch, so it is already running when the
        // session becomes 林听's.
        TestApp.switchTo("200001");
        TestApp.idle(300);
        // ServerJobsTest.started supplies the intent that was started for WriteEncourageActivity;
        // the buyer's name on it shows which order the screen belongs to.
        WriteEncourageActivity encourage = TestApp.open(WriteEncourageActivity.class, ServerJobsTest.started(WriteEncourageActivity.class));
        assertNotNull(Shown.text(encourage, "小雨"));
        ((Toolbar) encourage.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.skip, 0);
        ShowOrderActivity page = TestApp.open(ShowOrderActivity.class, ServerJobsTest.started(ShowOrderActivity.class));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The "\A" delimiter makes Scanner return the whole stream as one token; the assertion
        // message is the page itself, so a failure prints what was served.
        String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("<button onclick=\"shareHelper.beizhu()\">备注</button>"));
        ((ShowOrderActivity) shadowOf(web).getJavascriptInterface("shareHelper")).beizhu(); // the page's 备注
        // Calling beizhu on the object registered as "shareHelper" runs the same Java that the
        // button's onclick reaches.
        RemarkActivity remark = TestApp.open(RemarkActivity.class, ServerJobsTest.started(RemarkActivity.class));
        ((EditText) remark.findViewById(R.id.et_username)).setText("小雨同学");
        remark.findViewById(R.id.tv_describe).performClick();
        Intent describe = shadowOf(remark).getNextStartedActivity();
        // The describe intent is kept so that the descriptor's result can later be delivered back
        // against this same request.
        AddDescriptorActivity descriptor = TestApp.open(AddDescriptorActivity.class, describe);
        ((EditText) descriptor.findViewById(R.id.et_content)).setText("喜欢晚上聊天");
        descriptor.findViewById(R.id.tv_confirm).performClick();
        TestApp.idle(0);
        // Robolectric does not pass results between activities on its own; receiveResult hands the
        // descriptor's result code and intent to the remark screen as its activity result.
        shadowOf(remark).receiveResult(describe, shadowOf(descriptor).getResultCode(), shadowOf(descriptor).getResultIntent());
        remark.findViewById(R.id.tv_submit).performClick();
        TestApp.idle(300);
        // Polls for up to 50 rounds of 100 ms until the submit finishes the screen; if it never
        // does, the next assertion fails.
        for (int i = 0; i < 50 && !remark.isFinishing(); i++) TestApp.idle(100);
        assertTrue(remark.isFinishing());

        MyClientsListActivity clients = TestApp.open(MyClientsListActivity.class, new Intent(app, MyClientsListActivity.class));
        TestApp.idle(300);
        // The clients list loads after the screen opens, so this waits for up to 50 rounds until
        // the row shows both the remark name and the description.
        for (int i = 0; i < 50 && !Shown.texts(clients.findViewById(R.id.lv_content)).contains("小雨同学|喜欢晚上聊天|"); i++) TestApp.idle(100);
        ListView list = (ListView) clients.findViewById(R.id.lv_content);
        String shown = Shown.texts(list);
        assertTrue(shown, shown.contains("小雨同学|喜欢晚上聊天|"));
        // Opens the first row of the list, which leads to that client's remark details.
        list.getChildAt(0).performClick();
        RemarkDetailsActivity details = TestApp.open(RemarkDetailsActivity.class, shadowOf(clients).getNextStartedActivity());
        TestApp.idle(300);
        // The details list also loads after opening, so it gets the same 50-round wait.
        for (int i = 0; i < 50 && !Shown.texts(details.findViewById(R.id.rv_content)).contains("喜欢晚上聊天"); i++) TestApp.idle(100);
        shown = Shown.texts(details.findViewById(R.id.rv_content));
        assertTrue(shown, shown.contains("喜欢晚上聊天"));
    }

    /** 林听 allows the microphone at the prompt the describe screen opens with, then holds to record: the voice is kept. */
    @Test
    public void aVoiceIsRecordedOnceTheMicrophoneIsAllowedAtThePrompt() {
        TestApp.signInAs("200001");
        RemarkActivity remark = remarkOfXiaoyu();
        remark.findViewById(R.id.tv_describe).performClick();
        AddDescriptorActivity descriptor = TestApp.open(AddDescriptorActivity.class, shadowOf(remark).getNextStartedActivity());
        // The describe screen asks for the permission as it opens; the request is captured here
        // and answered below.
        ShadowActivity.PermissionsRequest prompt = shadowOf(descriptor).getLastRequestedPermission();
        // The permission is granted in the app as well, so any later permission check agrees with
        // the granted answer that is delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        descriptor.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Shown.tap(Shown.text(descriptor, "切换至语音备注"));
        View hold = descriptor.findViewById(R.id.iv_voice);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Keeps the press held through 3.3 s of looper time before it is released.
        TestApp.idle(3300);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        TestApp.idle(0);
        // The play button only becomes visible once a recording has been kept.
        assertEquals(View.VISIBLE, descriptor.findViewById(R.id.cpv_play).getVisibility()); // its play button
    }

    /** The order page's script shares it (shareHelper.share, called on the web view's bridge thread): the share board opens, and sharing says so. */
    @Test
    public void theOrderPagesShareOpensTheShareBoard() throws Exception {
        TestApp.signInAs("200001");
        Application app = RuntimeEnvironment.getApplication();
        ShowOrderActivity page = TestApp.open(ShowOrderActivity.class, new Intent(app, ShowOrderActivity.class)
                .putExtra("orderId", "1").putExtra("buyer", "小雨").putExtra("buy_uid", "100001").putExtra("url", "about:blank"));
        final ShowOrderActivity bridge = (ShowOrderActivity) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("shareHelper");
        // share is called on its own thread, as a page script would call the bridge; join makes
        // sure it has returned before the looper runs what it posted.
        Thread script = new Thread(new Runnable() {
            @Override
            public void run() {
                bridge.share("林听陪我聊了一晚", "http://127.0.0.1/pic.png", "暖心树洞", "http://127.0.0.1/order", "1");
            }
        });
        script.start();
        script.join();
        TestApp.idle(300);
        // The share board is the newest dialog once the main looper has run.
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(board != null && board.isShowing());
        // Clears earlier toasts so that the toast checked next can only come from the click on the
        // board.
        ShadowToast.reset();
        // Picks the first share target on the board.
        shadowOf(board).clickOnItem(0);
        assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
    }

    /** A picture of the order page fails to load (no network for it): the page that loaded stays shown. */
    @Test
    public void anOrderPageStaysShownWhenOneOfItsPicturesFailsToLoad() {
        TestApp.signInAs("200001");
        Application app = RuntimeEnvironment.getApplication();
        ShowOrderActivity page = TestApp.open(ShowOrderActivity.class, new Intent(app, ShowOrderActivity.class)
                .putExtra("orderId", "1").putExtra("buyer", "小雨").putExtra("buy_uid", "100001")
                .putExtra("url", System.getProperty("pinealgland.server") + "html/order/1.html"));
        WebView web = (WebView) page.findViewById(R.id.webView);
        // Reports a failed load on the web view; the page should stay visible and the error layout
        // error_data_ll should stay hidden.
        ScreenLayoutTest.failToLoad(web, false); // a picture of the page
        assertTrue(web.isShown());
        assertTrue(!page.findViewById(R.id.error_data_ll).isShown());
    }

    /** 小雨 gives 林听 a remark name from their chat's 更多: the chat opened again has it as its title, and cleared, 林听 again. */
    @Test
    public void aRemarkNameIsTheChatsTitleUntilCleared() {
        TestApp.signInAs("100001");
        remarkInChat("小林老师");
        // A freshly opened chat takes the saved remark name as its title.
        assertEquals("小林老师", titleOf(chatWithLinTing())); // the chat opened again
        // Saving an empty name clears the remark.
        ChatActivity chat = remarkInChat("");
        // This chat was open before the save, so its title changes without reopening it.
        assertEquals("林听", titleOf(chat)); // at once, from the remark screen
        assertEquals("林听", titleOf(chatWithLinTing()));
    }

    private static ChatActivity chatWithLinTing() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityIntentHelper.toChatActivity(app, "200001", "林听");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        // Waits for up to 30 rounds of 100 ms for isLoadFinish, so the title and the 更多 menu
        // reflect the loaded chat.
        for (int i = 0; i < 30 && !chat.isLoadFinish; i++) TestApp.idle(100);
        return chat;
    }

    /** Opens the chat with 林听, saves the name on the remark screen its 更多 opens, and returns the chat. */
    private static ChatActivity remarkInChat(String name) {
        ChatActivity chat = chatWithLinTing();
        // iv_right opens the popup whose tv_set_remark starts AddSmallNameActivity.
        chat.findViewById(R.id.iv_right).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_set_remark).performClick();
        AddSmallNameActivity remark = TestApp.open(AddSmallNameActivity.class, shadowOf(chat).getNextStartedActivity());
        ((EditText) remark.findViewById(R.id.et_content)).setText(name);
        Shown.tap(Shown.text(remark, "保存"));
        // Saving finishes the remark screen; the idle(0) afterwards runs any work that was posted
        // back to the chat.
        for (int i = 0; i < 50 && !remark.isFinishing(); i++) TestApp.idle(100);
        TestApp.idle(0);
        return chat;
    }

    private static String titleOf(ChatActivity chat) {
        return ((TextView) chat.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The signed-in listener's remark screen for 小雨, opened from their order's page (its remark button). */
    public static RemarkActivity remarkOfXiaoyu() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityIntentHelper.toChatActivity(app, "100001", "小雨");
        ChatActivity chat = TestApp.open(ChatActivity.class, shadowOf(app).getNextStartedActivity());
        // Lets the chat load its data before the order id is read from the presenter.
        TestApp.idle(300);
        // the order page as the "show_my_order" notice opens it, and its remark button
        ShowOrderActivity page = TestApp.open(ShowOrderActivity.class, new Intent(app, ShowOrderActivity.class)
                .putExtra("orderId", chat.presenter.getChatBean().getOrder().getId()).putExtra("buyer", "小雨")
                .putExtra("buy_uid", "100001").putExtra("url", "about:blank").putExtra("skip", true));
        // beizhu starts RemarkActivity, which is then taken from the page's started intents.
        page.beizhu();
        return TestApp.open(RemarkActivity.class, shadowOf(page).getNextStartedActivity());
    }
}
