package com.app.pinealgland.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most two decimals.
 */
public class EditMoneyInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
