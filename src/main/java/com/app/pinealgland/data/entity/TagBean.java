package com.app.pinealgland.data.entity;


public class TagBean {
    private boolean check;
    private String title;
    private String type;
    private boolean userDefined;

    public TagBean(String title, boolean check, boolean userDefined, String type) {
        this.title = title;
        this.check = check;
        this.userDefined = userDefined;
        this.type = type;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCheck() {
        return check;
    }

    public boolean isUserDefined() {
        return userDefined;
    }
}
