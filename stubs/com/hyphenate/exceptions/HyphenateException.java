// A stand-in for the Hyphenate chat SDK's com.hyphenate.exceptions.HyphenateException.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    /**
     * The error code is dropped here, unlike the SDK's HyphenateException, which returns it from
     * getErrorCode().
     */
    public HyphenateException(int errorCode, String description) {
        super(description);
    }
}
