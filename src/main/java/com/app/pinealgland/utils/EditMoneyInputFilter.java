/*
 * Checks each edit against the whole text it would leave, not just against the characters being
 * inserted.
 */
package com.app.pinealgland.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets into a money field only what keeps it an amount in yuan: digits with at most one point and
 * at most two digits (fen) after it. Other input is dropped whole.
 */
public class EditMoneyInputFilter implements InputFilter {

    private static final Pattern MONEY = Pattern.compile("\\d*(\\.\\d{0,2})?");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The would-be text is made of what lies before the replaced range, then the new
        // characters, then what follows the range.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Returning null keeps the edit as typed, and "" drops it. "12.3" plus "4" makes "12.34"
        // and is kept; a further "5" makes "12.345" and is dropped. Deleting everything leaves "",
        // which matches.
        return MONEY.matcher(result).matches() ? null : "";
    }
}
