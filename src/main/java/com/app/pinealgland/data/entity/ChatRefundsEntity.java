/*
 * Reads a refund reply holding two optional nested objects, text and voice, and turns each into an
 * id and message pair through the nested Type class. parse returns the same instance so it can be
 * chained after the constructor.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatRefundsEntity {

    private Type text;
    private Type voice;

    /**
     * If a key is present but its value is not a JSON object, getJSONObject throws and the
     * exception is caught and printed. In that case text may already be set while voice is left as
     * it was.
     */
    public ChatRefundsEntity parse(JSONObject response) {
        try {

            if (response.has("text")) {
                text = new Type().parse(response.getJSONObject("text"));
            }

            if (response.has("voice")) {
                voice = new Type().parse(response.getJSONObject("voice"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public Type getText() {
        return text;
    }

    public void setText(Type text) {
        this.text = text;
    }

    public Type getVoice() {
        return voice;
    }

    public void setVoice(Type voice) {
        this.voice = voice;
    }

    public static class Type {
        private String id;
        private String msg;

        /**
         * optString yields an empty string, not null, for a missing id or msg.
         */
        public Type parse(JSONObject response){
            id = response.optString("id");
            msg = response.optString("msg");
            return this;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
