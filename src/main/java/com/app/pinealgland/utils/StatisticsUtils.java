/*
 * Records usage events as StatisticsEntity records, batches them as JSON in SharePref, and uploads
 * each batch through the injected AppRepository. Every uploadData overload ends in the
 * five-argument version, which drops a repeat of the last action when its end time is within 5 s,
 * then passes the record to cacheEntity. cacheEntity decides whether to keep caching or upload,
 * based on batch size and how long ago the batch started. The SharePref keys below hold this state
 * between calls, and server responses are ignored. onReceived and uploadStatisticsData report
 * incoming calls separately, without batching.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.StatisticsEntity;
import com.app.pinealgland.data.other.SharePref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.Observer;

public class StatisticsUtils {
    private static StatisticsUtils instance;
    /**
     * SharePref key holding the JSON list of records not yet uploaded; "" means empty.
     */
    private static final String STATISTICS_KEY = "app_statistics";
    //各种页面
    public static final String DISCOVER_FRAGMENT = "1";                 // 发现主页（此时默认是发现主页）
    public static final String TOPIC_FRAGMENT = "2";                    // 话题主页（此时默认是话题主页）
    public static final String FRAGMENT_LISTENER = "3";                 // 找耳朵主页（此时默认是找耳朵主页）
    public static final String MESSAGELISTFRAGMENT = "4";               // 消息主页
    public static final String MINE_FRAGMENT = "5";                     // 我的主页
    public static final String HOMEPAGE_SEARCH = "301";                 // 发现主页的搜索
    public static final String HOMEPAGE_FOCUS = "302";                  // 发现主页的关注
    public static final String HOMEPAGE_SUGGEST = "303";                // 发现主页的推荐
    public static final String HOMEPAGE_MOMMENT = "304";                // 发现主页的心情分类
    public static final String HOMEPAGE_TOPIC = "305";                  // 发现主页的话题分类
    public static final String TOPIC_DETAILS = "201";                   // 话题详情页
    public static final String RELEARE_MOOD = "202";                    // 话题发表心情页
    public static final String MYORDER = "501";                         // 我的页面的订单
    public static final String CLICK_LISTENER = "103";                      // 找耳朵（此时默认是耳朵详情页）
    public static final String IM_CUSTMOER_SERVICE = "102";                 // 联系客服（此时默认是联系客服）
    public static final String _IM = "101";                               // 私聊
    public static final String HELP_DETAILS = "4021";                     // 我要帮助详情页
    public static final String HELP_PLAZA = "402";
    public static final String _FIND_GONGXIAN = "4011";     // 发现
    public static final String _FIND_GIFT = "4012";     // 发现
    public static final String _FIND_XIN_REN = "4013";     // 发现
    public static final String FINISH_ORDER_PLAY_TOUR = "1020";               // 完成订单落地撒花页用户分享次数
    public static final String CONFIRM_PLACE_ORDER = "1018";     // 确认下单用户点击次数


    public static final String NEWZONE_ACTIVITY = "1006";
    // 消息模块
    public static final String MESSAGE_FRAGMENT = "1001";             // 消息fragment
    public static final String CLICK_IMGIFT_BTN = "1005";
    public static final String CLICK_CALL_BTN = "1004";
    public static final String CLICK_PURCHASE_ORDER = "1003";         // 点击下单或再次下单
    public static final String PHONE_FRAGMENT = "1002";               // 通话
    public static final String ORDER_PAY = "1019";
    public static final String COMMENT_LIST = "1007";//点击没评价过的列表
    public static final String IM_RIGHT_BTN = "1008";//（房主）点击右侧主菜单按钮用户点击次数
    public static final String IM_LINE_BTN = "1009";//（房主）点击直连按钮用户点击次数
    public static final String IM_FINISH_ORDER = "1010";
    public static final String IM_SHARE_ORDER = "1011";//（房主）点击确认分享用户点击次数
    public static final String IM_ALERT_ORDER_COMMENT = "1012";//（房主）点击评论确认后弹出邀约
    public static final String IM_IGORE_ORDER_COMMENT = "1013";//（房主）点击忽略评论用户点击次数
    public static final String IM_REFUND_MONEY = "1014";//（房主）点击是否退款给用户点击次数
    public static final String IM_ADDCOMMENT = "1015";
    public static final String IM_CLICK_ORDER_FINISH = "1017";//（房主）点击结束订单用户点击次数

    /**
     * Same code as IM_ADDCOMMENT, so records from either are indistinguishable and count as the
     * same action in the repeat check.
     */
    public static final String IM_MY_CUSTEMER = "1015";            // 直连私聊过的用户


    /**
     * Filled by the inject call in the constructor; used by uploadToServer and
     * uploadStatisticsData.
     */
    @Inject
    AppRepository statisticsService;

    private StatisticsUtils() {
        // Needs the application component to exist, since statisticsService stays null until
        // injection.
        AppApplication.getApp().getApplicationComponent().inject(this);

    }

    /**
     * Created on first use; later calls return the same instance.
     */
    public static StatisticsUtils getInstance() {
        if (instance == null) {
            instance = new StatisticsUtils();
        }
        return instance;
    }

    /**
     * Start time of the current batch in milliseconds; 0 means no batch has started.
     */
    private static final String STATISTICS_TIME_KEY = "app_statistics_time";
    /**
     * End time of the last recorded action, read by the repeat check.
     */
    private static final String STATISTICS_END_TIME_KEY = "app_statistics_end_time";
    /**
     * Last recorded action code, read by the repeat check.
     */
    private static final String STATISTICS_ACTION_KEY = "app_statistics_action";


    /**
     * Uses zero times. The stored end time then becomes 0, which turns the repeat check off for
     * the next call, so back-to-back calls of this form are all recorded.
     */
    public void uploadData(String action) {
        uploadData(action, 0, 0);
    }

    /**
     * Uses "0" as targetId and, through the threaded overload, "-1" as pos.
     */
    public void uploadData(String action, long startTime, long endTime) {
        uploadData(action, startTime, endTime, "0");
    }

    /**
     * Sends zero times and runs on the caller's thread.
     */
    public void uploadData(String action, String targetId, String pos) {
        uploadData(action, 0, 0, targetId, pos);
    }

    /**
     * The only overload that starts a new thread; it adds "-1" as pos.
     */
    public void uploadData(final String action, final long startTime, final long endTime,final String targetId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadData(action, startTime, endTime,targetId,"-1");
            }
        }).start();

    }
    public void uploadData(final String action, final long startTime, final long endTime,final String targetId,final String pos) {
        // An empty or null action is dropped before any state changes.
        if(TextUtils.isEmpty(action)){
            return;
        }

        // 同一动作在 5 秒内重复上报时跳过
        long oldEndTime = SharePref.getInstance().getLong(STATISTICS_END_TIME_KEY);
        String oldAction = SharePref.getInstance().getString(STATISTICS_ACTION_KEY);
        // The check runs only after some action has been stored with a positive end time.
        if(!TextUtils.isEmpty(oldAction) && oldEndTime > 0){
            // The gap is the distance between the new end time and the stored one. A repeat of
            // the same action is skipped only when the gap is under 5000 ms.
            if(Math.abs(endTime - oldEndTime) < 5000 && oldAction.equals(action)){
                return;
            }
        }

        StatisticsEntity entity = new StatisticsEntity();
        entity.setAction(action);
        // Milliseconds become whole seconds by integer division, e.g. 1500 becomes "1".
        entity.setStartTime(startTime/1000+"");
        entity.setEndTime(endTime/1000+"");
        entity.setTargetId(targetId);
        entity.setPos(pos);

        cacheEntity(entity);
        // Stored only after caching, so the next call is compared with this record.
        SharePref.getInstance().setLong(STATISTICS_END_TIME_KEY,endTime);
        SharePref.getInstance().saveString(STATISTICS_ACTION_KEY,action);
    }


    /**
     * Appends the record to the cached list and either saves the list back or uploads it and
     * starts a new batch.
     */
    private void cacheEntity(StatisticsEntity entity) {
        if (entity == null) {
            return;
        }
        List<StatisticsEntity> list = new ArrayList<>();

        String cacheString = SharePref.getInstance().getString(STATISTICS_KEY);
        // Start time of the current batch; 0 means no batch yet, which also turns off the time
        // limit.
        long cacheTime = SharePref.getInstance().getLong(STATISTICS_TIME_KEY);
        if (!TextUtils.isEmpty(cacheString)) {
            list = StatisticsEntity.jsonToObj(cacheString);
        }

        list.add(entity);
        String json = StatisticsEntity.toJson(list);
        // 缓存满 200 条或超过 30 分钟时上传
        boolean needUpload =list.size() >= 200 || (cacheTime != 0 && System.currentTimeMillis() - cacheTime > 30 * 60 * 1000);
        if (!needUpload) {
            SharePref.getInstance().saveString(STATISTICS_KEY, json.toString());
            // The batch start time is set only when the first record is cached, so later records
            // do not push the time limit back.
            if(cacheTime <= 0){
                SharePref.getInstance().setLong(STATISTICS_TIME_KEY, System.currentTimeMillis());
            }
        } else {
            // The cache is cleared and the timer restarted without waiting for the upload result.
            uploadToServer(json);
            SharePref.getInstance().setLong(STATISTICS_TIME_KEY, System.currentTimeMillis());
            SharePref.getInstance().saveString(STATISTICS_KEY, "");
        }
    }

    private void uploadToServer(String json) {
        Map<String, String> getStr = new HashMap<>();
        // The send time is in whole seconds, like the record times.
        getStr.put("time",System.currentTimeMillis()/1000+"");
        getStr.put("contents", json);

        // Subscribes with empty handlers; onNext casts the result to JSONObject and does nothing
        // with it.
        statisticsService.uploadStatistics(getStr)
                .subscribe(new rx.Subscriber() {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {

                       }

                       @Override
                       public void onNext(Object msgWarpper) {
                           handleResponse((JSONObject) msgWarpper);
                       }

                       public void handleResponse(JSONObject msgWarpper) {

                       }
                   }
                );
    }

    /**
     * Sends an "IS_RECEIVED" IM message with the call's channel back to the caller, then reports
     * the call under the _IM code "101".
     */
    public void onReceived(CCPHelper.CallData data) {
        Map<String, String> messageInfo = new HashMap<>();
        messageInfo.put("channel", data.getChannel());
        AppApplication.getApp().imHelper.sendMessage(data.getUserId(), "IS_RECEIVED", messageInfo, null);
//        需要统计
        uploadStatisticsData(data, _IM);
    }

    /**
     * Sends the call data and action straight to the server without batching; the response is cast
     * to MessageWrapper and ignored.
     */
    public void uploadStatisticsData(CCPHelper.CallData data, String action) {

        statisticsService.uploadCallStatistics(data, action).subscribe(new Observer() {

                                                @Override
                                                public void onCompleted() {

                                                }

                                                @Override
                                                public void onError(Throwable e) {

                                                }

                                                @Override
                                                public void onNext(Object msgWarpper) {
                                                    handleWrapper((MessageWrapper) msgWarpper);
                                                }

                                                public void handleWrapper(MessageWrapper<Object> msgWarpper) {

                                                }
                                            }
                );
    }
}
