/*
 * Holds a user list entry with an id, a uid and a username, set by parse().
 */
package com.app.pinealgland.entity;

import org.json.JSONObject;

public class UserItem {
    private String id;
    private String uid;
    private String username;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * id and uid are separate keys; a missing one gives an empty string.
     */
    public void parse(JSONObject json) {
        id = json.optString("id");
        uid = json.optString("uid");
        username = json.optString("username");
    }
}
