/*
 * Declares a contract of two actions, each given a text string.
 */
package com.app.pinealgland.activity.callback;

public interface TextActionCallback {
    void onPrimary(String text);

    void onSecondary(String text);
}
