/*
 * Plain chat message with sender, recipient, text and a long timestamp. It converts to and from
 * JSON under the keys uid, toUid, msg and time.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsg {
    public String uid;
    public long time;
    public String msg;
    public String toUid;

    /**
     * Field-by-field copy from another message.
     */
    public void copy(ChatMsg entity) {
        uid = entity.uid;
        time = entity.time;
        msg = entity.msg;
        toUid = entity.toUid;
    }

    /**
     * Sender then recipient joined by an underscore, so the two directions of one chat get
     * different keys, e.g. "a_b" and "b_a".
     */
    public String getSavekey() {
        return uid + "_" + toUid;
    }

    public String toJsonStr() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid",uid);
        json.put("toUid",toUid);
        json.put("msg",msg);
        json.put("time",time);
        return json.toString();
    }

    public void parse(JSONObject json) throws JSONException {
        uid = json.getString("uid");
        toUid = json.getString("toUid");
        msg = json.getString("msg");
        time = json.getLong("time");
    }
}
