/*
 * A labelled text input made of a key label, an editable value and an optional divider, inflated
 * from widget_common_edit. init binds the views and applies the XML attributes once, at
 * construction. Callers then read or write the value with getValue and setValue, or observe edits
 * through textChanges.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import rx.Observable;

public class CustomEdit extends RelativeLayout {
    @Bind(R.id.key_tv)
    TextView keyTv;
    @Bind(R.id.value_edit)
    EditText valueEdit;
    @Bind(R.id.divider)
    View     divider;

    public CustomEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.widget_common_edit, this);
        ButterKnife.bind(this, view);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomEdit, 0, 0);

        try {
            // Index 0 is the label and index 1 the hint; an empty value keeps the layout's default
            // for either one.
            if (!TextUtils.isEmpty(typedArray.getString(0)))
                keyTv.setText(typedArray.getString(0));
            if (!TextUtils.isEmpty(typedArray.getString(1)))
                valueEdit.setHint(typedArray.getString(1));
            // Index 2 turns the divider on and defaults to false, so the divider is hidden unless
            // the attribute is set.
            boolean dividerEnable = typedArray.getBoolean(2, false);
            if (dividerEnable) {
                divider.setVisibility(VISIBLE);
            } else divider.setVisibility(GONE);
        } finally {
            typedArray.recycle();
        }
    }

    public String getValue() {
        return valueEdit.getText().toString();
    }

    /**
     * Null or empty input is ignored, so setValue("") leaves any existing text in place rather
     * than clearing the field.
     */
    public void setValue(String value) {
        if (!TextUtils.isEmpty(value))
            valueEdit.setText(value);
    }

    /**
     * Emits the value field's text on each change, as RxTextView does, starting with the current
     * text when subscribed.
     */
    public Observable<CharSequence> textChanges() {
        return RxTextView.textChanges(valueEdit);
    }
}
