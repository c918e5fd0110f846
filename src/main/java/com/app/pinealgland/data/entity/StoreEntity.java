/*
 * Models a store page assembled from one JSON object: a StoreInfo header, lists of members,
 * comments and trend posts, and an OtherInfo with two flags. parse reads each of these keys if
 * present and hands each nested object to the matching type. Each nested type fills its own string
 * fields the same way, assigning only keys that exist and printing any JSONException. Members are
 * built through MessageNewListener.ListBean.parseL and comments through
 * MessageMyEncourage.ListBean.parse. The three nested classes here are plain holders whose parse
 * is their only logic.
 */
package com.app.pinealgland.data.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreEntity {

    /**
     * Each list and object below stays null until parse finds its key. Each parse that finds the
     * key replaces the value with a freshly built one rather than appending.
     */
    private List<MessageNewListener.ListBean> memberList;
    private StoreInfo storeInfo;
    private List<TrendInfo> trendList;
    private OtherInfo otherInfo;
    private List<MessageMyEncourage.ListBean> commentList;

    public OtherInfo getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public StoreInfo getStoreInfo() {
        return storeInfo;
    }

    public void setStoreInfo(StoreInfo storeInfo) {
        this.storeInfo = storeInfo;
    }

    public List<MessageNewListener.ListBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<MessageNewListener.ListBean> memberList) {
        this.memberList = memberList;
    }

    public List<MessageMyEncourage.ListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MessageMyEncourage.ListBean> commentList) {
        this.commentList = commentList;
    }

    public List<TrendInfo> getTrendList() {
        return trendList;
    }

    public void setTrendList(List<TrendInfo> trendList) {
        this.trendList = trendList;
    }

    /**
     * Steps run in a fixed order (storeInfo, memberList, commentList, trendList, other) inside one
     * try block. A JSONException from one step skips every step after it, and values already built
     * stay set. For example, memberList holding something other than an array raises such an
     * exception.
     */
    public void parse(JSONObject jsonObject) {
        try {
            if (jsonObject.has("storeInfo")) {
                // The field is assigned before getJSONObject runs. If the value is not an object,
                // storeInfo is left as an empty StoreInfo rather than null.
                this.storeInfo = new StoreInfo();
                this.storeInfo.parse(jsonObject.getJSONObject("storeInfo"));
            }
            if (jsonObject.has("memberList")) {
                // The list is assigned before the array is read, so a failure while reading leaves
                // it empty or partly filled rather than null.
                this.memberList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("memberList");
                for (int i = 0; i < array.length(); i++) {
                    // Member items come from a static factory, unlike the comment and trend loops,
                    // which construct each item and then call parse.
                    MessageNewListener.ListBean bean = MessageNewListener.ListBean.parseL(array.getJSONObject(i));
                    this.memberList.add(bean);
                }
            }
            if (jsonObject.has("commentList")) {
                this.commentList = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("commentList");
                // An empty JSON array gives an empty list. Each element must be an object, or
                // getJSONObject throws and ends parse.
                for (int i = 0; i < array.length(); i++) {
                    MessageMyEncourage.ListBean bean = new MessageMyEncourage.ListBean();
                    bean.parse(array.getJSONObject(i));
                    this.commentList.add(bean);
                }
            }
            if (jsonObject.has("trendList")) {
                this.trendList = new ArrayList<>();
                // This follows the same pattern as the lists above: the list is assigned first,
                // then filled one object at a time in array order.
                JSONArray array = jsonObject.getJSONArray("trendList");
                for (int i = 0; i < array.length(); i++) {
                    TrendInfo info = new TrendInfo();
                    info.parse(array.getJSONObject(i));
                    this.trendList.add(info);
                }
            }
            // The JSON key is other, while the field is otherInfo.
            if (jsonObject.has("other")) {
                this.otherInfo = new OtherInfo();
                // If other is not an object, otherInfo is already an empty OtherInfo when the
                // exception ends parse.
                this.otherInfo.parse(jsonObject.getJSONObject("other"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds two flags read from the other object, kept as text, with numbers coerced by getString.
     */
    public static class OtherInfo {
        private String isFocus;
        private String isJoin;

        public String getIsFocus() {
            return isFocus;
        }

        public void setIsFocus(String isFocus) {
            this.isFocus = isFocus;
        }

        public String getIsJoin() {
            return isJoin;
        }

        public void setIsJoin(String isJoin) {
            this.isJoin = isJoin;
        }

        /**
         * Each nested parse catches its own JSONException, so a failure here stops only this
         * object's remaining fields. StoreEntity.parse then goes on to its next step.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("isFocus")) {
                    this.isFocus = jsonObject.getString("isFocus");
                }
                if (jsonObject.has("isJoin")) {
                    this.isJoin = jsonObject.getString("isJoin");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Header data for the store. Every field is a string, so numeric values such as listenerCount
     * or rate arrive as text; for example, 12 becomes "12" through getString.
     */
    public static class StoreInfo {

        private String id;
        private String name;
        private String pic;
        private String listenerCount;
        private String totalTime;
        private String rate;
        private String introduce;
        private String scoreType;
        private String scoreCount;
        private String uid;
        private String label;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getScoreType() {
            return scoreType;
        }

        public void setScoreType(String scoreType) {
            this.scoreType = scoreType;
        }

        public String getScoreCount() {
            return scoreCount;
        }

        public void setScoreCount(String scoreCount) {
            this.scoreCount = scoreCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getListenerCount() {
            return listenerCount;
        }

        public void setListenerCount(String listenerCount) {
            this.listenerCount = listenerCount;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * Only present keys are assigned, so parsing into a reused instance keeps earlier values
         * for keys the new object lacks.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("id")) {
                    this.id = jsonObject.getString("id");
                }
                if (jsonObject.has("name")) {
                    this.name = jsonObject.getString("name");
                }
                if (jsonObject.has("listenerCount")) {
                    this.listenerCount = jsonObject.getString("listenerCount");
                }
                if (jsonObject.has("totalTime")) {
                    this.totalTime = jsonObject.getString("totalTime");
                }
                if (jsonObject.has("rate")) {
                    this.rate = jsonObject.getString("rate");
                }
                if (jsonObject.has("introduce")) {
                    this.introduce = jsonObject.getString("introduce");
                }
                if (jsonObject.has("pic")) {
                    this.pic = jsonObject.getString("pic");
                }
                if (jsonObject.has("scoreType")) {
                    this.scoreType = jsonObject.getString("scoreType");
                }
                if (jsonObject.has("scoreCount")) {
                    this.scoreCount = jsonObject.getString("scoreCount");
                }
                if (jsonObject.has("uid")) {
                    this.uid = jsonObject.getString("uid");
                }
                if (jsonObject.has("label")) {
                    this.label = jsonObject.getString("label");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * One trend post in trendList, filled by parse under the same present-keys-only rule.
     */
    public static class TrendInfo {

        private String id;
        private String title;
        private String pic;
        private String time;
        private String commentNum;
        private String praiseNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getPraiseNum() {
            return praiseNum;
        }

        public void setPraiseNum(String praiseNum) {
            this.praiseNum = praiseNum;
        }

        /**
         * For {"id":"9","commentNum":3}, this sets id to "9" and commentNum to "3" and leaves
         * title, pic, time and praiseNum null.
         */
        public void parse(JSONObject jsonObject) {
            try {
                if (jsonObject.has("id")) {
                    this.id = jsonObject.getString("id");
                }
                if (jsonObject.has("title")) {
                    this.title = jsonObject.getString("title");
                }
                if (jsonObject.has("pic")) {
                    this.pic = jsonObject.getString("pic");
                }
                if (jsonObject.has("time")) {
                    this.time = jsonObject.getString("time");
                }
                if (jsonObject.has("commentNum")) {
                    this.commentNum = jsonObject.getString("commentNum");
                }
                if (jsonObject.has("praiseNum")) {
                    this.praiseNum = jsonObject.getString("praiseNum");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
