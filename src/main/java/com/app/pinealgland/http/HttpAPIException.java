/*
 * Unchecked exception holding an API result code and message; neither is passed to
 * RuntimeException, so getMessage() returns null.
 */
package com.app.pinealgland.http;

public class HttpAPIException extends RuntimeException {

    private int resultCode;

    private String resultMessage;

    private String responseBody;

    public HttpAPIException(int resultCode, String resultMessage) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }

    public HttpAPIException(int resultCode, String resultMessage, String responseBody) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
    }
}
