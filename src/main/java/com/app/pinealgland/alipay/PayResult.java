/*
 * Splits the raw answer at semicolons and keeps resultStatus and memo. Both stay null for an empty
 * answer or a missing key.
 */
package com.app.pinealgland.alipay;

import android.text.TextUtils;

/**
 * The answer of the Alipay client, "resultStatus={9000};memo={...};result={...}", split into its
 * parts: resultStatus 9000 means paid, memo is the client's message.
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // startsWith matches any part that begins with the key, and a repeated key keeps its
            // last value.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    /**
     * Cuts between the key's ={ and the last }. For resultStatus={9000}, the prefix is 14
     * characters and the last } is at index 18, which gives 9000.
     */
    private static String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMessage() {
        return memo;
    }
}
