/*
 * Declares what a call panel display must support: phone image, time and prompt text, visibility
 * of the call and privacy-tip views, and intents or screens to open.
 */
package com.app.pinealgland.fragment.view;

import android.content.Intent;

public interface CallPanelView {
    void setPhoneImage(int i);

    void gotoCall(Intent intent);

    void setTvCallVisibility(int visibility);

    void setPrivacyTipVisibility(int visibility);

    void setTime(String s);

    void setPrompt(String s);

    void gotoKefu(Intent intent);

    void openPlaceOrder();

    void showSlSelecterConfirm();

    void gotoGiveGiftBag();

}
