/*
 * Holds a list of comments, each with content, id, time and the commenter's uid and username as
 * strings. There are only getters, so the values come from outside these methods and getList
 * returns null until then.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageAudioComment {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String content;
        private String id;
        private String time;
        private String uid;
        private String username;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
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
    }
}
