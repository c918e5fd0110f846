/*
 * Holds a listener's profile fields, read from a JSON object by parse and exposed through getters
 * only. optString gives an empty string for an absent key, while pic stays null unless the JSON
 * holds a "pic" object.
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class ListenerEntity {
    private String age;
    private String cornerMark;
    private String miniCharge;
    private Entity.Pic pic;
    private String sex;
    private String uid;
    private String username;

    public String getAge() {
        return age;
    }

    public String getCornerMark() {
        return cornerMark;
    }

    public String getMiniCharge() {
        return miniCharge;
    }

    public Entity.Pic getPic() {
        return pic;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void parse(JSONObject json) {
        age = json.optString("age");
        cornerMark = json.optString("cornerMark");
        miniCharge = json.optString("miniCharge");
        // pic is built only from an object value; otherwise it keeps its old value, which is null
        // on a new instance.
        if (json.optJSONObject("pic") != null)
            pic = new Entity.Pic(json.optJSONObject("pic"));
        sex = json.optString("sex");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
