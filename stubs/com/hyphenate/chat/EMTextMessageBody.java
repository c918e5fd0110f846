// A stand-in for the Hyphenate chat SDK's com.hyphenate.chat.EMTextMessageBody.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    EMMessageBody copyForReceiver() {
        return this;
    }

    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
