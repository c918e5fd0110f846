package com.app.pinealgland.activity.view;

/**
 * Text input that a presenter can read and fill without touching the widget.
 */
public interface EditableTextView {
    void showHint(String str);

    void setInputText(String str);

    String initActivityHelper();
}
