// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMFileMessageBody. In this in-process
// replacement the "remote" copy of an attachment is the sender's file: EMChatManager's downloads
// copy it to the receiver's local path.
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    String fileName;
    String localUrl;
    String remoteUrl;
    /**
     * Always empty here, while in the SDK the server supplies the secret needed to download the
     * attachment.
     */
    String secret = "";
    EMDownloadStatus downloadStatus = EMDownloadStatus.PENDING;

    EMFileMessageBody(File file) {
        if (file != null) {
            fileName = file.getName();
            localUrl = file.getAbsolutePath();
            remoteUrl = localUrl;
            downloadStatus = EMDownloadStatus.SUCCESSED;
        }
    }

    EMFileMessageBody(EMFileMessageBody sent) {
        fileName = sent.fileName;
        remoteUrl = sent.remoteUrl;
        secret = sent.secret;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }
}
