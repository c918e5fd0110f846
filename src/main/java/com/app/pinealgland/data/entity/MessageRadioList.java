/*
 * Holds a list of entries, each with string id, topic, lockPic, playNum and commentNum values. No
 * code here assigns these, so they stay null unless a reflective mapper fills them.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageRadioList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Counts are kept as strings, so callers must parse them before doing arithmetic.
         */
        private String commentNum;
        private String id;
        private String lockPic;
        private String playNum;
        private String topic;

        public String getCommentNum() {
            return commentNum;
        }

        public String getId() {
            return id;
        }

        public String getLockPic() {
            return lockPic;
        }

        public String getPlayNum() {
            return playNum;
        }

        public String getTopic() {
            return topic;
        }
    }
}
