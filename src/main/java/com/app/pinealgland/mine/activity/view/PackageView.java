package com.app.pinealgland.mine.activity.view;

/**
 * Screen callbacks the package and upgrade presenters call.
 */
public interface PackageView {

    void initActivityHelper();

    /**
     * Varargs, so any count of messages may be passed.
     */
    void showMessages(String... messages);

    void refreshLogic();

    void showError(String error);

    void showWarning(String warning);

    void showQuestions(String... questions);

    void recordStartTime();

    void showPickDialog(String title);

    void uploadPageStatistics();

    void showRetry();

    void showMessage(String msg);

    String checkKeyboardHeight();
}
