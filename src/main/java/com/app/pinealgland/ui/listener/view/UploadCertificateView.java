/*
 * Callbacks the upload presenter uses for the loading state, the submit button text and slot
 * tracking.
 */
package com.app.pinealgland.ui.listener.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface UploadCertificateView extends MvpView {

    void showMainLoading(boolean isShow);

    void setButtonText(String buttonText);

    /**
     * In UploadCertificateActivity, pos is a 1-based digit string, while nextFreeSlot returns a
     * 0-based index or -1.
     */
    void markSlotUsed(String pos);

    int nextFreeSlot();//获取可用空闲位置
}
