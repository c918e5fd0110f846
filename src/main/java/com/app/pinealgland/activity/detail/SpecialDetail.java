/*
 * Holds the detail of one special, identified by the id given to the constructor, and loads it
 * from the server into its fields. loadDetail calls onStart and then posts the id. On success it
 * calls onComplete first, parses the list into SpecialItem objects, copies each top-level field
 * that is present, and calls onSuccess, or onError if parsing fails. On request failure it calls
 * onError, then onComplete, and shows the message in a toast. Fields stay null until a load sets
 * them.
 */
package com.app.pinealgland.activity.detail;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialDetail {
    String specialId;
    String count;
    /**
     * Holds the server's isPayment value; setPayment lets callers overwrite it locally.
     */
    String payment;
    String saleNum;
    String createTime;
    String money;
    String videoUrl;
    List<SpecialItem> items;

    public String getCount() {
        return count;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<SpecialItem> getItems() {
        return items;
    }

    public SpecialDetail(String m){
        specialId = m;
    }

    /**
     * Inner (non-static) item class. parse copies only the keys that are present, so absent keys
     * keep their previous values, which are null on a new item.
     */
    public class SpecialItem {
        String popularity;
        String itemId;
        String title;
        String description;
        String pic;
        String groupId;
        String liveId;
        String isFree;
        String aipaiUrl;

        public String getAipaiUrl() {
            return aipaiUrl;
        }

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPic() {
            return pic;
        }

        public String getPopularity() {
            return popularity;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getIsFree() {
            return isFree;
        }

        public void parse(JSONObject object) throws JSONException {
            if(object.has("id")){
                itemId = object.getString("id");
            }
            if(object.has("title")){
                title = object.getString("title");
            }
            if(object.has("description")){
                description = object.getString("description");
            }
            if(object.has("pic")){
                pic = object.getString("pic");
            }
            if(object.has("popularity")){
                popularity = object.getString("popularity");
            }
            if(object.has("groupId")){
                groupId = object.getString("groupId");
            }
            if(object.has("liveId")){
                liveId = object.getString("liveId");
            }
            if(object.has("isFree")){
                isFree = object.getString("isFree");
            }
            if(object.has("aipaiUrl")){
                aipaiUrl = object.getString("aipaiUrl");
            }
        }
    }

    /**
     * Call order in loadDetail: onStart is called synchronously before the request is posted. On
     * success, onComplete comes before onSuccess or onError. On request failure, onError comes
     * before onComplete.
     */
    public interface SpecialDetailCallback {
        void onSuccess();
        void onError();
        void onStart();
        void onComplete();
    }

    public void loadDetail(final SpecialDetailCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", specialId);
        callback.onStart();

        HttpClient httpClient = new HttpClient();
        httpClient.postAsync(HttpUrl.SPECIAL_DETAILS, map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject body) {
                callback.onComplete();

                try {
                    JSONObject data = body.getJSONObject("data");
                    AppLog.error(data.toString());
                    // items is replaced only when "list" is present; otherwise items from an
                    // earlier load remain, or null before the first load.
                    if(data.has("list")){
                        items = new ArrayList<>();
                        JSONArray array = data.getJSONArray("list");

                        for (int index = 0; index < array.length(); index++) {
                            SpecialItem item = new SpecialItem();
                            item.parse(array.getJSONObject(index));
                            items.add(item);
                        }
                    }

                    // Each field is updated only when its key is present, so a reload that omits a
                    // key keeps the earlier value.
                    if(data.has("count")){
                        count = data.getString("count");
                    }
                    if(data.has("saleNum")){
                        saleNum = data.getString("saleNum");
                    }
                    if(data.has("createTime")){
                        createTime = data.getString("createTime");
                    }
                    if(data.has("money")){
                        money = data.getString("money");
                    }
                    if(data.has("videoUrl")){
                        videoUrl = data.getString("videoUrl");
                    }
                    if(data.has("isPayment")){
                        payment = data.getString("isPayment");
                    }

                    callback.onSuccess();
                } catch (JSONException e) {
                    // Fields parsed before the exception keep their new values. onComplete was
                    // already called before parsing began.
                    callback.onError();
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String msg) {
                callback.onError();
                callback.onComplete();
                // The toast uses the application context, so it does not depend on any Activity
                // still being alive.
                ToastUtils.showTextWithContext(AppApplication.getApp().getApplication().getApplicationContext(), msg);
            }
        });

    }
}
