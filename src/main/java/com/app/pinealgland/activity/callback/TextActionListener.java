/*
 * Declares primary and secondary actions, each receiving a text string.
 */
package com.app.pinealgland.activity.callback;

public interface TextActionListener {
    void onPrimary(String text);

    void onSecondary(String text);
}
