/*
 * Routes web-page actions to native screens and services. Navigation helpers start activities
 * through ActivityIntentHelper or explicit intents. preOrder checks the bounty and balance, then
 * creates a paid order for a live session after the user confirms. setUserBalance fetches and
 * broadcasts the balance, onlyShare opens the share panel and reports successful shares, and
 * gotoPay opens the payment screen for a result. Instance methods are reached through a lazily
 * created singleton whose constructor injects dependencies from the application component. Many
 * helpers cast the Context to Activity, so they need an activity context.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.activity.ApplyLiveActivity;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.topic.view.ActivityAddTopic;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivityUtils {

    /******************************
     * 支付标志
     ****************************************************************/
    public static final int START_PAY_CODE = 201;// 支付标志
    private WebActivityUtils instance;
    /**
     * Filled by the application component's inject call in the constructor.
     */
    @Inject
    AppRepository dataRepository;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first used, which is the first
     * getmInstance call. Class initialization makes that creation happen once, and it always uses
     * the application context.
     */
    private static class SingletonHolder {
        static WebActivityUtils INSTANCE = new WebActivityUtils(
                AppApplication.getApp().getApplication());
    }

    private WebActivityUtils(Context context) {
        AppApplication.getApp().getApplicationComponent().inject(this);
    }

    /**
     * The context argument is not used; every caller gets the same instance.
     */
    public static WebActivityUtils getmInstance(Context mContext) {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 聊天界面
     *
     * @param activity
     */
    public static void gotoChatActivity(BaseActivity activity, String tempStr) {
        ActivityIntentHelper.toChatActivity(activity, tempStr, "");
    }

    /**
     * 聊天界面
     *
     * @param context
     * @param serveuid 主批人uid
     * @param scene    情景入口id
     * @param callType 聊天类型
     */
    public void gotoChatActivity(Context context, String serveuid, String scene, String callType) {
        ActivityIntentHelper.toChatActivity(context, serveuid, scene, callType, "1015");
    }

    /**
     * 新发表话题界面
     *
     * @param context
     */
    public void gotoNewAddTopicActivity(Context context) {
        // The context must be an Activity for the cast below. The add-topic screen returns its
        // result to that activity with request code 101.
        Intent it = new Intent(context, ActivityAddTopic.class);
        ((Activity) context).startActivityForResult(it, 101);
    }

    /**
     * 预约直播
     *
     * @param context
     * @param bounty
     */
    public void preOrder(final Context context, final String bounty, boolean isOrdered, final String liveId, final String toUid) {

        // Checks run in this order: non-positive bounty, already ordered, insufficient balance.
        // Each one shows a message or opens a screen and returns before any dialog appears. A
        // non-numeric bounty throws NumberFormatException here.
        final float bountyNum=Float.parseFloat(bounty);

        if(bountyNum<=0){
            ToastUtils.showMessage(context,"");
            return;
        }

        if(isOrdered){
            ToastUtils.showMessage(context,"您已预购改直播");
            return ;
        }

        // Both values are parsed as int, so each must be a whole-number string. A bounty of "2.5"
        // passes the float check above but makes Integer.parseInt throw on the next line.
        final int balanceNum=Integer.parseInt(AppApplication.goldNum);
        final int finallyBounty=Integer.parseInt(bounty);

        // With balance 5 and bounty 10, the user is sent to the top-up screen instead of ordering;
        // equal values proceed.
        if (balanceNum < finallyBounty) {
            context.startActivity(new Intent(context, GuoBiTopUpActivity.class));
            return;
        }

        ConfirmDialog.create(context, "" + bounty + "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // param carries the live ID and a status of "1" as a JSON string. A JSONException
                // while putting is only logged, which leaves the object partial.
                JSONObject object = new JSONObject();
                try {
                    object.put("liveId", liveId);
                    object.put("status", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> map = new HashMap<>();
                map.put("uid", UserSession.getInstance().getUid());
                map.put("param", object.toString());
                map.put("type", "12");//订单类型
                map.put("isSmart", "1");//是否智能
                map.put("toUid", toUid);
                map.put("cost", bounty);
                // The whole cost is paid from the in-app balance: balancePayMoney equals the
                // bounty and thirdPayMoney is zero.
                map.put("balancePayMoney", bounty);
                map.put("thirdPayMoney", "0");
                map.put("payType", "7");

                // The order is created only after the user confirms the dialog; success and
                // failure each just show a toast.
                GuobiPayHelper.getInstance().createOrder(map, new ApplyLiveActivity.PayCallback() {
                    @Override
                    public void onPaySuccess() {
                        ToastUtils.showMessage(context, "");
                    }

                    @Override
                    public void onPayFailure() {
                        ToastUtils.showMessage(context, "");
                    }
                });


            }
        }).show();

    }

    /**
     * 获取账户余额，并广播刷新。
     *
     * @param context
     */
    public void setUserBalance(final Context context) {
        // Posts the user ID to the balance endpoint. On success, the returned data.money string is
        // saved in UserSession and broadcast as the "balance" extra of a "refreshBalance" intent
        // for registered receivers.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", UserSession.getInstance().getUid());
        HttpClient mClient = new HttpClient();
        mClient.postAsync(HttpUrl.GET_BALANCE, map, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject obj) {
                try {
                    JSONObject data = obj.getJSONObject("data");
                    String blance = data.getString("money");
                    Intent broadcastIntent = new Intent("refreshBalance");
                    UserSession.getInstance().setMoney(blance);
                    broadcastIntent.putExtra("balance", blance);
                    context.sendBroadcast(broadcastIntent);
                } catch (JSONException e) {
                    // A missing field is routed to onFailure by hand, which casts the context to
                    // BaseActivity to close its loading dialog. The success path leaves that
                    // dialog alone.
                    e.printStackTrace();
                    onFailure(null, "", "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String id, String msg) {
                ((BaseActivity) context).cancelLoadingDialog();
            }
        });
    }

    /**
     * 跳转到话题详情界面
     */
    public void gotoTopicContent(Context context, String topicid) {
        PageNavigator.getInstance(context).fetchTopicAndOpen(context, topicid);
    }

    /**
     * 跳转到长文详情
     */
    public void gotoArticleContent(Context context, String longid) {
        ActivityIntentHelper.toLongStoryActivity((Activity) context, longid);
    }

    /**
     * 优惠购列表界面
     */
    public void gotoPromoList(Context context) {
        ActivityIntentHelper.toCoupon1Activity((Activity) context);
    }

    /**
     * 直播页面
     */
    public void gotoLive(BaseActivity activity, String liveId) {
    }


    /**
     * 音频列表界面
     *
     * @param audioId
     */
    public void gotoAudio(Context context, String audioId) {
        ActivityIntentHelper.toPlayRecordListActivity((Activity) context, audioId);
    }

    /**
     * 需求详情界面
     */
    public void gotoDemandContent(Context context, String demandId) {
        ActivityIntentHelper.toNeedDetailActivity((Activity) context, demandId);
    }

    /**
     * 分享，分享成功后上报分享结果
     */
    public void onlyShare(Context context, String title, String desc, String stitle, final String url, final String uid, String requestUrl) {
        //从链接末尾截取活动id
        final String huodongId = url.substring(url.lastIndexOf("=") + 1);
        // huodongId above is everything after the last "=", so "a?id=42" gives "42"; a URL with no
        // "=" yields the whole URL, because lastIndexOf returns -1. Here desc is passed as the
        // share image, title as the text and stitle as the title.
        UMImage image = new UMImage(context, desc);
        // The share panel offers the targets in ShareHelper.displaylist, and the callback below
        // runs for the chosen target.
        new ShareAction((Activity) context).setDisplayList(ShareHelper.displaylist)
                .withTitle(stitle)
                .withText(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setCallback(new UMShareListener() {
                    // Only a successful share posts uid and huodongId to requestUrl; both HTTP
                    // outcomes are just logged.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        //分享成功后上报统计数据
                        Map<String, String> map = new HashMap<>();
                        map.put("uid", uid);
                        map.put("huodongId", huodongId);
                        HttpClient htpClient = new HttpClient();
                        htpClient.postAsync(requestUrl + "", map, new HttpCallback() {
                            @Override
                            protected void onJsonResult(JSONObject obj) {
                                AppLog.error("onsucc-------------------");

                            }

                            @Override
                            protected void onFailure(Throwable e, String error, String msg) {
                                AppLog.error("fail--------------------------");

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }).open();
    }

    /**
     * 申请直播界面
     *
     * @param context
     * @param url
     */
    public void gotoLiveApply(Context context, String url) {
        ActivityIntentHelper.toAppLiveActivity((Activity) context, url);
    }

    /**
     * 新建群聊
     *
     * @param context
     * @param url
     */
    public void gotoGroupApply(Context context, String url) {
        ActivityIntentHelper.toNewBuildGroupActivity((Activity) context, url);
    }

    /**
     *
     *
     * @param activity
     * @param uid        用户的uid
     * @param serveuid   要付费produce的人的SERVEUID
     * @param type       produce的type
     * @param needmoney  需要交多少钱
     * @param param      param用什么参数，传什么参数
     * @param describe
     */
    public void gotoPay(Activity activity, String uid, String serveuid, String type, String needmoney,
                        String param, String describe, String glod_num, String textFrom) {
        // A non-numeric needmoney is logged and leaves the amount at 0, so "abc" sends 0.0 to the
        // payment screen.
        float needMoney = 0;
        try {
            needMoney = Float.parseFloat(needmoney);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(activity, PaywayActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("serve_uid", serveuid);
        intent.putExtra("type", type);
        // Sent as a float extra, so the receiver must read it as a float.
        intent.putExtra("needmoney", needMoney);
        intent.putExtra("param", param);
        intent.putExtra("", true);
        intent.putExtra("describe", describe);
        intent.putExtra("", glod_num);
        intent.putExtra("textFrom", textFrom);
        // The payment result comes back to the given activity's onActivityResult with request code
        // START_PAY_CODE, which is 201.
        activity.startActivityForResult(intent, START_PAY_CODE);
    }
}
