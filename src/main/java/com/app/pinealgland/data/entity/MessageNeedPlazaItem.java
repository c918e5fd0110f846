/*
 * Holds a list of ListBean entries, each with string fields for topic, content, price, respondNum
 * and the owning user, plus an optional AcceptedBean. Only animation and topic have setters. Every
 * other value, the outer list included, can only be written by a reflective mapper, and stays
 * null, false or 0 when its key is absent.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageNeedPlazaItem {
    /**
     * Null rather than empty when the reply has no list, so callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Can be changed after loading through setAnimation, unlike most fields in this entry.
         */
        private boolean animation;
        private String topic;
        private MessageNeedPlazaItem.ListBean.AcceptedBean accepted;
        private String content;
        private String id;
        /**
         * Kept as a string, so callers compare its text rather than test a boolean.
         */
        private String isSolve;
        private String pic;
        private String price;
        private String respondNum;
        private String uid;
        private String username;

        public void setAnimation(boolean animation) {
            this.animation = animation;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        /**
         * Null when the entry carries no accepted object, so check before reading its fields.
         */
        public MessageNeedPlazaItem.ListBean.AcceptedBean getAccepted() {
            return accepted;
        }

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getIsSolve() {
            return isSolve;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getRespondNum() {
            return respondNum;
        }

        public String getTopic() {
            return topic;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public boolean isAnimation() {
            return animation;
        }

        public static class AcceptedBean {
            private String commentId;
            private String content;
            /**
             * payed and type are ints and read as 0 when absent, whereas the string fields in this
             * bean read as null.
             */
            private int payed;
            private String price;
            private int type;
            private String uid;
            private String username;
            private String voiceTotal;
            private String voiceUrl;

            public String getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public int getPayed() {
                return payed;
            }

            public String getPrice() {
                return price;
            }

            public int getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getVoiceTotal() {
                return voiceTotal;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }
    }
}
