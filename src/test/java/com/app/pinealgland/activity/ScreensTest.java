/*
 * Opens nearly every screen of the package with the intent its caller builds, or with the extras
 * it reads, and checks that each one stays open and shows a view from its own layout. Intents are
 * gathered first, with helper-started ones taken from a plain host activity. All screens are then
 * opened in one loop that records each failure as a message instead of stopping. The final
 * assertion against an empty list therefore reports every broken screen in a single run.
 */
package com.app.pinealgland.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.logic.ActivityIntentHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Every screen of the package opens with its layout when started as its caller starts it. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() throws JSONException {
        TestApp.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The host is a plain activity that only serves as the context ActivityIntentHelper starts
        // screens from. Each helper call must be followed at once by next(host), since the started
        // intents are taken in order.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The help page's URL is built from the server base given in the "pinealgland.server"
        // system property.
        String web = System.getProperty("pinealgland.server") + "html/help.html";
        // An order with id "5" and service type "1", passed whole as the "order" extra of
        // HintWebActivity below.
        OrderEntity paid = new OrderEntity();
        paid.setId("5");
        paid.setServiceType("1");

        List<Object[]> screens = new ArrayList<>();
        // widget.UserMorePopup, "remark"
        screens.add(screen(R.id.tv_title, extras(AddSmallNameActivity.class, "uid", "200001", "remarkName", "", "originalName", "林听")));
        // listeners tab and messages list: "all groups"
        screens.add(screen(R.id.iv_back, new Intent(app, AllGroupActivity.class)));
        // toBuyPopularActivity's started intent is taken by next(host) on the following line, so
        // the screen opens exactly as the helper builds it.
        ActivityIntentHelper.toBuyPopularActivity(host);
        screens.add(screen(R.id.btnPop_pay, next(host)));
        // agoranative.AgoraSignalHandler: an invite for an order
        screens.add(screen(R.id.llChangePlay, extras(CallInActivity.class, "toUid", "200001", "orderId", "5", "agoraKey", "key",
                "channel", "5_100001").putExtra("isAgainCall", false)));
        // the radio player's gift list
        screens.add(screen(R.id.backBtn, extras(DiantaiGiftListActivity.class, "id", "1")));
        // ServiceEstimateActivity after a rating
        screens.add(screen(R.id.tv_title, extras(EstimateFinishActivity.class, "toUid", "200001", "type", "1")));
        // my property / recharge: "expenses"
        screens.add(screen(R.id.ptrListView, new Intent(app, ExpandListActivity.class)));
        // chat screen's gift button
        screens.add(screen(R.id.tv_gold_num, extras(GiftBagActivity.class, "toUid", "200001")));
        // EstimateFinishActivity's tip
        screens.add(screen(R.id.tv_goldNum, extras(GiftPlayTourActivity.class, "toUid", "200001", "type", "1")));
        // group chat screen's title button, then the group detail's rows
        screens.add(screen(R.id.tv_group_member, extras(GroupDetailActivity.class, "groupNo", "g1", "noticeTime", "")));
        // Group screens share groupNo "g1". Several of them also need an "isOwner" flag, given as
        // a boolean for some and as the string "1" for GroupMemberListActivity, matching what each
        // reads.
        screens.add(screen(R.id.rl_inform_gamble, extras(GroupInformActivity.class, "uid", "200001", "groupNo", "g1")));
        screens.add(screen(R.id.et_intro, extras(GroupIntroActivity.class, "intro", "", "groupNo", "g1").putExtra("isOwner", true)));
        screens.add(screen(R.id.search_layout, extras(GroupMemberListActivity.class, "groupNo", "g1", "isOwner", "1", "type", "group")));
        screens.add(screen(R.id.et_intro, extras(GroupNoticeActivity.class, "notice", "", "noticeTime", "", "groupNo", "g1")
                .putExtra("isOwner", true)));
        // The edit screen is reached through the helper with the group name and number, and its
        // intent is read back at once.
        ActivityIntentHelper.toEditActivity(host, "倾听小组", "g1");
        screens.add(screen(R.id.editText, next(host)));
        screens.add(screen(R.id.et_intro, extras(GroupSchoolBeginsTimeActivity.class, "schoolBeginsTime", "", "groupNo", "g1")
                .putExtra("isOwner", true)));
        // gift screens' "top up", and its record
        screens.add(screen(R.id.listview, new Intent(app, GuoBiTopUpActivity.class)));
        screens.add(screen(R.id.backBtn, extras(GuoBiTopUpRecordActivity.class, "title", "充值记录")));
        // PaywayActivity after a payment
        screens.add(screen(R.id.trouble_webview, new Intent(app, HintWebActivity.class).putExtra("order", paid)));
        // discover tab / mine tab: "activities"
        screens.add(screen(R.id.loadingBar, new Intent(app, HuodongActivity.class)));
        // The start intent is built by the activity's own factory with an empty title and the help
        // page URL.
        screens.add(screen(R.id.zhibo_agreement, HuodongWebActivity.getStartIntent("", web, app)));
        // SearchPersonActivity's search
        screens.add(screen(R.id.tv_title, Listener_SearchActivity.newIntent(app, "林")));
        // MainActivity.gotoLongStoryComment
        screens.add(screen(R.id.loadingBar, extras(LongStoryCommentActivity.class, "topic_id", "1")));
        // MainActivity is resumed on the mood tab, but the check looks for the home tab button,
        // which the bottom bar always lays out.
        screens.add(screen(R.id.rb_home_page, MainActivity.getResumeIntent(app, R.id.rb_mood)));
        // need plaza: "my needs"
        screens.add(screen(R.id.btn_back, new Intent(app, MyNeedActivity.class)));
        // mine tab: "my assistant", and its rows
        screens.add(screen(R.id.viewPager, new Intent(app, MyZhuLiActivity.class)));
        screens.add(screen(R.id.backIv, extras(YaoqingDetailActivity.class, "systemAssistOn", "0")));
        screens.add(screen(R.id.rl_account_empty, new Intent(app, WhiteListActivity.class)));
        screens.add(screen(R.id.btn_back, new Intent(app, SearchActivity.class).putExtra("isWhiteList", true)));
        // toNewBuildGroupActivity is given an empty argument; the check only needs the group-name
        // field of the screen it opens.
        ActivityIntentHelper.toNewBuildGroupActivity(host, "");
        screens.add(screen(R.id.et_group_name, next(host)));
        // GuoBiTopUpActivity: a coin product
        screens.add(screen(R.id.image_yuzi, extras(PaywayActivity.class, "type", "17", "danjia", "6.00", "number", "充值60个果币",
                "param", "{\"subType\":\"1\"}", "name", "果币充值").putExtra("needmoney", 6.0f)));
        // SpeechShowActivity: "all"
        screens.add(screen(R.id.my_concern_back, extras(Pgae_Station_Activity.class, "title", "每日精选")));
        // Two helper starts in a row, each read back immediately so neither intent is taken for
        // the other.
        ActivityIntentHelper.toPopularDateActivity(host, "1");
        screens.add(screen(R.id.imageView3, next(host)));
        ActivityIntentHelper.toPopularOrderListActivity(host);
        screens.add(screen(R.id.loadingBar, next(host)));
        // PayBackActivity: "refund"
        screens.add(screen(R.id.tv_order_id, extras(RefundActivity.class, "orderId", "5", "type", "refund", "isTaste", "0")));
        // listeners tab: search
        screens.add(screen(R.id.listener_search_sp, new Intent(app, SearchPersonActivity.class)));
        // the system notices' "rate the service"
        screens.add(screen(R.id.rg_quality, ServiceEstimateActivity.getStartIntent("5", "1", "200001", "林听", app, false, "")));
        // public class list: a recorded course
        screens.add(screen(R.id.player_view, extras(SpecialDetailsActivity.class, "uid", "200001", "username", "林听", "title", "课程",
                "price", "0", "description", "")));
        // settings: the spokesman screens
        screens.add(screen(R.id.btn_back, new Intent(app, SpokesmanActivity.class)));
        screens.add(screen(R.id.backIv, new Intent(app, SpokesmanExtractCashRecordActivity.class)));
        screens.add(screen(R.id.btn_back, new Intent(app, SpokesmanGuidanceActivity.class)));
        screens.add(screen(R.id.ptrListView, new Intent(app, SpokesmanIncomeStatisticsActivity.class)));
        screens.add(screen(R.id.btn_back, extras(SpokesmanManifestoActivity.class, "isNext", "1", "manifesto", "")));
        screens.add(screen(R.id.btn_back, new Intent(app, SpokesmanMobileCheckActivity.class)));
        screens.add(screen(R.id.btn_cencel, new Intent(app, SpokesmanOfflineActivity.class)));
        screens.add(screen(R.id.ptrListView, new Intent(app, SpokesmanSeparateMarketActivity.class)));
        screens.add(screen(R.id.btn_back, new Intent(app, SpokesmanWriteInfoActivity.class)));
        // withdraw screen after a request
        screens.add(screen(R.id.backBtn, new Intent(app, TiXianSuccActivity.class)));
        // fragment.PostFragment: a post of the user's list
        screens.add(screen(R.id.fragment_home_in, extras(TopicDetailActivity.class, "topic_id", "1", "title", "说说最近让你失眠的事，我在这里听。",
                "content", "说说最近让你失眠的事，我在这里听。", "topic_icon", "", "userType", "1", "ownname", "林听").putExtra("commentNum", 0)));
        // The last helper-started screen: a web page on the help URL with the title 帮助.
        ActivityIntentHelper.toWebActivity(host, web, "帮助");
        screens.add(screen(R.id.web_loading_pb, next(host)));

        // started by nothing in the app: opened with the extras they read (GiftListActivity, an empty shell that sets no
        // layout, is left out; LoadingActivity and GuideActivity open in StartTest, GiftActivity in GiftGuideTest, which needs its
        // first opening)
        UserEntity listener = new UserEntity();
        // parse reads the listener from JSON with uid, username, type and an empty "pic" object;
        // the resulting entity is passed whole as the "user" extra.
        listener.parse(new JSONObject("{\"uid\":\"200001\",\"username\":\"林听\",\"type\":\"1\",\"pic\":{}}"));
        screens.add(screen(R.id.myTagLabel, extras(AddTopicTagActivity.class, "tags", "倾听")));
        screens.add(screen(R.id.colse_topic, new Intent(app, ChangeTopicActivity.class)));
        screens.add(screen(R.id.main_dl_pb1, new Intent(app, DownActivity.class)));
        screens.add(screen(R.id.btnPublish, extras(EvaluateActivity.class, "orderId", "5").putExtra("user", listener)));
        screens.add(screen(R.id.hunyin_btn, extras(HomePageTopicActivity.class, "topic", "全部")));
        screens.add(screen(R.id.ll_content, new Intent(app, MyAccActivity.class)));
        screens.add(screen(R.id.btn_next_step, new Intent(app, NewAddTopicActivity.class)));
        screens.add(screen(R.id.head, extras(TextHintActivity.class, "title", "说明", "head", "说明", "content", "内容")));
        screens.add(screen(R.id.et_price, extras(UploadVideoActivity.class, "id", "1", "title", "课程", "startTime", "1500000000")));
        screens.add(screen(R.id.zhibo_agreement, new Intent(app, ZhiboAgreementActivity.class)));

        // One message per broken screen, either "finished", "shows no layout" or the exception
        // thrown while opening it.
        List<String> faults = new ArrayList<>();
        for (Object[] s : screens) {
            Intent intent = (Intent) s[1];
            // The short class name makes each fault message name its screen.
            String name = intent.getComponent().getShortClassName();
            try {
                // Opening the screen runs its onCreate, so a crash there surfaces as an exception
                // caught below.
                Activity screen = TestApp.open(intent);
                // A screen that finished during startup is reported as finished, even if its
                // layout view also exists.
                if (screen.isFinishing() || screen.findViewById((Integer) s[0]) == null) {
                    faults.add(name + (screen.isFinishing() ? " finished" : " shows no layout"));
                }
            } catch (RuntimeException | LinkageError e) {
                e.printStackTrace();
                faults.add(name + ": " + e);
            }
        }
        // Comparing with an empty list makes a failure print every collected message.
        assertEquals(new ArrayList<String>(), faults);
    }

    /**
     * Rows here are {view id, intent}, the reverse of the table order in LiveScreensTest.
     */
    private static Object[] screen(int viewId, Intent intent) {
        return new Object[]{viewId, intent};
    }

    /**
     * Adds string extras from alternating keys and values, so ("uid", "200001", "type", "1") gives
     * uid=200001 and type=1. An odd count throws at keysAndValues[i + 1].
     */
    private static Intent extras(Class<? extends Activity> type, String... keysAndValues) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        return intent;
    }

    private static Intent next(Activity host) {
        // getNextStartedActivity takes the oldest intent still waiting, so each call reads a
        // different one.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Fails right here if the helper started nothing, rather than later with a null intent.
        assertTrue(intent != null);
        return intent;
    }
}
