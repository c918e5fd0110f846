/*
 * Stores two assistant switch values as raw strings; isAssitant reads only the first one as a
 * boolean.
 */
package com.app.pinealgland.data.entity;

public class MessageAssitant {
    /**
     * is_assistant_on
     * 1 用户开起小秘书
     * 其他: 用户关闭小秘书
     */
    private String is_assistant_on;

    private String isSystemAssistOn;

    public String getIs_assistant_on() {
        return is_assistant_on;
    }

    public void setIs_assistant_on(String is_assistant_on) {
        this.is_assistant_on = is_assistant_on;
    }

    public String getIsSystemAssistOn() {
        return isSystemAssistOn;
    }

    public void setIsSystemAssistOn(String isSystemAssistOn) {
        this.isSystemAssistOn = isSystemAssistOn;
    }

    public boolean isAssitant(){
        // Calling equals on the literal makes a null field give false; only exactly "1" counts as
        // on.
        return "1".equals(is_assistant_on);
    }


}
