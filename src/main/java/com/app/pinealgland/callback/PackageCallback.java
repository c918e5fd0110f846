/*
 * Two separate hooks: onLoaded gets the six package settings as strings, and onSaved gets the
 * names returned after a save.
 */
package com.app.pinealgland.callback;

/**
 * The package settings as loaded, and the names the server gives back after a save.
 */
public interface PackageCallback {
    void onLoaded(String validation, String isCall, String isText, String textPrice1, String textPrice2, String textPrice3);

    void onSaved(String[] packageNames);
}
