/*
 * Opens the app's screens (user zone, topic detail, article detail and media player), each by
 * starting an activity with extras. One instance, built with the application context, is created
 * on first use through the holder class. openNewZone and openTopicDetail reuse that instance's
 * single Intent field. fetchTopicAndOpen first posts the topic id to the topic-detail endpoint and
 * opens the topic screen only when the response parses.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.activity.TopicDetailActivity;
import com.app.pinealgland.entity.topic.BaseContentWindow;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.mine.activity.NewZoneActivity;
import com.app.pinealgland.ui.discover.speech.view.MediaPlayerActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：页面导航类
 */
public class PageNavigator {

    private PageNavigator instance;

    /**
     * Shared by openNewZone and openTopicDetail; setClass replaces the target each time, but
     * extras put by an earlier call remain unless they are overwritten.
     */
    private Intent intent;

    private PageNavigator(Context context) {
        intent = new Intent();
    }

    /**
     * The instance comes from InstanceHolder, whose class is initialized only when this method
     * first touches it, so the instance is created lazily and once, by the JVM's class
     * initialization.
     */
    public static PageNavigator getInstance(Context context)
    {
        return InstanceHolder.instance;
    }

    public void openNewZone(Context context, String about) {
        intent.setClass(context, NewZoneActivity.class);
        intent.putExtra("uid", about);
        context.startActivity(intent);
    }

    public void openTopicById(Context context, String topic_id)
    {
        fetchTopicAndOpen(context,topic_id);
    }

    public void openTopicDetail(Context context, BaseContentWindow taskWindow) {
        intent.setClass(context, TopicDetailActivity.class);
        // The title and content extras both carry the content text.
        intent.putExtra("title", taskWindow.getContent()); // 帖子简介
        intent.putExtra("topic_id", taskWindow.getTopicId()); // 帖子ID;
        intent.putExtra("content", taskWindow.getContent());
        intent.putExtra("topic_icon", taskWindow.getIcon());
        intent.putExtra("userType", taskWindow.getUserType()); // 动态发布人身份
        intent.putExtra("ownname", taskWindow.getOwnerName());

        // An empty count becomes 0, but a non-empty, non-numeric count throws
        // NumberFormatException to the caller before startActivity runs.
        if (!TextUtils.isEmpty(taskWindow.getCommentNum())) {
            intent.putExtra("commentNum", Integer.parseInt(taskWindow.getCommentNum())); // 评论数
        } else {
            intent.putExtra("commentNum", 0);
        }

        if (!TextUtils.isEmpty(taskWindow.getPraiseNum())) {
            intent.putExtra("praiseNum", Integer.parseInt(taskWindow.getPraiseNum())); // 赞数
        } else {
            intent.putExtra("praiseNum", 0);
        }


        intent.putExtra("viewNum", taskWindow.getViewNum());
        intent.putExtra("uid", taskWindow.getUid());

        // reload is true on this path and also on the fetched path.
        intent.putExtra("reload", true);

        context.startActivity(intent);
    }

    public void openArticleDetail(Context context, String param) {
        // Builds its own Intent, so extras from the shared one do not carry over; the key is
        // spelled topic_Id as it stands.
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("topic_Id", param);
        context.startActivity(intent);
    }

    public void openMediaPlayer(Context context, String mediaUrl)
    {
        // The intent comes from MediaPlayerActivity.getStartIntent, so that activity defines its
        // own extras.
        context.startActivity(MediaPlayerActivity.getStartIntent(context,mediaUrl));
    }

    private static class InstanceHolder
    {
        /**
         * Built with the application context, not with a caller's context.
         */
        static PageNavigator instance = new PageNavigator(AppApplication.getApp().getApplication());
    }

    /**
     * Runs asynchronously: the screen opens later, inside the callback, using the context passed
     * here, and only if every field parses.
     */
    public void fetchTopicAndOpen(final Context context, final String topic_id) {
        Map<String,String> param = new HashMap<>();
        param.put("topic_id", topic_id);

        new HttpClient().postAsync(HttpUrl.TOPIC_DETAIL, param, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject rsp) {
                final Intent intent = new Intent(context, TopicDetailActivity.class);
                try {
                    JSONObject data = rsp.getJSONObject("data");
                    intent.putExtra("title", data.getString("content"));
                    intent.putExtra("topic_id", topic_id);
                    intent.putExtra("content", data.getString("content"));
                    intent.putExtra("topic_icon",data.getString("icon"));

                    // Key names such as ownUserType and owerUsername must match the server's
                    // response exactly; a missing key throws JSONException, and no screen opens.
                    String userType = data.getString("ownUserType"); // 发帖人用户类型
                    intent.putExtra("userType", userType);
                    // A non-numeric count throws NumberFormatException, which is
                    // caught by the handler below along with JSONException.
                    intent.putExtra("commentNum", Integer.parseInt(data.getString("commentNum"))); // 评论数
                    intent.putExtra("praiseNum", Integer.parseInt(data.getString("praiseNum"))); // 赞数
                    intent.putExtra("ownname", data.getString("owerUsername"));

                    intent.putExtra("uid", data.getString("ownUid"));

                    intent.putExtra("reload", true);

                    context.startActivity(intent);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so nothing opens and the caller is not told.
            @Override
            protected void onFailure(Throwable error, String errorCode, String msg) {

            }
        });
    }
}
