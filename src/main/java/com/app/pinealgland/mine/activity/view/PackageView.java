/*
 * View callbacks driven by a presenter: loading and retry states, warnings, question and
 * certificate lists, picture upload results, pick dialogs and an upgrade-success notice.
 */
package com.app.pinealgland.mine.activity.view;

public interface PackageView {

    void hideLoading();

    /**
     * Varargs, so any count of questions may be passed.
     */
    void showQuestions(String... questions);

    void showPic1Uploaded();

    void showCropPickDialog(String title);

    void showWarning(String warning);

    void showCertificateUploads(String... questions);

    void showPic2Uploaded();

    void showPickDialog(String title);

    void onUpgradeSuccess();

    void showRetry();

    void showLoading(String msg);

    String checkKeyboardHeight();
}
