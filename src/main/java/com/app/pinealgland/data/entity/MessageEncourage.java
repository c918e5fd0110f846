/*
 * Holds one encouragement tied to an order: detail, encourage, level, tag, orderId, sell_uid and
 * the writer's uid and username. noComment is the only int and reads 0 when it was never filled;
 * the string fields read null.
 */
package com.app.pinealgland.data.entity;


public class MessageEncourage {
    private String detail;
    private String encourage;
    private String level;
    private int noComment;
    private String orderId;
    private String sell_uid;
    private String tag;
    private String uid;
    private String username;

    public String getDetail() {
        return detail;
    }

    public String getEncourage() {
        return encourage;
    }

    public String getLevel() {
        return level;
    }

    public int getNoComment() {
        return noComment;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSell_uid() {
        return sell_uid;
    }

    public String getTag() {
        return tag;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * A separate holder of detail, tag, uid and username with getters only; the outer encourage
     * field is a String, not this type.
     */
    public static class EncourageBean {
        private String detail;
        private String tag;
        private String uid;
        private String username;

        public String getDetail() {
            return detail;
        }

        public String getTag() {
            return tag;
        }

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }
    }
}
