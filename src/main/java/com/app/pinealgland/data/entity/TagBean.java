package com.app.pinealgland.data.entity;


public class TagBean {
    private String title;
    private String type;
    private boolean check;
    private boolean userDefined;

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

    public void setCheck(boolean check) {
        this.check = check;
    }
}
