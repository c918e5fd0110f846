/*
 * Fetches the gift catalogue from the server, caches its JSON array in giftInfo.txt under the app
 * cache directory, and turns that text into GiftBean lists for one of two display types.
 * getAllGift reads the cache first and calls loadGiftInfo only when the file text is empty. In the
 * success callback it reads the file again, so the file written by loadGiftInfo carries the data
 * between the two. parseGift adds a picture-name suffix for each type and sorts by personSort only
 * for FULL_SCREEN.
 */
package com.app.pinealgland.utils;

import android.text.TextUtils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.data.entity.GiftBean;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理礼物的
 */

public class GiftUtil {

    /**
     * These display types go to parseGift, where they choose the picture suffix and decide whether
     * sorting applies.
     */
    public static final int FULL_SCREEN = 1;
    public static final int SCROLL_SCREEN = 2;

    public static void loadGiftInfo(final GiftCallback callback) {
        try {
            HttpClient client = new HttpClient();
            client.postAsync(HttpUrl.GIFT_INFO, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject obj) {
                    try {
                        // Only the data array is stored, so the cache file holds a bare JSON array
                        // that parseGift can read directly.
                        JSONArray array = obj.getJSONArray("data");
                        FileUtils.writeText(array.toString(), AppApplication.getApp().getApplication().getCacheDir().toString(), "giftInfo.txt");
                        // Copies the version string stored under the application preference key
                        // into gift_version, recording which version the cached file matches.
                        String version = SharePref.getInstance().getString("com.app.pinealgland.AppApplication.PREF_APPLICATION_GIFT_VERSION");
                        SharePref.getInstance().saveString("gift_version", version);
                        if (callback != null) {
                            // No list is passed here; callers read the newly written file
                            // themselves.
                            callback.onSuccess(null);
                        }
                    } catch (JSONException e) {
                        // A response without a data array is only logged, so neither callback
                        // method runs.
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailure(Throwable error, String msg, String status) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getAllGift(final int type, final GiftCallback callback) {
        String jsonText = FileUtils.readText(AppApplication.getApp().getApplication().getCacheDir().toString(), "giftInfo.txt");
        // Any non-empty cached text is used as is; no version check happens here.
        if (TextUtils.isEmpty(jsonText)) {
            loadGiftInfo(new GiftCallback() {
                @Override
                public void onSuccess(List<GiftBean> result) {
                    // The file loadGiftInfo has just written is read again, because its success
                    // callback delivers null.
                    String text = FileUtils.readText(AppApplication.getApp().getApplication().getCacheDir().toString(), "giftInfo.txt");
                    callback.onSuccess(parseGift(text, type));
                }

                // Download failure is passed on to the caller's callback.
                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSuccess(parseGift(jsonText, type));
            }
        }


    }

    public static List<GiftBean> parseGift(String jsonText, int type) {
        List<GiftBean> giftList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonText);
            // Each element becomes one bean. If an element fails to parse, the loop stops and the
            // beans built so far are still returned.
            for (int i = 0; i < array.length(); i++) {
                JSONObject node = array.getJSONObject(i);
                GiftBean giftNode = new GiftBean();
                giftNode.paser(node);
                String giftPicUrl = "";
                // Example: a picUrl of abc becomes abc_person.png for FULL_SCREEN and abc_live.png
                // for SCROLL_SCREEN. Any other type leaves it unchanged.
                if (type == FULL_SCREEN) {
                    giftPicUrl = "_person.png";
                } else if (type == SCROLL_SCREEN) {
                    giftPicUrl = "_live.png";
                }
                giftNode.setPicUrl(giftNode.getPicUrl() + giftPicUrl);
                giftList.add(giftNode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == FULL_SCREEN) {
            sortByPersonSort(giftList);
        }
        return giftList;
    }

    /**
     * 1对1礼物排序
     *
     * @param giftList 礼物数据
     */
    private static void sortByPersonSort(List<GiftBean> giftList) {
        // Sorts ascending by personSort parsed as an int, and a pair where either value is not a
        // number counts as equal. Example: 3 and 10 give 3 - 10 = -7, so 3 comes first.
        Collections.sort(giftList, new Comparator() {
            public int compare(Object paramT1, Object paramT2) {
                return compareBeans((GiftBean) paramT1, (GiftBean) paramT2);
            }

            public int compareBeans(GiftBean bean1, GiftBean bean2) {
                int result = 0;
                try {
                    result = Integer.parseInt(bean1.getPersonSort()) - Integer.parseInt(bean2.getPersonSort());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

    }

    /**
     * Reports the result of a gift load. From loadGiftInfo, onSuccess carries null; from
     * getAllGift it carries the parsed list.
     */
    public interface GiftCallback {
        void onSuccess(List<GiftBean> result);

        void onFailure();
    }
}
