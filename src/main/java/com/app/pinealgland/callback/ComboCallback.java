/*
 * Reports only whether loading worked; it carries no data either way.
 */
package com.app.pinealgland.callback;

/**
 * The outcome of loading a combo (package) setting.
 */
public interface ComboCallback {
    void onSuccess();

    void onFailure();
}
