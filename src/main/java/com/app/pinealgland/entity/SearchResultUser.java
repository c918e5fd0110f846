/*
 * Holds one user from a search result: uid, name, a white-list state string and a picture, all set
 * by parseFromJson().
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class SearchResultUser {
    private Entity.Pic pic;
    private String uid;
    private String username;
    private String whiteListState;

    public Entity.Pic getPic() {
        return pic;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getWhiteListState() {
        return whiteListState;
    }

    public void parseFromJson(JSONObject json) {
        uid = json.optString("uid");
        username = json.optString("username");
        whiteListState = json.optString("whiteListState");
        // A new Entity.Pic is built on every call, from the nested "pic" object, or from null when
        // that key is absent or not an object.
        pic = new Entity.Pic(json.optJSONObject("pic"));
    }
}
