/*
 * Holds the detail of one demand: a count, the demand itself as a DemandBean, and a list of
 * responses, each a ListBean pairing a CommentBean with a ReplyBean. DemandBean carries the
 * demand's text, price, topic, solved state and poster, plus an AcceptedBean for the accepted
 * answer. The outer fields have getters only, while the nested beans have setters, so callers can
 * change respondNum or the animation flag, or build comments and replies by hand. Prices and most
 * counts stay strings, but payed, type and the comment's voiceTotal are ints.
 */
package com.app.pinealgland.data.entity;

import java.util.List;

public class MessageNeedPlazaDetail {
    /**
     * count is its own string and is not computed from list.
     */
    private String count;
    private DemandBean demand;
    private List<ListBean> list;

    public String getCount() {
        return count;
    }

    public DemandBean getDemand() {
        return demand;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * The demand itself. Its setters cover only animation and respondNum, so the other fields stay
     * as they were filled.
     */
    public static class DemandBean {
        /**
         * Defaults to false and changes only through setAnimation, independently of the other
         * fields.
         */
        private boolean animation;
        /**
         * A string that setRespondNum can overwrite, so callers can update it locally, for example
         * from "2" to "3", without any parsing here.
         */
        private String respondNum;
        /**
         * Read-only here and null until filled, so check getAccepted() before reading its fields.
         */
        private AcceptedBean accepted;
        private String addTime;
        private String content;
        private String id;
        /**
         * isSolve is a string, not a boolean, so compare it as text.
         */
        private String isSolve;
        private String price;
        private String topic;
        private String uid;
        private String username;

        public void setAnimation(boolean animation) {
            this.animation = animation;
        }

        public void setRespondNum(String respondNum) {
            this.respondNum = respondNum;
        }

        public AcceptedBean getAccepted() {
            return accepted;
        }

        public String getAddTime() {
            return addTime;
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

        /**
         * The answer the asker accepted.
         */
        public static class AcceptedBean {
            private String commentId;
            private String content;
            /**
             * payed and type are ints and read 0 when never filled, unlike the string fields
             * around them, which read null.
             */
            private int payed;
            private String price;
            private String time;
            private int type;
            private String uid;
            private String username;
            /**
             * voiceTotal is a String here, while CommentBean keeps voiceTotal as an int, so
             * copying one to the other needs a conversion.
             */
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

            public String getTime() {
                return time;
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

    /**
     * One response row. comment and reply both have setters, so rows can be built by hand as well
     * as read.
     */
    public static class ListBean {
        private CommentBean comment;
        /**
         * Stays null for a response whose reply was never set.
         */
        private ReplyBean reply;

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public void setReply(ReplyBean reply) {
            this.reply = reply;
        }

        public CommentBean getComment() {
            return comment;
        }

        public ReplyBean getReply() {
            return reply;
        }

        /**
         * Every field has a setter except payed, which has only getPayed and stays 0 unless it is
         * filled some other way.
         */
        public static class CommentBean {
            private String content;
            private String id;
            private String isV;
            private String price;
            private String sex;
            private String subType;
            private String time;
            private String uid;
            private String username;
            /**
             * An int, so setVoiceTotal takes numbers, and a string total such as AcceptedBean's
             * must be parsed first, for example "15" to 15.
             */
            private int voiceTotal;
            private String voiceUrl;
            private int payed;

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsV(String isV) {
                this.isV = isV;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setSubType(String subType) {
                this.subType = subType;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setVoiceTotal(int voiceTotal) {
                this.voiceTotal = voiceTotal;
            }

            public void setVoiceUrl(String voiceUrl) {
                this.voiceUrl = voiceUrl;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getIsV() {
                return isV;
            }

            public int getPayed() {
                return payed;
            }

            public String getPrice() {
                return price;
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

            public int getVoiceTotal() {
                return voiceTotal;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }
        }

        /**
         * A reply has setters for all six fields but getters only for content, time and username,
         * so id, isV and uid can be written but not read back through this class.
         */
        public static class ReplyBean {
            private String content;
            private String id;
            private String isV;
            private String time;
            private String uid;
            private String username;

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIsV(String isV) {
                this.isV = isV;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
