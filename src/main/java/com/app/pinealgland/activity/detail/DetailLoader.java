/*
 * Fetches one room detail record and reports progress to a DetailView. The view gets showLoading
 * before the asynchronous post and hideLoading once the response or failure arrives. After that it
 * gets either showDetail, with a RoomEntity filled from the response's "data" object, or
 * showLoadError. Both load methods share this flow and differ only in the endpoint they post to.
 * Each call creates its own HttpClient, and the callback keeps a reference to the view, so the
 * view must still be usable when the callback runs.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.RoomEntity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailLoader {

    /**
     * The id is the only request parameter. showLoading runs before the post so that the view is
     * already loading when either callback hides it.
     */
    public void loadZhiboDetail(final DetailView view, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("", id);
        view.showLoading();
        new HttpClient().postAsync(HttpUrl.ZHIBO_DETAILS, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                view.hideLoading();
                try {
                    // A response with no "data" object throws JSONException. Loading is already
                    // hidden at that point, so the catch only has to show the error.
                    JSONObject data = object.getJSONObject("data");
                    RoomEntity roomEntity = new RoomEntity();
                    roomEntity.fillFromJson(data);
                    view.showDetail(roomEntity);
                } catch (JSONException e) {
                    view.showLoadError();
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
                // Failure shows the error before hiding loading, the reverse of the success path;
                // the view sees both calls either way.
                view.showLoadError();
                view.hideLoading();
                ToastUtils.showTextWithContext(AppApplication.getApp().getApplication().getApplicationContext(), "");
            }
        });
    }

    /**
     * Same flow as loadZhiboDetail, posted to the album endpoint and parsed into the same
     * RoomEntity type.
     */
    public void loadAlbumDetail(final DetailView view, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("", id);
        view.showLoading();
        new HttpClient().postAsync(HttpUrl.ALBUM_DETAILS, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject object) {
                view.hideLoading();
                try {
                    JSONObject data = object.getJSONObject("data");
                    RoomEntity roomEntity = new RoomEntity();
                    roomEntity.fillFromJson(data);
                    view.showDetail(roomEntity);
                } catch (JSONException e) {
                    view.showLoadError();
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String statusCode, String content) {
                view.showLoadError();
                view.hideLoading();
                ToastUtils.showTextWithContext(AppApplication.getApp().getApplication().getApplicationContext(), "");
            }
        });
    }

    /**
     * Each request made through this class calls hideLoading once on its success path and once on
     * its failure path, after one showLoading.
     */
    public interface DetailView {
        void showLoading();
        void hideLoading();
        void showLoadError();
        void showDetail(RoomEntity detail);
    }
}
