package com.app.pinealgland.activity.view;

/**
 * Text input screen that a presenter can read, show messages on, and close with the chosen name.
 */
public interface EditableTextView {
    void finishWithName(String str);

    void showMessage(String str);

    String getInputText();
}
