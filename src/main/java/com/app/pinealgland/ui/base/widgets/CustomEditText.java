/*
 * An AppCompat EditText that strips a fixed set of symbol characters from typed or pasted text and
 * ignores the Enter key. All three constructors install the same single input filter.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class CustomEditText extends AppCompatEditText {

    private static String forbiddenChars = "_~#^|$%&*!";

    public CustomEditText(Context context) {
        super(context);
        setupFilters();
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupFilters();
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFilters();
    }

    private void setupFilters() {
        // setFilters replaces the whole filter array, so afterwards this filter is the only one
        // active on the field.
        setFilters(new InputFilter[]{inputFilter});
    }

    private InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            // Drops every character of forbiddenChars from the inserted text, so pasted text such
            // as "a#" keeps "a". Returning null keeps the input unchanged when none is there.
            if (source == null) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                if (forbiddenChars.indexOf(source.charAt(i)) < 0) {
                    kept.append(source.charAt(i));
                }
            }
            // Null tells the framework to accept the source unchanged; otherwise the kept text
            // replaces it. For source "ab#" with start 0 and end 3, kept is "ab", whose length 2
            // differs from 3, so "ab" is inserted.
            return kept.length() == end - start ? null : kept;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Enter, so super never handles it and a key press cannot type a
        // line break.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
