/*
 * Models a received instant message for display: its body text, message id, a long send time, an
 * animation flag, and an ext tree whose InfoBean holds string fields such as action, ids, user,
 * title, URLs and voice data. getTemplate is the entry point, because it returns an instance whose
 * ext already exists, so callers can call setInfo on getExt() without a null check. A plain new
 * instance has a null ext. Body, id and time are then filled by setters, while the info fields
 * have only getters.
 */
package com.app.pinealgland.data.entity;


public class MessageIMExtend {
    private String body;
    private String msgID;
    /**
     * Kept as a long, and the class does not fix its unit, so it carries whatever value setMsgTime
     * was given.
     */
    private long msgTime;
    private ExtBean ext;
    /**
     * Defaults to false and changes only through setAnimation.
     */
    private boolean animation;

    public void setBody(String body) {
        this.body = body;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getBody() {
        return body;
    }

    public ExtBean getExt() {
        return ext;
    }

    public String getMsgID() {
        return msgID;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * A blank one to fill from a received message, its ext ready for the info.
     */
    public static MessageIMExtend getTemplate() {
        MessageIMExtend extend = new MessageIMExtend();
        // Only ext is created here; ext.info stays null until setInfo, so getExt().getInfo() on a
        // fresh template returns null.
        extend.ext = new ExtBean();
        return extend;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public boolean isAnimation() {
        return animation;
    }

    /**
     * Wraps the InfoBean, which setInfo can replace; nothing else is stored at this level.
     */
    public static class ExtBean {
        private InfoBean info;

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public InfoBean getInfo() {
            return info;
        }

        /**
         * Every payload field is a string, including the durations and timeStamp, so callers must
         * parse them before doing arithmetic. fMale is the one boolean and reads false when it was
         * never filled.
         */
        public static class InfoBean {
            private String action;
            private String applyId;
            private String fileduration;
            private String id;
            private String logId;
            private String orderId;
            private String refundId;
            private String sex;
            private String subContent;
            private String systemType;
            private String timeStamp;
            private String title;
            private String toId;
            private String toUid;
            private String uid;
            private String uniCode;
            private String url;
            private String username;
            private String voiceDuration;
            private String voiceUrl;
            private String website;
            private boolean fMale;

            public String getAction() {
                return action;
            }

            public String getApplyId() {
                return applyId;
            }

            public String getFileduration() {
                return fileduration;
            }

            public String getId() {
                return id;
            }

            public String getLogId() {
                return logId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getRefundId() {
                return refundId;
            }

            public String getSex() {
                return sex;
            }

            public String getSubContent() {
                return subContent;
            }

            public String getSystemType() {
                return systemType;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getTitle() {
                return title;
            }

            public String getToId() {
                return toId;
            }

            public String getToUid() {
                return toUid;
            }

            public String getUid() {
                return uid;
            }

            public String getUniCode() {
                return uniCode;
            }

            public String getUrl() {
                return url;
            }

            public String getUsername() {
                return username;
            }

            public String getVoiceDuration() {
                return voiceDuration;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getWebsite() {
                return website;
            }

            public boolean isFMale() {
                return fMale;
            }

            public static class Intent {

            }
        }
    }
}
