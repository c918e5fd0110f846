/*
 * Builds a title bar in code inside a RelativeLayout. The constructor creates four children, sized
 * from a 48dp base height, and the setters fill in text, images and click listeners. The
 * right-hand text and the right-hand image both start GONE and are both pinned to the right edge.
 * setTvright and setImgright each make only their own view visible.
 */
package com.app.pinealgland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * Title bar of the popularity and web screens: a back button (id btn_back) on the left, the title
 * in the middle, and on the right either a text (id tv_right) or an image.
 */
public class HeadView extends RelativeLayout {
    private final ImageView btnback;
    private final TextView tvtitle;
    private final TextView tvright;
    private final ImageView imgright;

    public HeadView(Context context) {
        this(context, null);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp converted to pixels; for example 144 px at density 3, which gives 36 px of padding.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        // A quarter of the height is used as padding, which leaves a 24dp image area inside each
        // 48dp square.
        int padding = height / 4;

        btnback = new ImageView(context);
        // A fixed id lets code holding the bar find the back button with findViewById.
        btnback.setId(R.id.btn_back);
        btnback.setImageResource(R.drawable.btn_back);
        btnback.setPadding(padding, padding, padding, padding);
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(btnback, backParams);

        tvtitle = new TextView(context);
        tvtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvtitle.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, independent of which side views are shown.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tvtitle, titleParams);

        tvright = new TextView(context);
        tvright.setId(R.id.tv_right);
        tvright.setPadding(padding, 0, padding, 0);
        tvright.setGravity(Gravity.CENTER);
        // Hidden until setTvright supplies text.
        tvright.setVisibility(GONE);
        // Matching the parent's height makes the right-hand text's touch area span the full height
        // of the bar.
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(tvright, rightParams);

        imgright = new ImageView(context);
        imgright.setPadding(padding, padding, padding, padding);
        imgright.setVisibility(GONE);
        // The same 48dp square as the back button, placed at the right edge instead of the left.
        LayoutParams imgParams = new LayoutParams(height, height);
        imgParams.addRule(ALIGN_PARENT_RIGHT);
        imgParams.addRule(CENTER_VERTICAL);
        addView(imgright, imgParams);
    }

    public void setTvtitle(String title, OnClickListener listener) {
        tvtitle.setText(title);
        tvtitle.setOnClickListener(listener);
    }

    public void setBtnback(OnClickListener listener) {
        btnback.setOnClickListener(listener);
    }

    public void setTvright(String text, OnClickListener listener) {
        tvright.setText(text);
        tvright.setOnClickListener(listener);
        tvright.setVisibility(VISIBLE);
    }

    public void setImgright(int resId, OnClickListener listener) {
        imgright.setImageResource(resId);
        imgright.setOnClickListener(listener);
        imgright.setVisibility(VISIBLE);
    }

    public void setBackGround(int colorRes) {
        // Takes a colour resource id, not a colour value; the id is resolved through the resources
        // before it is applied.
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public ImageView getBtnback() {
        return btnback;
    }

    public TextView getTvtitle() {
        return tvtitle;
    }
}
