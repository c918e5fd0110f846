/*
 * Holds a list of encouragement entries together with a list of tag counts. Entries can be filled
 * one by one from JSON through ListBean.parse, and setReply can attach a reply afterwards. The two
 * outer lists have getters only and stay null unless they are filled elsewhere.
 */
package com.app.pinealgland.data.entity;

import java.util.List;
import org.json.JSONObject;

public class MessageMyEncourage {
    private List<ListBean> list;
    private List<TagListBean> tagList;

    public List<ListBean> getList() {
        return list;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public static class ListBean {
        private String reply;
        private String detail;
        private String id;
        private String orderDetail;
        private String score;
        /**
         * serve_uid and uid come from separate JSON keys in parse, so the two are never taken from
         * one field.
         */
        private String serve_uid;
        private String tag;
        private String time;
        private String uid;
        private String username;

        /**
         * Changes only reply and leaves the other parsed fields as they are.
         */
        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getOrderDetail() {
            return orderDetail;
        }

        public String getReply() {
            return reply;
        }

        public String getScore() {
            return score;
        }

        public String getServe_uid() {
            return serve_uid;
        }

        public String getTag() {
            return tag;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Overwrites all ten fields, and a key missing from the JSON object becomes an empty
         * string, so a reply set earlier with setReply is replaced too.
         */
        public void parse(JSONObject json) {
            reply = json.optString("reply");
            detail = json.optString("detail");
            id = json.optString("id");
            orderDetail = json.optString("orderDetail");
            score = json.optString("score");
            serve_uid = json.optString("serve_uid");
            tag = json.optString("tag");
            time = json.optString("time");
            uid = json.optString("uid");
            username = json.optString("username");
        }
    }

    /**
     * One tag with its count, num, kept as text.
     */
    public static class TagListBean {
        private String num;
        private String tag;

        public String getNum() {
            return num;
        }

        public String getTag() {
            return tag;
        }
    }
}
