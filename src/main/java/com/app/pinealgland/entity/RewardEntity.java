/*
 * Mutable holder for a price, a type code, a text and a selected flag, with public static type
 * codes that callers compare against getType.
 */
package com.app.pinealgland.entity;

public class RewardEntity {
    public static String TYPE_REWARD = "1";//普通打赏类型
    public static String TYPE_CALL = "2";
    public static String TYPE_TEXT = "3";

    private String price = "0";
    /**
     * The defaults, price "0" and type "1" (equal to TYPE_REWARD), apply only with the no-argument
     * constructor; the four-argument constructor overwrites both.
     */
    private String type = "1";
    private String text;
    private boolean selected;

    public RewardEntity() {
    }

    /**
     * isSelected is a Boolean unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public RewardEntity(String price, Boolean isSelected, String type, String text) {
        this.price = price;
        this.selected = isSelected;
        this.type = type;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean isSelected) {
        this.selected = isSelected;
    }
}
