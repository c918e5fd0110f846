/*
 * Plain holder for a picture entry: a nested id object, cKey, an integer addTime, a filename and a
 * num string. It has no logic beyond getters and setters.
 */
package com.app.pinealgland.data.entity;

/**
 * 认证相关
 */

public class MessageAuthPic {
    private IdBean _id;
    private String cKey;
    private int addTime;
    private String filename;
    private String num;

    public IdBean get_id() {
        return _id;
    }

    public void set_id(IdBean _id) {
        this._id = _id;
    }

    public String getCKey() {
        return cKey;
    }

    public void setCKey(String cKey) {
        this.cKey = cKey;
    }

    public int getAddTime() {
        return addTime;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Wraps the single string kept under $oid, so the id is reached as get_id().get$oid(); get_id
     * returns null when no id object was set.
     */
    public static class IdBean {
        private String $oid;

        public String get$oid() {
            return $oid;
        }

        public void set$oid(String $oid) {
            this.$oid = $oid;
        }
    }
}
