// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMImageMessageBody; the thumbnail is
// a copy of the image made when EMChatManager.downloadThumbnail runs on the receiver's side.
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    String thumbnailLocalPath;
    EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.PENDING;
    boolean sendOriginalImage;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
        if (imageFile != null) {
            thumbnailLocalPath = localUrl;
            thumbnailDownloadStatus = EMDownloadStatus.SUCCESSED;
        }
    }

    private EMImageMessageBody(EMImageMessageBody sent) {
        super(sent);
        sendOriginalImage = sent.sendOriginalImage;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    /**
     * Gives the full image's remote path, the sender's file, where the SDK gives a separate
     * thumbnail URL from the server.
     */
    public String getThumbnailUrl() {
        return remoteUrl;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    public void setSendOriginalImage(boolean sendOriginalImage) {
        this.sendOriginalImage = sendOriginalImage;
    }

    @Override
    EMMessageBody copyForReceiver() {
        return new EMImageMessageBody(this);
    }
}
