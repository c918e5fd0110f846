/*
 * Contract for the service rating screen: it shows toasts, loading and a dialog, and displays the
 * level, head, title and user name. It opens payment with an Intent and returns the chosen
 * SERVICE_QUALITY and a tag.
 */
package com.app.pinealgland.activity.view;

import android.content.Intent;

import com.app.pinealgland.activity.ServiceEstimateActivity;

public interface ServiceEstimateView {
    void showToast(String text);

    void showLoading();

    void cancelLoading();

    void showDialog();

    void setLevel(String level);

    void setHead(String head);

    void gotoPlayTour();

    void toPaywayActivity(Intent intent);

    ServiceEstimateActivity.SERVICE_QUALITY getServiceScore();

    String getTag();

    void setTitle(String str);

    void setUsername(String username);
}
