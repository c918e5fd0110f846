/*
 * Carries one item of a followed-users feed, filled from a JSON object by parse() and then read
 * through getters. parse() copies only the flat string fields. topic and userPic start as fresh
 * empty objects and keep them, because nothing here replaces them.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;
import com.app.pinealgland.entity.topic.BaseContentWindow;

public class FocusTrend {
    private String avatar;
    private String content;
    private String targetId;
    private String time;
    /**
     * Created up front so getTopic() never returns null, even though parse() does not fill it.
     */
    private BaseContentWindow topic = new BaseContentWindow();
    private String type;
    private String uid;
    private Entity.Pic userPic = new Entity.Pic();
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTime() {
        return time;
    }

    public BaseContentWindow getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public Entity.Pic getUserPic() {
        return userPic;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Each key missing from json reads as an empty string, so after a call none of these seven
     * fields is null.
     */
    public void parse(JSONObject json) {
        avatar = json.optString("avatar");
        content = json.optString("content");
        targetId = json.optString("targetId");
        time = json.optString("time");
        type = json.optString("type");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
