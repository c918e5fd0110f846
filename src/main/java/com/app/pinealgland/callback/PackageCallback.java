package com.app.pinealgland.callback;

/**
 * The package settings as loaded, the names the server gives back after a save, and why a load or
 * save failed.
 */
public interface PackageCallback {
    void onLoaded(String validation, String isCall, String isText, String textPrice1, String textPrice2, String textPrice3);

    void onSaved(String[] packageNames);

    void onFail(String err);
}
