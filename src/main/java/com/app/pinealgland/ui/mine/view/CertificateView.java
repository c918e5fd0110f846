package com.app.pinealgland.ui.mine.view;

import com.app.pinealgland.ui.base.core.MvpView;

/**
 * View contract for toggling the certificate display and turning assistant mode off.
 */
public interface CertificateView extends MvpView{
    void showCertificate(boolean isShow);

    public void closeAssistantMode();
}
