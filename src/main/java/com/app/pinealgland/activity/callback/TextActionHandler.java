/*
 * A two-action contract where each implementation receives the text to act on.
 */
package com.app.pinealgland.activity.callback;

public interface TextActionHandler{
    void onPrimary(String text);
    void onSecondary(String text);
}
