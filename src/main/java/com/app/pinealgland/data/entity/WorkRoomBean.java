/*
 * Holds a work room's id, name and picture, plus its member and order counts, all as text and
 * filled by parse from a JSONObject.
 */
package com.app.pinealgland.data.entity;

import org.json.JSONObject;

public class WorkRoomBean {
    private String id;
    private String memberCount;
    private String name;
    private String orderCount;
    private String pic;

    public String getId() {
        return id;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getName() {
        return name;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Returns this so a caller can create and fill an instance in one expression, as in new
     * WorkRoomBean().parse(json); missing keys become empty strings.
     */
    public WorkRoomBean parse(JSONObject json) {
        id = json.optString("id");
        memberCount = json.optString("memberCount");
        name = json.optString("name");
        orderCount = json.optString("orderCount");
        pic = json.optString("pic");
        return this;
    }
}
