/*
 * Exposes the app's server endpoints and a small local attendance store as RxJava Observables for
 * the UI layer. The constructor creates the Retrofit services from NetworkBase and registers the
 * repository as its listener, so later Retrofit rebuilds swap in new PinealApi and ChatLogApi
 * instances while UrlFetchApi stays on the first one. Nearly every public method follows one path:
 * put the arguments into a String map under server field names, pass it through
 * NetworkUtil.addCommonParams, call one PinealApi endpoint, run the request on the io scheduler
 * and deliver results on the Android main thread. Multipart methods convert maps of strings and
 * files with NetworkUtil helpers instead. A few calls unwrap a MessageWrapper through unwrapData,
 * which turns a missing payload or a non-zero code into HttpAPIException. Each method reads the
 * service field at call time, so an Observable built before a swap keeps using the old service.
 */
package com.app.pinealgland.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.agoranative.CCPHelper;
import com.app.pinealgland.data.api.ChatLogApi;
import com.app.pinealgland.data.api.PinealApi;
import com.app.pinealgland.data.api.UrlFetchApi;
import com.app.pinealgland.data.entity.GroupBean;
import com.app.pinealgland.data.entity.MessageAssitant;
import com.app.pinealgland.data.entity.MessageAttendance;
import com.app.pinealgland.data.entity.MessageAudioComment;
import com.app.pinealgland.data.entity.MessageAudioInfo;
import com.app.pinealgland.data.entity.MessageAuthPic;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.data.entity.MessageCallOrder;
import com.app.pinealgland.data.entity.MessageDebitRecords;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.data.entity.MessageGift;
import com.app.pinealgland.data.entity.MessageLiveList;
import com.app.pinealgland.data.entity.MessageMyEncourage;
import com.app.pinealgland.data.entity.MessageMyFans;
import com.app.pinealgland.data.entity.MessageMyFollow;
import com.app.pinealgland.data.entity.MessageMyVisitor;
import com.app.pinealgland.data.entity.MessageNeedIsPaid;
import com.app.pinealgland.data.entity.MessageNeedPlazaDetail;
import com.app.pinealgland.data.entity.MessageNeedPlazaItem;
import com.app.pinealgland.data.entity.MessageNewListener;
import com.app.pinealgland.data.entity.MessageRadioList;
import com.app.pinealgland.data.entity.MessageRefund;
import com.app.pinealgland.data.entity.MessageServiceStatistics;
import com.app.pinealgland.data.entity.MessageTopicHome;
import com.app.pinealgland.data.entity.MessageUserSettingInfo;
import com.app.pinealgland.data.entity.MessageUserSleepTime;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.entity.MessageZoneComment;
import com.app.pinealgland.data.local.AttendanceDao;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpAPIException;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.NetworkBase;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.injection.util.ProgressHelper;
import com.app.pinealgland.ui.mine.view.ActivityWorkRoomMemberStatistics;
import com.app.pinealgland.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Singleton
public class AppRepository implements NetworkBase.ClientListener {

    /**
     * Main endpoint service, read by almost every method; onRetrofitReady can replace it at any
     * time, so it must not be cached elsewhere.
     */
    private PinealApi pinealApi;
    /**
     * Service behind fetchJson, replaced together with pinealApi in onRetrofitReady.
     */
    private ChatLogApi chatLogApi;
    /**
     * Local DAO for attendance records; it is the only non-network data source here and is never
     * replaced after construction.
     */
    private AttendanceDao localStore;

    /**
     * Created once in the constructor and deliberately left out of onRetrofitReady, so
     * fetchUrlBytes keeps using the Retrofit instance that existed at construction.
     */
    private UrlFetchApi urlFetchApi;

    /**
     * Injected by the DI graph; the three services are built first, then the listener is set, so a
     * callback arriving on registration would find every field already assigned.
     */
    @Inject
    public AppRepository(NetworkBase networkBase, AttendanceDao localStore) {
        pinealApi = networkBase.createService(PinealApi.class);
        urlFetchApi = networkBase.createService(UrlFetchApi.class);
        chatLogApi = networkBase.createService(ChatLogApi.class);
        this.localStore = localStore;
        // Registering as listener is what makes onRetrofitReady run. Without it, pinealApi and
        // chatLogApi would keep pointing at the first Retrofit instance.
        networkBase.setListener(this);
    }

    // Recreates the services when the Retrofit instance changes; the url fetch service is kept
    @Override
    public void onRetrofitReady(Retrofit retrofit) {
        pinealApi = retrofit.create(PinealApi.class);
        chatLogApi = retrofit.create(ChatLogApi.class);
    }

    /**
     * Sends the caller's map unchanged, with no common params added, and only sets the io
     * scheduler, so results and errors reach the subscriber on an io thread rather than the main
     * thread.
     */
    public Observable<JSONObject> fetchJson(Map<String, String> params) {
        return chatLogApi.postChatLog(params).subscribeOn(Schedulers.io());
    }

    /**
     * 获取关注列表
     *
     * @param fuid     请求者ID
     * @param uid      操作者ID
     * @param page     页码
     * @param pageSize 每页的size
     */
    public Observable<MessageWrapper<MessageMyFollow>> getFollowList(String fuid, String uid, int page, int pageSize) {

        // Fills uid, page and pageSize; fuid is not sent and only selects the endpoint below.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.addCommonParams(map);
        // A fuid of exactly "1" switches to the store-follow list; any other value, null included,
        // falls through to the personal follow list, since the constant-first equals never throws
        // on null.
        if ("1".equals(fuid)) {
            return pinealApi
                    .getMyStoreFollows(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return pinealApi
                    .getMyFollow(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends the given uid under the fuid key, not uid, together with the paging fields.
     */
    public Observable<MessageWrapper<MessageMyFans>> getFansList(String uid, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("fuid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getMyFans(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<MessageWrapper<MessageGift>> getGiftList(String uid, int page, int pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        map = NetworkUtil.addCommonParams(map);
        // Logs the full request map, common params included, at error level under the tag "info"
        // on every call.
        Log.e("info",map.toString());
        return pinealApi
                .getMyGifts(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Visitor list takes no paging; only uid and the common params are sent, and the payload is a
     * list inside the wrapper.
     */
    public Observable<MessageWrapper<List<MessageMyVisitor>>> getVisitorList(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getVisitors(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Follows when followState is true (addFollowResult) and unfollows when false
     * (deleteFollowResult); both endpoints receive the same fuid and uid map.
     */
    public Observable<MessageWrapper<Object>> setFollowState(String uid, String fuid, boolean followState) {
        Map<String, String> map = new HashMap<>();
        map.put("fuid", fuid);
        map.put("uid", uid);
        map = NetworkUtil.addCommonParams(map);
        if (followState) {
            return pinealApi
                    .addFollowResult(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return pinealApi
                    .deleteFollowResult(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Unlike setFollowState, one endpoint serves both directions: the target goes under storeId
     * and the direction is encoded as type, 1 to follow and -1 to unfollow.
     */
    public Observable<MessageWrapper<Object>> setStoreStatus(String uid, String fuid, boolean followState) {
        Map<String, String> map = new HashMap<>();
        map.put("storeId", fuid);
        map.put("uid", uid);
        if (followState) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .doStoreFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The only caller of mapToData: the wrapper is unwrapped so subscribers get MessageNewListener
     * directly, with a non-zero code or null data arriving as an HttpAPIException in onError.
     */
    public Observable<MessageNewListener> getTopicList(int type, int sort, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("topicType", String.valueOf(type));
        map.put("sortType", String.valueOf(sort));
        map = NetworkUtil.addCommonParams(map);
        // mapToData sets only the io scheduler, so unlike the surrounding methods this result is
        // delivered on an io thread; observe on the main thread before touching views.
        return mapToData(pinealApi
                .getUserList(map));
    }

    /**
     * Page-only request to the getForeshowV16 endpoint; getLiveListByType adds a type field and
     * uses getForeshow instead.
     */
    public Observable<MessageWrapper<MessageLiveList>> getLiveList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getForeshowV16(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageLiveList>> getLiveListByType(int page, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("type", String.valueOf(type));
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getForeshow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps the boolean to type 1 or -1 and sends the item id under the id key to auditAssistant.
     */
    public Observable<MessageWrapper<Object>> answerType200Request(String id, boolean isRecorded) {
        Map<String, String> map = new HashMap<>();
        if (isRecorded) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map.put("id", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .auditAssistant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same 1 or -1 encoding and id key as answerType200Request, but routed to auditChatGroup.
     */
    public Observable<MessageWrapper<Object>> answerType201Request(String id, boolean isRecorded) {
        Map<String, String> map = new HashMap<>();
        if (isRecorded) {
            map.put("type", "1");
        } else {
            map.put("type", "-1");
        }
        map.put("id", id);
            map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .auditChatGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Encodes the decision as isAgree 1 or -1 and always sends reason, even when approving; a null
     * reason is stored in the map as null.
     */
    public Observable<MessageWrapper<Object>> respondApply(String id, boolean isPass, String reason) {
        Map<String, String> map = new HashMap<>();
        if (isPass) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("id", id);
        map.put("reason", reason);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .verifyRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same isAgree encoding, with the invitation id sent under inviteId to verifyStoreInvite.
     */
    public Observable<MessageWrapper<Object>> answerStudioInvite(String id, boolean isPass) {
        Map<String, String> map = new HashMap<>();
        if (isPass) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("inviteId", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .verifyStoreInvite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same isAgree encoding, with the application id sent under applyId to verifyStoreApply.
     */
    public Observable<MessageWrapper<Object>> answerType205Request(String id, boolean isPass) {
        Map<String, String> map = new HashMap<>();
        if (isPass) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("applyId", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .verifyStoreApply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 回复加入申请：params 带 isAgree（1 同意，-1 拒绝）和 applyId
     */
    public Observable<JSONObject> answerApply(Map<String, String> params) {
        // The caller must already have placed isAgree and applyId in params; only the common
        // params are added here.
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.answerApply(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same isAgree encoding, with the id sent under the plain id key to verifyStoreScale.
     */
    public Observable<MessageWrapper<Object>> answerType206Request(String id, boolean isPass) {
        Map<String, String> map = new HashMap<>();
        if (isPass) {
            map.put("isAgree", "1");
        } else {
            map.put("isAgree", "-1");
        }
        map.put("id", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .verifyStoreScale(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Picks the card endpoint from a numeric category: 111 client card, 112 follow card, 113 store
     * user card; common params are added inside each branch.
     */
    public Observable<JSONObject> fetchByCategory(Map<String, String> params, int category) {
        switch (category) {
            case 111:
                return pinealApi
                        .getClientCard(NetworkUtil.addCommonParams(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            case 112:
                return pinealApi
                        .getFollowCard(NetworkUtil.addCommonParams(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            case 113:
                return pinealApi
                        .getStoreUserCard(NetworkUtil.addCommonParams(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            // Any other category shows a toast and returns null rather than an Observable, so
            // callers must null-check the result before subscribing.
            default:
                ToastUtils.showText("类别错误");
                return null;
        }
    }

    /**
     * Always asks for type 0. observeOn is written before subscribeOn, but in RxJava 1 subscribeOn
     * applies to the whole chain wherever it appears, so threading matches the other calls.
     */
    public Observable<MessageWrapper<MessageAssitant>> getAssistantMessages() {
        Map<String, String> message = new HashMap<>();
        message.put("type", String.valueOf(0));
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getAssistants(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * deviceUid comes from the current UserSession, and the flag is sent as type 1 or 0, not the 1
     * or -1 used by the audit calls.
     */
    public Observable<MessageWrapper<Object>> setDeviceMode(boolean mode) {
        Map<String, String> message = new HashMap<>();
        message.put("deviceUid", UserSession.getInstance().getUid());
        if (mode) {
            message.put("type", "1");
        } else {
            message.put("type", "0");
        }
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .changeAssistant(message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Only the page number is sent; page size is left to the server.
     */
    public Observable<MessageWrapper<MessageDebitRecords>> getDebitRecords(int page) {
        Map<String, String> message = new HashMap<>();
        message.put("page", String.valueOf(page));
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getDebitRecords(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends an empty map, so the request carries nothing but the common params.
     */
    public Observable<JSONObject> getServerConfig() {
        Map<String, String> message = new HashMap<>();
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getRadioHomePage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The server argument is forwarded under the same key to the getChatReportConfig endpoint.
     */
    public Observable<JSONObject> getServerInfo(String server) {
        Map<String, String> message = new HashMap<>();
        message.put("server", server);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getChatReportConfig(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid argument is sent as storeId, so it must be a store id for the getStoreZone endpoint.
     */
    public Observable<JSONObject> getStoreInfo(String uid) {
        Map<String, String> message = new HashMap<>();
        message.put("storeId", uid);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getStoreZone(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取用户设置
     */
    public Observable<JSONObject> getSettings(Map<String, String> map) {
        // Forwards the caller's map, with common params, to the applyStoreMember endpoint.
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .applyStoreMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The client argument is sent under type alongside uid to sendSysMsg.
     */
    public Observable<JSONObject> getUserType(String uid, String client) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("type", client);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .sendSysMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid is read from UserSession, so the request reflects whoever is signed in when the
     * method is called.
     */
    public Observable<MessageWrapper<GroupBean>> getGroupInfo(String type) {
        Map<String, String> message = new HashMap<>();
        message.put("uid", UserSession.getInstance().getUid());
        message.put("type", type);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getMyChatGroups(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //按时间计费，不断更新服务器计时数据
    public Observable<MessageWrapper<Object>> updateAgoraTime(String appTime, String agoraTime, String callData, String callType) {
        // orderId is the part of callData before the first underscore: "123_45" gives "123"; a
        // callData with no underscore is sent whole as orderId, and a null callData throws before
        // any request is built.
        Map<String, String> message = new HashMap<>();
        message.put("orderId", callData.split("_")[0]);
        message.put("channel", callData);
        message.put("type", callType);
        message.put("duration", appTime);
        message.put("agoraDur", agoraTime);
        message = NetworkUtil.addCommonParams(message);
        // The log line is written when the method is called, not when subscribed, so it is
        // recorded even if the Observable is never subscribed or the request fails.
        ImageFileUtils.writeLog(AppApplication.getApp().getApplication(), HttpUrl.UPDATE_AGORA_TIME + message.toString());
        return pinealApi
                .updateAgoraDuration(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Derives orderId from the channel prefix exactly as updateAgoraTime does, writes the same
     * kind of log line, then calls startAgoraCall.
     */
    public Observable<MessageWrapper<Object>> fetchBytes(String channelName) {
        Map<String, String> message = new HashMap<>();
        message.put("orderId", channelName.split("_")[0]);
        message.put("channel", channelName);
        message = NetworkUtil.addCommonParams(message);
        ImageFileUtils.writeLog(AppApplication.getApp().getApplication(), HttpUrl.AGORA_START_CALL + message.toString());
        return pinealApi
                .startAgoraCall(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //根据通道ID获取订单
    public Observable<MessageWrapper<MessageCallOrder>> getCallOrder(String uid, String channel, String type) {
        // The order id is the channel prefix before the first underscore, the signed-in user goes
        // under uid and the uid argument under toUid.
        Map<String, String> message = new HashMap<>();
        message.put("orderId", channel.split("_")[0]);
        message.put("uid", UserSession.getInstance().getUid());
        message.put("toUid", uid);
        message.put("channel", channel);
        message.put("type", type);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getOrderInfo(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按时长计费类型结束计时
     *
     * @param time    计时器时长
     * @param channel 通道号码
     */
    public Observable<MessageWrapper<Object>> finishOrder(String time, String agoraTime, String channel) {
        // Sends the timer duration and the agora duration side by side so the server can compare
        // them; orderId is again the channel prefix before the first underscore.
        Map<String, String> message = new HashMap<>();
        message.put("orderId", channel.split("_")[0]);
        message.put("channel", channel);
        message.put("duration", time);
        message.put("agoraDur", agoraTime);
        message = NetworkUtil.addCommonParams(message);
        // Logged eagerly at call time, like the other call-timing requests.
        ImageFileUtils.writeLog(AppApplication.getApp().getApplication(), HttpUrl.FINISH_ORDER + message.toString());
        return pinealApi
                .finishAgoraOrderResult(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isAudio is sent verbatim as type to startNeteaseCall; no conversion from a boolean happens
     * here.
     */
    public Observable<MessageWrapper<Object>> setOrderType(String orderId, String isAudio) {
        Map<String, String> message = new HashMap<>();
        message.put("orderId", orderId);
        message.put("type", isAudio);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .startNeteaseCall(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Required fields come straight from CallData; the channel argument is sent as type, while the
     * channel field is taken from CallData itself.
     */
    public Observable<MessageWrapper<Object>> uploadCallStatistics(CCPHelper.CallData callData, String channel) {
        Map<String, String> message = new HashMap<>();
        message.put("orderId", callData.getOrderId());
        message.put("type", channel);
        message.put("channel", callData.getChannel());
        message.put("agoraDynamicKey", callData.getAgoraDynamickey());
        // emchatTime is included only when non-empty, so the server sees the key missing rather
        // than blank.
        if (!TextUtils.isEmpty(callData.getEmchatTime())) {
            message.put("emchatTime", callData.getEmchatTime());
        }
        // The presence check reads getAgoraTime, while the value sent as appTime comes from
        // getAppTimep.
        if (!TextUtils.isEmpty(callData.getAgoraTime())) {
            message.put("appTime", callData.getAppTimep());
        }
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getCallStatistics(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*--------------------------
             * 用户绑定手机号
             *--------------------------
             */
    public Observable<MessageWrapper<Object>> requestSmsCode(String mobile) {
        // Asks the server to send an SMS code to the number; no user id is attached here, only the
        // common params.
        Map<String, String> message = new HashMap<>();
        message.put("mobile", mobile);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .sendMobileMsg(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same request shape as requestSmsCode, routed to the voice-code endpoint.
     */
    public Observable<MessageWrapper<Object>> requestVoiceCode(String mobile) {
        Map<String, String> message = new HashMap<>();
        message.put("mobile", mobile);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .sendMobileVoiceMsg(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks the mobile and code pair without binding; bindMobile sends the same pair plus the
     * signed-in uid.
     */
    public Observable<MessageWrapper<Object>> verifyCode(String mobile, String code) {
        Map<String, String> message = new HashMap<>();
        message.put("mobile", mobile);
        message.put("code", code);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .checkMobileCode(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Binding adds the current session uid, so it must run while a user is signed in.
     */
    public Observable<MessageWrapper<Object>> bindMobile(String mobile, String code) {
        Map<String, String> message = new HashMap<>();
        message.put("mobile", mobile);
        message.put("code", code);
        message.put("uid", UserSession.getInstance().getUid());
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .editMobile(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /*--------------------------
        * 上传用户的各类身份信息 : 身份证、学生证、体校证
        *--------------------------
        */
    /**
     * 上传个人身份证/学生证/体校证/银行卡
     *
     * @param identity 类型
     * @param path     图片路径
     */
    public Observable<MessageWrapper<Object>> uploadIdentityPic(String identity, File path) {
        // Only the type field and the file are sent; this map does not go through addCommonParams
        // before the multipart conversion.
        Map<String, String> params = new HashMap<>();
        params.put("type", identity);

        Map<String, File> files = new HashMap<>();
        files.put("identityPic", path);

        // toMultipartParams turns the string map and file map into RequestBody parts keyed by
        // field name.
        Map<String, RequestBody> fileParams = NetworkUtil.toMultipartParams(params, files);
        return pinealApi.uploadIdentityPicV2(fileParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传文件
     *
     * @param path        上传文件的路径
     * @param uploadParam 上传文件的参数
     */
    public Observable<JSONObject> uploadFile(String uploadParam, File path) {
        // Params stay empty, so the request carries only the file part named by uploadParam.
        HashMap<String, String> params = new HashMap<>();

        Map<String, File> files = new HashMap<>();
        files.put(uploadParam, path);
        Map<String, RequestBody> fileParams = NetworkUtil.toMultipartParams(params, files);
        return pinealApi.uploadOrderLog(fileParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 上传个人身份证/学生证/体校证/银行卡
     *
     * @param typeCode 类型
     * @param file     图片路径
     * @param num      银行卡卡号 其它类型不填null
     */
    public Observable<MessageWrapper<Object>> uploadIdentityWithNum(String typeCode, File file, String num, ProgressHelper.ProgressCallback progress) {
        // num is put even when null, which the javadoc expects for non-card types; HashMap accepts
        // the null and its encoding is up to NetworkUtil.
        Map<String, String> params = new HashMap<>();
        params.put("type", typeCode);
        params.put("num", num);

        Map<String, File> files = new HashMap<>();
        files.put("identityPic", file);

        // The progress-aware conversion wraps the bodies so the callback can observe upload
        // progress.
        Map<String, RequestBody> fileParams = NetworkUtil.toMultipartParamsWithProgress(params, files, progress);
        return pinealApi.uploadIdentityPicV3(fileParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取向录音师请求的类型列表
     *
     * @param typeId 类型值 仅提供试听 身份证和学生证 值为102
     */
    public Observable<JSONObject> getTypeList(String typeId) {
        // action is fixed to list, so this asks for a listing rather than a submission.
        Map<String, String> map = new HashMap<>();
        map.put("type", typeId);
        map.put("action", "list");
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.submitIdentityPicV3(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param page 页数
     */
    public Observable<JSONObject> getPagedList(String page) {
        // Page size is fixed at 20 and the page is taken as a string as given.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("pageSize", "20");
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.getMyListeners(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same mobile, code and uid fields as bindMobile, but sent to deleteMobile.
     */
    public Observable<MessageWrapper<Object>> verifyMobileCode(String mobile, String code) {
        Map<String, String> message = new HashMap<>();
        message.put("mobile", mobile);
        message.put("code", code);
        message.put("uid", UserSession.getInstance().getUid());
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .deleteMobile(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks up one refund by order id; getRefundList sends no arguments beyond the common params.
     */
    public Observable<MessageWrapper<MessageRefund>> getRefundDetail(String orderId) {
        Map<String, String> message = new HashMap<>();
        message.put("orderId", orderId);
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getRefundView(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageRefund>> getRefundList() {
        Map<String, String> message = new HashMap<>();
        message = NetworkUtil.addCommonParams(message);
        return pinealApi
                .getApplyView(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the order id to cancelRefund.
     */
    public Observable<MessageWrapper<Object>> confirmOrder(String orderId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .cancelRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Newest-first list: sort 1, fixed page size 15, filtered by tagType, on getHomeTopicList.
     */
    public Observable<MessageWrapper<MessageTopicHome>> getTopicsByNew(String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(15));
        map.put("sort", "1");
        map.put("tagType", type);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getHomeTopicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hot list: sort 2, same page size and tag filter as getTopicsByNew, on getHomeTopicListV18.
     */
    public Observable<MessageWrapper<MessageTopicHome>> getTopicsByHot(String type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(15));
        map.put("sort", "2");
        map.put("tagType", type);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getHomeTopicListV18(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes type and page straight to the API method as separate arguments; no map and no common
     * params are built, and page is turned into a string by concatenation.
     */
    public Observable<MessageWrapper<MessageTopicHome>> getTopicPage(String type, int page) {
        return pinealApi
                .getTopicPage(type, page + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取当前用户信息
     */
    public Observable<JSONObject> getUserInfo() {
        // Profile of the signed-in user, found through the uid stored in UserSession.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        return pinealApi.getUserInfo(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Overload that fetches whatever URL the caller passes through getUrl, with no params added.
     */
    public Observable<JSONObject> getUserInfo(String url) {
        return pinealApi.getUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getRecommendList(Map<String, String> params) {
        return pinealApi
                .getGainView(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Empty map plus common params, so the server identifies the store from those alone.
     */
    public Observable<JSONObject> getStoreStatus() {
        Map<String, String> params = new HashMap<>();
        return pinealApi
                .getStoreInfo(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like the pass-through methods below, this only adds common params to the caller's map and
     * picks the endpoint; the caller must supply every endpoint-specific field.
     */
    public Observable<JSONObject> reportChat(Map<String, String> params) {
        return pinealApi
                .reportChat(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> applyStoreGain(Map<String, String> params) {
        return pinealApi
                .applyStoreGain(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the combo package settings of the signed-in user.
     */
    public Observable<JSONObject> fetchComboInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        return pinealApi.getPackage(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to setPackage; the caller's map must carry the settings.
     */
    public Observable<JSONObject> saveComboSettings(Map<String, String> params) {
        return pinealApi.setPackage(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> addCustomCombo(Map<String, String> params) {
        return pinealApi.addCustomPackage(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> updateCustomCombo(Map<String, String> params) {
        return pinealApi.editCustomPackage(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> deleteCustomCombo(Map<String, String> params) {
        return pinealApi.deleteCustomPackage(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to editStoreMemberScale.
     */
    public Observable<JSONObject> updateScale(Map<String, String> params) {
        return pinealApi.editStoreMemberScale(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getOrderView(Map<String, String> params) {
        return pinealApi.getOrderView(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * pause is sent as type, with uid and orderId, to the pauseOrder endpoint.
     */
    public Observable<JSONObject> updatePauseStatus(String uid, String orderId, String pause) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("type", pause);
        return pinealApi.pauseOrder(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> createOrder(Map<String, String> params) {
        return pinealApi.createOrder(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> postFeedback(Map<String, String> params) {
        return pinealApi.addFeedback(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> editPropertyMemberScale(Map<String, String> params) {
        return pinealApi.editPropertyMemberScale(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> showStoreGain(Map<String, String> params) {
        return pinealApi.showStoreGain(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getStoreMemberGain(Map<String, String> params) {
        return pinealApi.getStoreMemberGain(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getBalanceProgress(Map<String, String> params) {
        return pinealApi.applyGainDetail(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getMonthEarnings(Map<String, String> params) {
        return pinealApi.showGainV2(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> applySettlement(Map<String, String> params) {
        return pinealApi.applyGain(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Files and fields are combined into one multipart request; no common params are added in this
     * method.
     */
    public Observable<JSONObject> uploadStoreForm(Map<String, File> files, Map<String, String> params) {
        return pinealApi.applyStore(NetworkUtil.toMultipartParams(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same multipart shape as uploadStoreForm, sent to editStoreInfo.
     */
    public Observable<JSONObject> uploadOrgForm(Map<String, File> files, Map<String, String> params) {
        return pinealApi.editStoreInfo(NetworkUtil.toMultipartParams(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page size is fixed at 20.
     */
    public Observable<JSONObject> getWorkRooms(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", String.valueOf(20));
        return pinealApi.getStoreList(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getUnfinishedOrders(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        return pinealApi.getUnfinishedOrders(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart long-topic post; the caller supplies both fields and files.
     */
    public Observable<JSONObject> addLongTopicWithFiles(Map<String, File> files, Map<String, String> params) {
        return pinealApi.addLongTopic(NetworkUtil.toMultipartParams(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> addTopicCommentV2(Map<String, String> params) {
        return pinealApi.addTopicCommentV2(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> praiseTopic(Map<String, String> params) {
        return pinealApi.praiseTopic(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> viewArticleById(Map<String, String> params) {
        return pinealApi.viewArticleById(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getLongTopics(Map<String, String> params) {
        return pinealApi.getLongTopics(NetworkUtil.addCommonParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getScreenCondition() {
        // Builds the full URL from SEARCH_DOMAIN plus a relative path, and sends a body made of
        // only the common params.
        return pinealApi.postUrlJson(HttpUrl.SEARCH_DOMAIN + "app/search/screenCondition", NetworkUtil.addCommonParams(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> enterRadio(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.enterRadio(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> reportLive(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.reportLive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same search domain as getScreenCondition but through postUrlData; the reversed operator
     * order does not change threading, since subscribeOn applies to the whole chain.
     */
    public Observable<JSONObject> searchSync(Map<String, String> params) {
        return pinealApi.postUrlData(HttpUrl.SEARCH_DOMAIN + "app/search/searchSynV2", NetworkUtil.addCommonParams(params))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<JSONObject> getOrderList(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getOrderList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> cancelOrder(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> modifyOrderPrice(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.modifyOrderPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getHomePage() {
        return pinealApi.getHomePage(NetworkUtil.addCommonParams(new HashMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getServicePrices(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getListenerPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getChatInfo(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getUserChat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * getFreeChatNum and checkFreeChatLimit hit the same getFreeChatLimit endpoint with the
     * caller's map.
     */
    public Observable<JSONObject> getFreeChatNum(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getFreeChatLimit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> checkFreeChatLimit(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getFreeChatLimit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only the order id, to the checkCmdReceive endpoint.
     */
    public Observable<JSONObject> endOrderById(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.checkCmdReceive(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to finishAgoraOrder, which differs from the finishAgoraOrderResult endpoint
     * used by the three-string finishOrder overload.
     */
    public Observable<JSONObject> settleOrder(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.finishAgoraOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Map overload of finishOrder: it calls the finishOrder endpoint and returns raw JSON, while
     * the string overload builds its own map and returns a MessageWrapper.
     */
    public Observable<JSONObject> finishOrder(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.finishOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> applyFinishOrder(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.applyFinishOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> verifyFinishOrder(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.verifyFinishOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to the requestIm endpoint.
     */
    public Observable<JSONObject> sendChatNotice(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.requestIm(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getNotices(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getNotices(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getGroupMembers(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getGroupMembers(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getGroupNotice(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getGroupAnnounce(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isFollow is the current state: true sends deleteFollow to unfollow, false sends addFollow to
     * follow.
     */
    public Observable<JSONObject> updateFollow(Map<String, String> params, boolean isFollow) {
        params = NetworkUtil.addCommonParams(params);
        if (isFollow) {
            return pinealApi.deleteFollow(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return pinealApi.addFollow(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

    /**
     * Pass-through to addComment.
     */
    public Observable<JSONObject> submitEvaluate(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pass-through to getCurrentOrder.
     */
    public Observable<JSONObject> updateOrderCount(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getCurrentOrder(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Client list for the signed-in user.
     */
    public Observable<JSONObject> getClients() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getMyClients(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts to a caller-chosen path, so any endpoint reachable by postUrl can be called with
     * common params added.
     */
    public Observable<JSONObject> postWithPath(String path, Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.postUrl(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getRemarkList(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getOrderRemarks(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the map through postUrlWrapped to a fixed absolute URL rather than a PinealApi path.
     */
    public Observable<JSONObject> uploadStatistics(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.postUrlWrapped("http://stat.service.example/stat/app/traces ", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> deleteRemarks(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.deleteOrderRemark(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getRecommendTags(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getMyTags(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> saveCustomTag(Map<String, String> params) {
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.manageTags(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Removes one client from the signed-in user's list.
     */
    public Observable<JSONObject> deleteClient(String client) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("client", client);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.deleteClient(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart remark with optional audio; the caller builds both maps and no common params are
     * added here.
     */
    public Observable<JSONObject> submitRemarkWithAudio(Map<String, String> params, Map<String, File> files) {
        return pinealApi.addOrderRemark(NetworkUtil.toMultipartParams(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Empty map plus common params only.
     */
    public Observable<JSONObject> getListUid() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getListUid(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Zone comments are paged with a fixed size of 20.
     */
    public Observable<MessageWrapper<MessageZoneComment>> getCommentList(String zoneUid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneUid", zoneUid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getZoneCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> postComment(String zoneUid, String content, String replyId) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneUid", zoneUid);
        params.put("content", content);
        // A null or empty replyId becomes "0", so the field is always present; a top-level comment
        // is sent as reply_id 0.
        params.put("reply_id", TextUtils.isEmpty(replyId) ? "0" : replyId);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addZoneComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument is sent under the commentId key.
     */
    public Observable<MessageWrapper<Object>> deleteZoneComment(String commitId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commitId);
        params = NetworkUtil.addCommonParams(params);

        return pinealApi.deleteZoneComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends both the viewer (loginUid from the session) and the zone owner (uid) so the server can
     * tell a visit by the owner from one by others.
     */
    public Observable<JSONObject> getZoneComments(String uid, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getInstance().getUid());
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.visitZone(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The uid argument is sent as uploadPhotoData, and the session uid goes under uid.
     */
    public Observable<MessageWrapper<Object>> uploadUserPic(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uploadPhotoData", uid);
        params.put("uid", UserSession.getInstance().getUid());
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.uploadUserPic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Multipart voice intro; maps are converted as given with no common params added.
     */
    public Observable<MessageWrapper<Object>> uploadVoiceIntroWithFiles(Map<String, String> params, Map<String, File> files) {
        return pinealApi.uploadVoiceIntro(NetworkUtil.toMultipartParams(params, files))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Arguments map to different server keys: locationCity goes to introduce, mobile to username,
     * qq to sex, age to birthday and type to tagType; the mobile field is read from UserSession
     * instead.
     */
    public Observable<JSONObject> applyListener(String labelStr, String skillStr, String labelType, String locationCity, String mobile, String qq, String age, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("tags", labelStr);
        params.put("tagType", type);
        params.put("is_listener", "1");
        params.put("topic", labelType);
        // zmIntroduce is omitted when skillStr is null or empty.
        if (!TextUtils.isEmpty(skillStr)) {
            params.put("zmIntroduce", skillStr);
        }
        params.put("introduce", locationCity);
        params.put("mobile", UserSession.getInstance().getMobile());
        params.put("username", mobile);
        params.put("sex", qq);
        params.put("birthday", age);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.applyListener(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The sort argument is sent as topic, with page and page size as given.
     */
    public Observable<MessageWrapper<MessageNeedPlazaItem>> getDemandList(int page, int size, int sort) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("topic", String.valueOf(sort));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getDemandList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * salary goes under goldCost and type under topic, both as strings.
     */
    public Observable<MessageWrapper<JSONObject>> addDemand(String demand, String salary, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("content", demand);
        params.put("goldCost", String.valueOf(salary));
        params.put("topic", String.valueOf(type));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addDemand(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Comments for one demand, paged at a fixed size of 20.
     */
    public Observable<MessageWrapper<MessageNeedPlazaDetail>> getDemandCommentList(String demand, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("id", demand);
        params.put("pageSize", String.valueOf(20));
        params.put("page", String.valueOf(page));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getDemandCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> addDemandComment(String content, String demandId, String demandUid, String replyId, String type, String gold, long millisInFuture, File audFile) {
        // A raw Map is used, so any value type compiles; everything put here is a String or a
        // String built from a number.
        Map map = new HashMap<>();
        map.put("content", content);
        map.put("demand_id", demandId);
        map.put("demand_uid", demandUid);
        // reply_id is left out entirely when replyId is null or empty, unlike postComment which
        // sends "0".
        if (!TextUtils.isEmpty(replyId)) {
            map.put("reply_id", replyId);
        }
        map.put("isAudio", type);
        // type must be non-null or equals throws before the request is built; only "1" adds price
        // and duration.
        if (type.equals("1")) {
            map.put("price", gold);
            // Integer division truncates milliseconds to whole seconds: 15500 gives "15", and
            // anything under 1000 gives "0".
            map.put("voiceTotal", millisInFuture / 1000 + "");
        }
        Map<String, File> files = new HashMap<>();
        // The audio file part is attached only for type "1"; otherwise the file map stays empty
        // and only text fields are sent.
        if (type.equals("1")) {
            files.put("audio", audFile);
        }
        Map<String, RequestBody> params = NetworkUtil.toMultipartParams(map, files);
        return pinealApi.addDemandComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    /**
     * Asks whether the given demand comment is marked paid.
     */
    public Observable<MessageWrapper<MessageNeedIsPaid>> getDemandCommentPaid(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getDemandCommentPaid(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public Observable<MessageWrapper<Object>> reportDemand(String demandId) {
        Map<String, String> params = new HashMap<>();
        params.put("demandId", demandId);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.reportDemand(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The uid is sent under the client key.
     */
    public Observable<MessageWrapper<Object>> addDemandClient(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("client", uid);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addDemandClient(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }


    public Observable<MessageWrapper<Object>> addTopicComment(String topicId, String content) {
        Map<String, String> params = new HashMap<>();
        // String.valueOf on the session uid turns a null into the text "null" rather than leaving
        // the value null.
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("topic_id", topicId);
        params.put("content", content);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addTopicComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Same endpoint as addTopicComment, adding type and, only when commentId is non-empty,
     * reply_id.
     */
    public Observable<MessageWrapper<Object>> addTopicCommentWithReply(String topicId, String data, String type, String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("topic_id", topicId);
        params.put("content", data);
        params.put("type", type);
        if (!TextUtils.isEmpty(commentId)) {
            params.put("reply_id", commentId);
        }
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addTopicComment(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks the proposed username with the server.
     */
    public Observable<MessageWrapper<Object>> checkUsername(String newName) {
        Map<String, String> params = new HashMap<>();
        params.put("username", newName);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.checkUsername(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Topic comments are always requested with type 1.
     */
    public Observable<MessageWrapper<MessageAudioComment>> getTopicComments(String topicId, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("topic_id", topicId);
        params.put("type", "1");
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getTopicComments(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getNextLongTopic(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getNextLongTopic(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageAudioInfo>> getAudio(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getAudio(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This map is sent without common params, so only uid, toId and type reach the server.
     */
    public Observable<JSONObject> countShare(String uid, String toid, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("toId", toid);
        params.put("type", type);
        return pinealApi.countShare(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageUserSettingInfo>> getListenerEditInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getListenerEditInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rest settings read with only the common params.
     */
    public Observable<MessageWrapper<MessageUserSleepTime>> getSleepTime() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getUserRest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * mode is sent as isRestOn and week as restWeek; the time strings go through as given.
     */
    public Observable<MessageWrapper<JSONObject>> updateRestTime(String mode, String workStart, String workEnd, String week) {
        Map<String, String> params = new HashMap<>();
        params.put("isRestOn", mode);
        params.put("restStartTime", workStart);
        params.put("restEndTime", workEnd);
        params.put("restWeek", week);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.setUserRestTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * content goes under detail, type under tag, uid under buy_uid and orderId under oid.
     */
    public Observable<MessageWrapper<JSONObject>> postEncourage(String content, String type, String uid, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("detail", content);
        params.put("tag", type);
        params.put("buy_uid", uid);
        params.put("oid", orderId);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.addEncourage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The argument, though named type, is sent as orderId.
     */
    public Observable<MessageWrapper<MessageEncourage>> getEncourage(String type) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", type);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getEncourageMessages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<MessageMyEncourage>> getEncourageList(int page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getMyEncourages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Evaluations for the uid argument, always with type 4.
     */
    public Observable<MessageWrapper<MessageMyEncourage>> getEvaluateList(int page, int size, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("type", String.valueOf(4));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getEncourageByTheme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint and type 4 as getEvaluateList, but the signed-in uid goes under uid and the
     * argument under storeId.
     */
    public Observable<MessageWrapper<MessageMyEncourage>> getWorkroomEvaluateList(int page, int size, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("storeId", uid);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        params.put("type", String.valueOf(4));
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getEncourageByTheme(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> getListenerSignaling() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getListenerSignaling(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<JSONObject>> logoutPc() {
        Map<String, String> params = new HashMap<>();
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.logoutPc(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The page is stringified; the trailing empty-string concatenation does not change the value.
     */
    public Observable<JSONObject> getWorkRoomMembers(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page) + "");
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.getStoreMembers(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * time and filter are added only when non-empty, so an empty argument drops the filter instead
     * of sending a blank value.
     */
    public Observable<JSONObject> getMyGainList(String time, String type, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        if (!TextUtils.isEmpty(time)) {
            map.put("time", time);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("filter", type);
        }
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.getMyGainList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same endpoint as getMyGainList, but time is always sent and no filter is added.
     */
    public Observable<JSONObject> getEarningsExplain(String time, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("time", time);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.getMyGainList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Search query under q with m fixed to yes, posted to the SEARCH_USER URL.
     */
    public Observable<JSONObject> getMembers(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("q", content);
        map.put("m", "yes");
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.postUrlAction(HttpUrl.SEARCH_USER, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Invites a user under inviteUid with the given scale value.
     */
    public Observable<JSONObject> applyMember(String uid, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("inviteUid", uid);
        map.put("scale", value);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.inviteStoreMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<JSONObject> recommendWorkRoomMember(String id, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", id);
        map.put("type", type);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.recommendStoreMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the member under memberId; deleteMember hits the same endpoint but sends memberUid.
     */
    public Observable<JSONObject> removeWorkRoomMember(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.removeStoreMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 删除工作室成员
     */
    public Observable<JSONObject> deleteMember(String memberUid) {
        // Same removeStoreMember endpoint as removeWorkRoomMember, keyed by memberUid instead of
        // memberId.
        Map<String, String> map = new HashMap<>();
        map.put("memberUid", memberUid);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.removeStoreMember(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends memberUid to setStoreMemberSetting.
     */
    public Observable<JSONObject> getMemberInfo(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("memberUid", uid);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.setStoreMemberSetting(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public Observable<JSONObject> addTopic(String uid, String username, String content, String imgPath, String rid) {
        Map<String, String> params = new HashMap<>();
        Map<String, File> fileMap = new HashMap<>();
        params.put("uid", uid);
        params.put("content", content);
        params.put("subType", "1");
        params.put("banNewRole", "1");
        params.put("username", username);
        // Either an image file or a rid is sent, never both: with no imgPath the topic uses rid,
        // otherwise the file at imgPath is attached as topicIcon and rid is ignored.
        if (TextUtils.isEmpty(imgPath)) {
            params.put("rid", rid);
        } else {
            fileMap.put("topicIcon", new File(imgPath));
        }
        // Fields go straight into the multipart conversion; no common params are added in this
        // method.
        return pinealApi.addTopic(NetworkUtil.toMultipartParams(params, fileMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MessageWrapper<Object>> deleteDemand(String id) {
        Map<String, String> map = new HashMap<>();
        // The single id is sent under the plural demandIds key.
        map.put("demandIds", id);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi.deleteDemand(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Page size 20 and type 4 are fixed; isAlbum is sent as "1" or "0".
     */
    public Observable<MessageWrapper<MessageMyEncourage>> getVideoEvaluateList(String liveId, int page, boolean isAlbum) {
        Map<String, String> map = new HashMap<>();
        map.put("liveId", liveId);
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(20));
        map.put("type", "4");
        map.put("isAlbum", isAlbum ? "1" : "0");
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getLiveComments(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both files go into one multipart request built with the media conversion, which also reports
     * progress through p; keys sgRadioPic and sgRadioMp3 name the parts.
     */
    public Observable<MessageWrapper<Object>> uploadRadio(ProgressHelper.ProgressCallback p,String topic, String content, File photo, File audio) {
        Map<String, String> params = new HashMap<>();
        params.put("topic", topic);
        params.put("detail", content);

        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("sgRadioPic", photo);
        fileParams.put("sgRadioMp3", audio);

        Map<String, RequestBody> fileParamMap = NetworkUtil.toMediaMultipartParams(params, fileParams, p);
        return pinealApi.uploadRadio(fileParamMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Paged radio posts for the given uid, page size fixed at 20.
     */
    public Observable<MessageWrapper<MessageRadioList>> getRadioPostList(int page, String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(20));
        map.put("page", String.valueOf(page));
        map.put("uid", uid);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .getMyRadioList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    public Observable<MessageWrapper<Object>> deleteRadioPost(String targetId){
        Map<String, String> map = new HashMap<>();
        map.put("targetId", targetId);
        map = NetworkUtil.addCommonParams(map);
        return pinealApi
                .deleteMyRadio(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * A non-null preset time period wins and is sent as its numeric value; with null, the explicit
     * startTime and endTime strings are sent instead, so one of the two forms must be supplied.
     */
    public Observable<MessageServiceStatistics> getServiceQualityStat(String uid, @Nullable ActivityWorkRoomMemberStatistics.QUERY_TIME time
            , String selectedStart , String selectedEnd) {
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        if (time != null){
            params.put("time",time.getNumVal());
        }else{
            params.put("startTime",selectedStart);
            params.put("endTime",selectedEnd);
        }
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getServiceQualityStat(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * startDate is sent under week, alongside status and the start and end times.
     */
    public Observable<MessageBean> setMemberWorkTime(@NonNull String uid, String status, String startDate, String start, String end) {
        Map<String,String> params = new HashMap<>();
        params.put("uid",uid);
        params.put("status",status);
        params.put("week",startDate);
        params.put("start",start);
        params.put("end",end);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.setWorkTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * msg is sent under logId next to the check type.
     */
    public Observable<MessageBean> checkWork(@NonNull String type, String msg) {
        Map<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("logId",msg);
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.checkWork(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Sends the same type 102 and action list fields as getTypeList("102"), but parses the reply
     * into a typed list of MessageAuthPic.
     */
    public Observable<MessageWrapper<ArrayList<MessageAuthPic>>> getIdentityPics() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "102");
        params.put("action", "list");
        params = NetworkUtil.addCommonParams(params);
        return pinealApi.getIdentityPics(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the record through the DAO directly; no scheduler is applied here, unlike the network
     * calls.
     */
    public void saveAttendance(MessageAttendance message) {
        localStore.insert(message);
    }

    /**
     * Returns the DAO's Observable unchanged, with no scheduler added, so threading is whatever
     * the DAO chooses.
     */
    public Observable<Boolean> loadAttendance(MessageAttendance message) {
        return localStore.exists(message);
    }

    /**
     * Unwraps each MessageWrapper through ResultUnwrapper, so subscribers see the payload and API
     * failures surface as errors; only the io scheduler is set.
     */
    private <T> Observable<T> mapToData(Observable<MessageWrapper<T>> apiService) {
        return apiService
                .subscribeOn(Schedulers.io())
                .map(new ResultUnwrapper<T>());
    }

    /**
     * Parses a raw string Response with the given TypeToken through GsonResponseParser, with
     * logging left off by the one-argument constructor; like mapToData it delivers on io threads.
     */
    private <T> Observable<T> parseWith(TypeToken<MessageWrapper<T>> type, Observable<Response<String>> apiService) {
        return apiService
                .subscribeOn(Schedulers.io())
                .map(new GsonResponseParser<>(type));
    }

    /**
     * Downloads a URL through urlFetchApi, which onRetrofitReady never replaces, and emits the
     * whole body as one byte array on an io thread.
     */
    public Observable<byte[]> fetchUrlBytes(String urlString) {
        return urlFetchApi.fetchUrl(urlString)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        // The raw Func1 receives an Object, so the cast to ResponseBody depends on
                        // fetchUrl emitting ResponseBody values.
                        return readBytes((ResponseBody) o);
                    }

                    public byte[] readBytes(ResponseBody body) {
                        try {
                            // The whole body is read into memory, so very large downloads are held
                            // entirely in the heap.
                            return body.bytes();
                        } catch (IOException e) {
                            // An IOException is rethrown as an unchecked exception so it reaches
                            // the subscriber's onError instead of escaping the map call.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io());
    }


    /**
     * Turns a raw string Response into the payload: non-2xx responses become an HttpException
     * error, bodies that fail to parse become HttpAPIException(-1), and parsed wrappers go through
     * unwrapData for the code and null checks.
     */
    private class GsonResponseParser<T> implements Func1 {
        /**
         * Raw TypeToken field; its getType supplies the full generic type Gson needs, such as
         * MessageWrapper of a specific payload.
         */
        private TypeToken typeToken;
        /**
         * Defaults to false, so body logging happens only through the two-argument constructor.
         */
        private boolean isLogEnable;

        public GsonResponseParser(TypeToken<MessageWrapper<T>> typeToken) {
            this.typeToken = typeToken;
        }

        public GsonResponseParser(TypeToken<MessageWrapper<T>> typeToken, boolean isLogEnable) {
            this.typeToken = typeToken;
            this.isLogEnable = isLogEnable;
        }

        public T parseResponse(Response<String> resp) {
            String body = resp.body();
            // isSuccessful covers HTTP 2xx only; other statuses skip parsing entirely.
            if (resp.isSuccessful()) {
                if (isLogEnable)
                    Log.i("HttpResponse", "bod: \n" + body);
                MessageWrapper<T> retval;
                Gson gson = new Gson();
                try {
                    // Gson returns null for a null body, and unwrapData then reports that as a
                    // parse failure with code -1.
                    retval = gson.fromJson(resp.body(), typeToken.getType());
                } catch (JsonSyntaxException e) {
                    // Malformed JSON is reported with code -1, the same code used for a missing
                    // payload, so callers cannot tell the two apart by code alone.
                    throw new HttpAPIException(-1, "Gson语法错误");
                }
                return unwrapData(retval);
            } else {
                // Wrapping the HTTP failure keeps the response available to subscribers through
                // the HttpException.
                throw Exceptions.propagate(new HttpException(resp));
            }
        }

        @Override
        public Object call(Object response) {
            // The unchecked cast relies on the upstream emitting Response<String>, which
            // parseWith's signature guarantees.
            return parseResponse((Response<String>) response);
        }
    }

    /**
     * Func1 adapter that lets mapToData run unwrapData inside map; its raw types are why call
     * takes and returns Object.
     */
    private class ResultUnwrapper<T> implements Func1 {
        public T unwrap(MessageWrapper<T> wrapper) {
            return unwrapData(wrapper);
        }

        @Override
        public Object call(Object o) {
            return unwrap((MessageWrapper<T>) o);
        }
    }

    /**
     * Shared result rule: a code of 0 with non-null data returns the data; a null wrapper or null
     * data throws HttpAPIException(-1); any other code, say 5, throws HttpAPIException(5, msg)
     * with the server's message.
     */
    private <T> T unwrapData(MessageWrapper<T> wrapper) {
        if (wrapper == null) {
            throw new HttpAPIException(-1, "数据解析失败");
        }
        // Only exactly 0 counts as success, so negative codes are treated as failures too.
        if (wrapper.getCode() == 0) {
            T data = wrapper.getData();
            if (data == null) {
                throw new HttpAPIException(-1, "数据解析失败");
            }
            return data;
        } else {
            throw new HttpAPIException(wrapper.getCode(), wrapper.getMsg());
        }
    }

    /**
     * Passes the prepared parts to the given path with no common params and no schedulers, so the
     * request runs on whatever thread subscribes unless the call adapter says otherwise.
     */
    public Observable<JSONObject> postMultipart(String page, Map<String, RequestBody> params) {
        return pinealApi.postUrlMultipart(page, params);
    }

    public Observable<JSONObject> uploadFormFile(String path, Map<String, String> params, String key, String fileName) {
        HashMap<String, File> fileMap = new HashMap<String, File>();
        // The file part is added only when both key and fileName are non-empty; otherwise only the
        // string fields are sent.
        if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(key)) {
            fileMap.put(key, new File(fileName));
        }

        // Common params are not added here; params must already hold every field the endpoint
        // needs.
        Map<String, RequestBody> fileParams = NetworkUtil.toMultipartParams(params, fileMap);
        return pinealApi.postUrlMultipart(path, fileParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
