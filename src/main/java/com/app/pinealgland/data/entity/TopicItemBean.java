/*
 * Holds a title, an integer query value and a position, fixed at construction but settable later.
 * getTitle returns the title to code that uses DropMenuBean.CommonTitileBean.
 */
package com.app.pinealgland.data.entity;

/**
 * 主题的item
 */

public class TopicItemBean  implements DropMenuBean.CommonTitileBean{

    private String mTitile;
    private int mQueryValue;
    private int mPos;

    public TopicItemBean(String title, int queryValue, int pos) {
        this.mTitile = title;
        this.mQueryValue = queryValue;
        this.mPos = pos;
    }

    public String getmTitile() {
        return mTitile;
    }

    public void setmTitile(String mTitile) {
        this.mTitile = mTitile;
    }

    public int getmQueryValue() {
        return mQueryValue;
    }

    public void setmQueryValue(int mQueryValue) {
        this.mQueryValue = mQueryValue;
    }

    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
    }

    /**
     * Meant for logging; it prints all three values and labels the title field with its own tag.
     */
    @Override
    public String toString() {
        return "TopicItemBean{" +
                "mTitile(话题)='" + mTitile + '\'' +
                ", mQueryValue=" + mQueryValue +
                ", mPos=" + mPos +
                '}';
    }

    @Override
    public String getTitle() {
        return mTitile;
    }
}
