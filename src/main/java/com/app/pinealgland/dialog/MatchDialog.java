/*
 * Builds a small dialog entirely in code: a vertical white panel holding a title, an explanation
 * line and a tappable confirm text, shown with the DialogStyles theme.
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * Explains the "满必赔" (satisfaction guaranteed) mark that recommended listeners carry; the
 * button closes it.
 */
public class MatchDialog extends Dialog {

    public MatchDialog(Context context) {
        super(context, R.style.DialogStyles);
        // Converts 16 dp to pixels for the current screen, so at a density of 2 this is 32 px; the
        // same value pads the panel and spaces the explanation line.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("满必赔");
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        layout.addView(title);

        TextView content = new TextView(context);
        content.setText("对该倾听者的服务不满意，可申请赔付。");
        content.setTextColor(Color.DKGRAY);
        content.setPadding(0, padding, 0, padding);
        layout.addView(content);

        TextView confirm = new TextView(context);
        confirm.setText("知道了");
        confirm.setTextColor(Color.parseColor("#2abbb4"));
        confirm.setGravity(Gravity.CENTER);
        // The confirm control is a TextView with a click listener rather than a Button, so it has
        // no button background; tapping it dismisses the dialog.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
    }
}
