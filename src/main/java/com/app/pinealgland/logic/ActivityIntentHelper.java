/*
 * Central launcher for the app's screens. Each static method builds an explicit Intent for one
 * target activity, attaches that screen's extras under fixed string keys, and starts it from the
 * caller. Methods that use startActivityForResult return the result to the calling activity, and
 * its onActivityResult must match the request code. All the chat launchers open ChatActivity and
 * differ only in the extras they set. Three of them first compare the target uid with the session
 * uid and show a toast instead of opening a chat with oneself.
 */
package com.app.pinealgland.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.BuyPopularActivity;
import com.app.pinealgland.activity.GroupReNameActivity;
import com.app.pinealgland.activity.GuideActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.activity.NewBuildGroupActivity;
import com.app.pinealgland.activity.PopularDataActivity;
import com.app.pinealgland.activity.PopularOrderListActivity;
import com.app.pinealgland.activity.WebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.mine.activity.Coupon1Activity;
import com.app.pinealgland.mine.activity.IntroductionActivity;
import com.app.pinealgland.mine.activity.NameEditActivity;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.mine.activity.RecordingActivity;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaDetailActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.songYu.chat.view.ChatActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;
import com.app.pinealgland.utils.ToastUtils;

public class ActivityIntentHelper {

    // ---- 请求CODE  ----------------
    public static final int REQ_CONSULTANT_DETAIL = 0x1001;
    /**
     * Request codes are compared in the caller's onActivityResult. 0x1003 is 4099 and 0x1004 is
     * 4100, and REQ_CONSULTANT_DETAIL is 4097, so handlers should test against these constants
     * rather than against retyped numbers.
     */
    public static final int REQ_BUY_POPULAR = 0x1003;
    public static final int REQ_EDIT_ACTIVITY = 0x1004;
    /**
     * ACT_STATE is the extra key shared by toRecordingActivity, which always sends 3, and
     * toNameEditActivity, which sends whatever state the caller passes.
     */
    public static final String ACT_STATE = "ACT_STATE";

    /**
     * The result comes back to the caller under REQ_CONSULTANT_DETAIL. The text to show travels in
     * the "content" extra.
     */
    public static void toConsultantDetailActivity(Activity activity, String content) {
        Intent intent = new Intent(activity, IntroductionActivity.class);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, REQ_CONSULTANT_DETAIL);
    }

    /**
     * The caller supplies the request code, so several screens can reuse this launcher and tell
     * the results apart. The voice number is sent as a String, not as a number.
     */
    public static void toRecordingActivity(Activity activity, int req, String voice_num) {
        Intent intent = new Intent(activity, RecordingActivity.class);
        intent.putExtra(ACT_STATE, 3);
        intent.putExtra("EXTRAS_VOICE_NUM", voice_num);
        activity.startActivityForResult(intent, req);
    }

    public static void toMainActivity(Activity activity) {
        activity.startActivity(new Intent(activity,
                MainActivity.class));
    }

    /**
     * The flag is stored under the key "isNeedLogin", which is not the parameter's name;
     * GuideActivity has to read that key.
     */
    public static void toGuideActivity(Activity activity, boolean isCanLogin) {
        Intent intent = new Intent();
        intent.setClass(activity, GuideActivity.class);
        intent.putExtra("isNeedLogin", isCanLogin);
        activity.startActivity(intent);
    }

    /**
     * The request code here is the literal 1 rather than REQ_EDIT_ACTIVITY. The caller's
     * onActivityResult must therefore check for 1 to pick up the renamed group.
     */
    public static void toEditActivity(Activity activity, String groupName, String groupNo) {
        Intent intent = new Intent(activity, GroupReNameActivity.class);
        intent.putExtra("text", groupName);
        intent.putExtra("groupNo", groupNo);
        activity.startActivityForResult(intent, 1);
    }

    public static void toZoneActivity(Activity activity, String uid) {
        Intent intent = new Intent(activity, NewZoneActivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    /**
     * Self check: if the session uid equals the target uid, only a toast is shown and no activity
     * starts. Otherwise a one-to-one chat opens with the given title.
     */
    public static void toChatActivity(Context activity, String uid, String title) {
        if (UserSession.getInstance().getUid().equals(uid)) {
            ToastUtils.showText("不能私信自己哦");
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("title", title);
            intent.putExtra("chatType", "chat");
            activity.startActivity(intent);
        }

    }

    /**
     * Same self check and extras as toChatActivity, plus isAD set to true and a fixed place_order
     * value that the receiving screen reads as the source.
     */
    public static void toChatActivityADD(Context activity, String uid, String title) {
        if (UserSession.getInstance().getUid().equals(uid)) {
            ToastUtils.showText("不能私信自己哦");
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("title", title);
            intent.putExtra("chatType", "chat");
            intent.putExtra("isAD", true);
            intent.putExtra("place_order","1007");  //来自广告插入
            activity.startActivity(intent);
        }

    }

    /**
     * Unlike the title-based overloads, this one skips the self check and sends no title. It
     * carries the activity id and type as huodongId and huodongType.
     */
    public static void toChatActivity(Context activity, String uid, String id, String huodongType) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("huodongId", id);
        intent.putExtra("chatType", "chat");
        intent.putExtra("huodongType", huodongType);
        activity.startActivity(intent);
    }


    /**
     * Same as the four-argument overload, with a caller-supplied place_order added.
     */
    public static void toChatActivity(Context activity, String uid, String id, String huodongType, String place_order) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("huodongId", id);
        intent.putExtra("chatType", "chat");
        intent.putExtra("huodongType", huodongType);
        intent.putExtra("place_order", place_order);
        activity.startActivity(intent);
    }


    /**
     * @param place_order 来源
     */
    public static void toChatActivityFrom(Context activity, String uid, String title,String place_order) {
        // Same self check as toChatActivity. place_order is passed through unchanged so the chat
        // screen knows where the contact came from.
        if (UserSession.getInstance().getUid().equals(uid)) {
            ToastUtils.showText("不能私信自己哦");
        } else {
            Intent intent = new Intent(activity, ChatActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("title", title);
            intent.putExtra("chatType", "chat");
            intent.putExtra("place_order", place_order);  //来电从哪来
            activity.startActivity(intent);
        }

    }

    /**
     * Opens ChatActivity in group mode by setting chatType to "group". There is no self check, and
     * isBlackGroup is sent as a String, not a boolean.
     */
    public static void toGroupChatActivity(Context activity, String uid, String title, String isBlackGroup) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("title", title);
        intent.putExtra("chatType", "group");
        intent.putExtra("isBlackGroup", isBlackGroup);
        activity.startActivity(intent);
    }

    /**
     * 转到助理聊天页面
     */
    public static void toZhuliChatActivity(Activity activity, String uid, String zid, String title) {
        // There is no self check. The zid argument is sent as "mainUid" next to the chat partner's
        // uid.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("chatType", "chat");
        intent.putExtra("mainUid", zid);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }



    /**
     * WebActivity receives the page address and the title as plain extras.
     */
    public static void toWebActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Completion returns to the caller under REQ_BUY_POPULAR.
     */
    public static void toBuyPopularActivity(Activity activity) {
        activity.startActivityForResult(new Intent(
                activity,
                BuyPopularActivity.class
        ), REQ_BUY_POPULAR);
    }

    public static void toPopularOrderListActivity(Activity activity) {
        activity.startActivity(new Intent(
                activity,
                PopularOrderListActivity.class
        ));
    }

    /**
     * The ad id is sent under the upper-case key "AD_ID".
     */
    public static void toPopularDateActivity(Activity activity, String ad_id) {
        Intent intent = new Intent(activity, PopularDataActivity.class);
        intent.putExtra("AD_ID", ad_id);
        activity.startActivity(intent);
    }

    /**
     * The edited value returns under REQ_EDIT_ACTIVITY. act_state tells NameEditActivity which
     * mode to open in.
     */
    public static void toNameEditActivity(Activity activity, int act_state, String job) {
        Intent intent = new Intent(activity, NameEditActivity.class);
        intent.putExtra(ACT_STATE, act_state);
        intent.putExtra("job", job);
        activity.startActivityForResult(intent, REQ_EDIT_ACTIVITY);
    }

    /**
     * The Intent is launched as received. The caller owns its target and extras, and it must
     * handle reqQ in onActivityResult.
     */
    public static void toPayWayActivity(Activity activity, Intent i, int reqQ) {
        activity.startActivityForResult(i, reqQ);
    }

    /**
     * The article id is sent under the key "topic_Id".
     */
    public static void toLongStoryActivity(Activity activity, String article_id) {
        Intent intent = new Intent(activity, ArticleDetailsActivity.class);
        intent.putExtra("topic_Id", article_id);
        activity.startActivity(intent);
    }

    public static void toCoupon1Activity(Activity activity) {
        activity.startActivity(new Intent(activity, Coupon1Activity.class));
    }

    /**
     * MediaPlayerActivity.getStartIntent builds the intent, so the extra keys are defined by that
     * activity, not here.
     */
    public static void toPlayRecordListActivity(Activity activity, String voice_id) {
        activity.startActivity(MediaPlayerActivity.getStartIntent(activity, voice_id));
    }

    /**
     * The intent comes from NeedPlazaDetailActivity.getStartIntent. Note that its argument order
     * is id first, then context.
     */
    public static void toNeedDetailActivity(Activity activity, String needId) {
        activity.startActivity(NeedPlazaDetailActivity.getStartIntent(needId, activity));
    }

    /**
     * fromHuodong is always true here, which tells ApplyLiveActivity it was reached from an
     * activity and should use huodongId.
     */
    public static void toAppLiveActivity(Activity activity, String huodongId) {
        Intent intent = new Intent(activity, ApplyLiveActivity.class);
        intent.putExtra("fromHuodong", true);
        intent.putExtra("huodongId", huodongId);
        activity.startActivity(intent);
    }

    public static void toNewBuildGroupActivity(Activity activity, String huodongId) {
        Intent intent = new Intent(activity, NewBuildGroupActivity.class);
        intent.putExtra("huodongId", huodongId);
        activity.startActivity(intent);
    }



}
