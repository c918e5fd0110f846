/*
 * Minimal user record filled from JSON. parse copies uid, username, type and isV as strings when
 * their keys exist, and builds a new Entity.Pic from a nested userPic object.
 */
package com.app.pinealgland.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleUser {

    private String uid;
    private String isV;
    private String username;
    private Entity.Pic userPic;
    private String type;

    public String getIsV() {
        return isV;
    }

    public void setIsV(String isV) {
        this.isV = isV;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Entity.Pic getUserPic() {
        return userPic;
    }

    public void setUserPic(Entity.Pic userPic) {
        this.userPic = userPic;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void parse(JSONObject jsonObject) throws JSONException {
        if(jsonObject.has("uid"))
            uid = jsonObject.getString("uid");
        if(jsonObject.has("username"))
            username = jsonObject.getString("username");
        // Unlike in SessionUser, userPic stays null on a new object when the key is absent, so
        // callers must null-check getUserPic. A present key replaces any earlier Pic.
        if(jsonObject.has("userPic")){
            userPic = new Entity.Pic();
            userPic.parse(jsonObject.getJSONObject("userPic"));
        }
        if(jsonObject.has("type"))
            type = jsonObject.getString("type");
        if(jsonObject.has("isV"))
            isV = jsonObject.getString("isV");
    }
}
