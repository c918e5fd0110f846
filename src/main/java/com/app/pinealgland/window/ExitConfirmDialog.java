/*
 * Shows a bottom sheet with cancel, save-draft and clear-content choices, wired up in
 * initContentView, where both option rows are forced visible whatever their state in the layout.
 * Each tap dismisses the sheet first; the two non-cancel choices then report to the
 * ExitConfirmListener given at construction.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;

public class ExitConfirmDialog extends AnimatedBottomWindow implements View.OnClickListener {

    private LinearLayout containerLayout;
    private TextView saveDraftView;
    private TextView clearContentView;
    private ExitConfirmListener listener;

    public ExitConfirmDialog(Context context, ExitConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_more;
    }

    @Override
    public void initContentView(View contentView) {
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        clearContentView = (TextView) contentView.findViewById(R.id.tv_clear_content);
        clearContentView.setOnClickListener(this);
        clearContentView.setVisibility(View.VISIBLE);
        saveDraftView = (TextView) contentView.findViewById(R.id.tv_save_draft);
        saveDraftView.setOnClickListener(this);
        saveDraftView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. The other two choices dismiss before calling back, so the
        // listener runs with the sheet already closing. The listener is called without a null
        // check, so it must be non-null.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_save_draft:
                dismiss();
                listener.onSaveDraft();
                break;
            case R.id.tv_clear_content:
                dismiss();
                listener.onClearContent();
                break;
        }
    }

    public interface ExitConfirmListener {

        void onSaveDraft();

        void onClearContent();
    }
}
