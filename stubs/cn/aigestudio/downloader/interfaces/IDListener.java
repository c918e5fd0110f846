// A stand-in for AigeStudio Downloader's cn.aigestudio.downloader.interfaces.IDListener: a
// download's progress, in bytes. DLManager calls it on the main thread.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public interface IDListener {
    void onPrepare();

    void onStart(String fileName, String realUrl, int fileLength);

    void onProgress(int progress);

    void onStop(int progress);

    void onFinish(File file);

    void onError(int status, String error);
}
