/*
 * Stores a profile's chat membership summary as strings: durations, a tag and flag values, score,
 * minimum price, comment details, an introduction and counts. The values are filled from one JSON
 * object by parse. The class is Serializable, so whole instances can be passed through standard
 * Java serialization.
 */
package com.app.pinealgland.data.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMembershipEntity implements Serializable {

    private String totalTime;
    private String tag;
    private String isV;
    private String videoTime;
    private String callTime;
    private String textTime;
    private String score;
    private String minPrice;
    private String commentUid;
    private String commentCount;
    private String commentContent;
    private String introduce;
    private String isPsycho;
    private String listenedCount;
    private String isCommend;

    public String getIsCommend() {
        return isCommend;
    }

    public void setIsCommend(String isCommend) {
        this.isCommend = isCommend;
    }

    public String getIsPsycho() {
        return isPsycho;
    }

    public void setIsPsycho(String isPsycho) {
        this.isPsycho = isPsycho;
    }

    public String getListenedCount() {
        return listenedCount;
    }

    public void setListenedCount(String listenedCount) {
        this.listenedCount = listenedCount;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getTextTime() {
        return textTime;
    }

    public void setTextTime(String textTime) {
        this.textTime = textTime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getCommentUid() {
        return commentUid;
    }

    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Thirteen keys are guarded by has, so an absent key leaves that field as it was. The last two
     * use optString and are overwritten on every call, becoming an empty string when absent. All
     * steps share one try block: a JSONException prints its trace, keeps the fields set so far and
     * skips the rest, including isCommend and isPsycho. A null data throws NullPointerException,
     * which is not caught.
     */
    public void parse(JSONObject data) {
        try {
            if (data.has("tag")) {
                tag = data.getString("tag");
            }
            if (data.has("isV")) {
                isV = data.getString("isV");
            }
            if (data.has("videoTime")) {
                videoTime = data.getString("videoTime");
            }
            if (data.has("callTime")) {
                callTime = data.getString("callTime");
            }
            if (data.has("textTime")) {
                textTime = data.getString("textTime");
            }
            if (data.has("score")) {
                score = data.getString("score");
            }
            if (data.has("minPrice")) {
                minPrice = data.getString("minPrice");
            }
            if (data.has("commentUid")) {
                commentUid = data.getString("commentUid");
            }
            if (data.has("commentCount")) {
                commentCount = data.getString("commentCount");
            }
            if (data.has("commentContent")) {
                commentContent = data.getString("commentContent");
            }
            if (data.has("introduce")) {
                introduce = data.getString("introduce");
            }
            if (data.has("listenedCount")) {
                listenedCount = data.getString("listenedCount");
            }
            if (data.has("totalTime")) {
                totalTime = data.getString("totalTime");
            }
            // optString returns an empty string for a missing key, so once parse reaches these
            // lines both fields are non-null.
            isCommend = data.optString("isCommend");
            isPsycho = data.optString("isPsycho");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
