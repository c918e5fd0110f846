// A stand-in for the Hyphenate chat SDK's com.hyphenate.EMError: the error codes this replacement reports.
package com.hyphenate;

public class EMError {
    public static final int GENERAL_ERROR = 1;
    public static final int INVALID_USER_NAME = 101;
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int FILE_NOT_FOUND = 401;
    public static final int MESSAGE_INVALID = 500;
}
