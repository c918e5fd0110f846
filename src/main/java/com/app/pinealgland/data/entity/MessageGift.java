/*
 * Holds a list of gift records, each with an action, content, date, num, picture URL and the
 * user's uid and username. There are only getters, so the entries are filled from outside and read
 * null until then; num is text, not a number.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageGift {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String action;
        private String content;
        private String date;
        private String num;
        private String picUrl;
        private String uid;
        private String username;

        public String getAction() {
            return action;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getNum() {
            return num;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
