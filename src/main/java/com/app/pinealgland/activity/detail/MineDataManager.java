/*
 * Account-related helpers: finishing login by registering the session, loading a topic's detail
 * into an Intent, adding a service chat session to local messages if it is missing, and summing
 * per-user counters from shared preferences. Each network helper creates its own HttpClient and
 * posts asynchronously. Callbacks fire only when the response parses; request failures produce no
 * callback.
 */
package com.app.pinealgland.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.ChatSession;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.Msg;
import com.app.pinealgland.push.PushAliasManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineDataManager {

    /**
     * After registration succeeds, the method logs in or reconnects the chat helper depending on
     * isLoggedIn. It then notifies the app-wide login callback and binds the push alias. On
     * failure the chat helper is disconnected and the message is forwarded.
     */
    public void loginAndInit(Context context) {
        UserSession.getInstance().register(new UserSession.RegisterCallback() {
            @Override
            public void onSuccess() {
                // A session already logged in to the chat service is logged out and logged in again.
                if (!AppApplication.getApp().imHelper.isLoggedIn()) {
                    AppApplication.getApp().imHelper.login(null);
                } else {
                    AppApplication.getApp().imHelper.reconnect(null);
                }
                AppApplication.getApp().mLoginCallBack.onSuccess();
                PushAliasManager aliasManager = new PushAliasManager(context);
                aliasManager.bindAlias();

                // Both preference keys are suffixed with the uid. For example, a stored refresh
                // time of 1000 and a current time of 2000 resets that user's random_limit counter
                // to 0.
                if (System.currentTimeMillis() > SharePref.getInstance().getCallTimeLong("refresh_time_" + UserSession.getInstance().getUid())) {
                    SharePref.getInstance().setCallTime("random_limit_" + UserSession.getInstance().getUid(), 0);
                }
            }

            @Override
            public void onFailure(String message) {
                AppApplication.getApp().imHelper.disconnect(null);
                AppApplication.getApp().mLoginCallBack.onFailure(message);
            }
        });
    }

    /**
     * Both the title and content extras come from the "content" field. commentNum and praiseNum
     * are parsed to int. A non-numeric value throws NumberFormatException, which the JSONException
     * handler does not catch.
     */
    public void loadTopicDetail(final String topicId, final TopicDetailCallback callback) {
        HttpClient httpClient = new HttpClient();
        Map<String, String> obj = new HashMap<>();
        obj.put("topic_id", topicId);

        httpClient.postAsync(HttpUrl.TOPIC_DETAIL, obj, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject body) {
                Intent intent = new Intent();

                try {
                    JSONObject data = body.getJSONObject("data");
                    intent.putExtra("title", data.getString("content"));
                    intent.putExtra("topic_id", topicId);
                    intent.putExtra("content", data.getString("content"));
                    intent.putExtra("topic_icon", data.getString("icon"));
                    intent.putExtra("userType", data.getString("ownUserType"));
                    intent.putExtra("commentNum", Integer.parseInt(data.getString("commentNum")));
                    intent.putExtra("praiseNum", Integer.parseInt(data.getString("praiseNum")));
                    intent.putExtra("ownname", data.getString("owerUsername"));
                    intent.putExtra("uid", data.getString("ownUid"));
                    intent.putExtra("reload", true);

                    callback.onTopicLoaded(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {

            }
        });
    }

    /**
     * Receives the Intent built from a loaded topic.
     */
    public interface TopicDetailCallback {
        void onTopicLoaded(Intent intent);
        void onError();
    }

    /**
     * A session is inserted only when no message exists for its user's uid. callback.onSuccess
     * runs whether the session was inserted or already present.
     */
    public void loadServiceDetail(String serve_uid, final ServiceCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getInstance().getUid());
        map.put("serve_uid", serve_uid);

        HttpClient client = new HttpClient();
        client.postAsync(HttpUrl.GET_SERIVE, map, new HttpCallback() {

            @Override
            protected void onSuccess(JSONObject body) {
                try {

                    JSONObject data = body.getJSONObject("data").getJSONObject("list");
                    ChatSession mServiceSessionEntity = new ChatSession();
                    mServiceSessionEntity.parse(data);

                    if (!Msg.isExistByUid(mServiceSessionEntity.getUserInfo().getUid())) {
                        Msg.insert(mServiceSessionEntity);
                    }

                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {

            }
        });
    }

    public interface ServiceCallback {
        void onSuccess();
    }

    /**
     * Returns 0 when there is no uid. An empty stored string counts as 0. For example, like "3",
     * comment "", fans "2", focus "1" and reply count 4 give 10. A stored value that is not
     * numeric makes parseInt throw.
     */
    public int getTotalCount(){
        int like = 0;
        int comment = 0;
        int fans = 0;
        int attention = 0;
        int replyCount = 0;

        if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            like = TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count")) ? 0 : Integer
                    .parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count"));
            comment = TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count")) ? 0 : Integer
                    .parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count"));
            fans = TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count")) ? 0 : Integer
                    .parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count"));
            attention = TextUtils.isEmpty(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count")) ? 0
                    : Integer.parseInt(SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count"));
            replyCount = SharePref.getInstance().getInt(UserSession.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT");
        }

        return like + comment + fans + attention + replyCount;
    }
}
