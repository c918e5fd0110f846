/*
 * Callbacks that show a loading dialog and open a URL, topic, service or Intent.
 */
package com.app.pinealgland.activity.view;

import android.content.Intent;

public interface NavigationView {
    void createLoadingDialog();

    void gotoUrl(String str);

    void gotoTopic(String str);

    void gotoService(Intent intent);

    void gotoActivity(Intent intent);

}
