// A stand-in for Boxing's com.bilibili.boxing.loader.IBoxingCallback: the outcome of showing a picture.
package com.bilibili.boxing.loader;

public interface IBoxingCallback {
    void onSuccess();

    void onFail(Throwable t);
}
