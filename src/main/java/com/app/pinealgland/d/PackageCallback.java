package com.app.pinealgland.d;

/**
 * What PackageModel hands back: the stored package when loaded, and the new package once saved.
 */
public interface PackageCallback {
    void onLoaded(String validation, String isCall, String isText, String textPrice1, String textPrice2, String textPrice3);

    void onSaved(String[] newPackage);
}
