/*
 * Holds one titled entry usable wherever DropMenuBean.CommonTitileBean is expected: display text,
 * an integer query value and a position. All three are set by the constructor and can be changed
 * through the setters. getTitle satisfies the interface by returning the stored text.
 */
package com.app.pinealgland.data.entity;

/**
 * 主题的item
 */

public class TopicFilterItemBean implements DropMenuBean.CommonTitileBean{

    private String mTitile;
    private int mQueryValue;
    private int mPos;

    public TopicFilterItemBean(String title, int mQueryValue, int mPos) {
        this.mTitile = title;
        this.mQueryValue = mQueryValue;
        this.mPos = mPos;
    }

    public int getmPos() {
        return mPos;
    }

    public void setmPos(int mPos) {
        this.mPos = mPos;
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

    /**
     * Returns the same value as getmTitile, so a change made through setmTitile also changes what
     * this returns.
     */
    @Override
    public String getTitle() {
        return mTitile;
    }

    @Override
    public String toString() {
        return "TopicFilterItemBean{" +
                "mTitile(筛选)='" + mTitile + '\'' +
                ", mQueryValue=" + mQueryValue +
                ", mPos=" + mPos +
                '}';
    }
}
