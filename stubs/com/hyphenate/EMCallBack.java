// A stand-in for the Hyphenate chat SDK's com.hyphenate.EMCallBack (the in-process chat replacement in stubs/com/hyphenate).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
