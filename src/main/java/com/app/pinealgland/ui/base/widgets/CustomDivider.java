/*
 * Shows a horizontal row with an optional icon and a title, inflated from widget_common_label into
 * the view itself. Both constructors run init, which binds the child views through ButterKnife
 * before reading the XML attributes, so the fields are set before they are used.
 */
package com.app.pinealgland.ui.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;

public class CustomDivider extends LinearLayout {
    @Bind(R.id.icon_iv)
    ImageView iconIv;
    @Bind(R.id.title_tv)
    TextView  titleTv;

    public CustomDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.widget_common_label, this);
        ButterKnife.bind(this, view);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomLabel, 0, 0);
        try {
            // Index 1 holds the icon resource and -1 marks it absent; without an icon the view is
            // set GONE, so it takes no space in the row.
            int iconResId = typedArray.getResourceId(1, -1);

            if (-1 != iconResId) {
                iconIv.setImageResource(iconResId);
            } else {
                iconIv.setVisibility(View.GONE);
            }

            // Index 0 is the title; an empty or missing value keeps the layout's default text.
            if (!TextUtils.isEmpty(typedArray.getString(0)))
                titleTv.setText(typedArray.getString(0));
        } finally {
            typedArray.recycle();
        }
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
    }
}
