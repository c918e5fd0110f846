/*
 * Defines callbacks for an upload screen: loading state, progress, success, failure, reset and
 * enabling upload.
 */
package com.app.pinealgland.ui.discover.speech.view;

import com.app.pinealgland.ui.base.core.MvpView;

public interface UploadRadioView extends MvpView {
    void showMainLoading(boolean show);
    void setProgress(float percent);
    //上传成功
    void showSuccess();
    //上传失败
    void showError();
    //状态重置
    void reSetStatus();

    void enableUpload(boolean b);
}
