/*
 * Declares order-placing actions: submitting or confirming with a pay type and note, and setting
 * mode, status and logic refresh.
 */
package com.app.pinealgland.fragment.view;

/**
 * 下单相应控制接口
 */

public interface OrderActionView {
    void initActivityHelper();

    void submit(String s, String payType, String remark);

    void setMode(int mode);

    void refreshLogic();

    void confirm(String s, String payType, String extra);

    void setStatus(int status);
}
