/*
 * Describes one payment option in a selectable list: an icon resource id, a title, an intro and a
 * payment type, plus a checked flag.
 */
package com.app.pinealgland.data.entity;

public class PayTypeBean {
    private int iconResId;      //图标

    private String typeTitle;   //类型标题

    private String typeIntro;   //类型简介

    private String payType;     //支付方式

    /**
     * Each bean holds only its own flag; nothing in this class keeps the flags of other options in
     * step.
     */
    private boolean isCheck;

    /**
     * Sets the four descriptive fields through their setters. isCheck is not a parameter and
     * starts false, so the caller marks the chosen option with setCheck.
     */
    public PayTypeBean(int iconResId, String typeTitle, String typeIntro, String payType) {
        setIconResId(iconResId);
        setPayType(payType);
        setTypeIntro(typeIntro);
        setTypeTitle(typeTitle);
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getTypeIntro() {
        return typeIntro;
    }

    public void setTypeIntro(String typeIntro) {
        this.typeIntro = typeIntro;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
