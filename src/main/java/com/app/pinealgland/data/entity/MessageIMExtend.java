package com.app.pinealgland.data.entity;


public class MessageIMExtend {
    private String body;
    private ExtBean ext;
    private String msgID;
    private long msgTime;
    private MessageIMExtend template;
    private boolean animation;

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

    public MessageIMExtend getTemplate() {
        return template;
    }

    public boolean isAnimation() {
        return animation;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public static class ExtBean {
        private String info;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public static class InfoBean {

        }
    }
}
