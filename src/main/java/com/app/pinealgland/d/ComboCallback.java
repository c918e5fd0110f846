package com.app.pinealgland.d;

/**
 * The outcome of loading a combo (package) setting.
 */
public interface ComboCallback {
    void onSuccess();

    void onFailure();
}
