/*
 * A message dialog with a title, content and a confirm button; the cancel button stays hidden
 * until setCancelText gives it text. Each button dismisses first and then calls the optional
 * PromptListener. The fluent setters return the dialog, so it can be configured in one chain
 * before show().
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.R;

public class PromptDialog extends Dialog {

    private TextView contentText;
    private TextView titleText;

    private TextView confirmView;
    private TextView cancelView;

    public interface PromptListener {
        public void onConfirm();
        public void onCancel();
    }

    /**
     * listener may be null, in which case the buttons only dismiss.
     */
    public PromptDialog(Context context, final PromptListener listener) {
        super(context, R.style.DialogStyles);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null);

        titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        contentText = (TextView) dialogView.findViewById(R.id.tv_content);

        cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        // Starts non-cancelable; setCancelableOption can change that afterwards.
        setCancelable(false);
        setContentView(dialogView);

        // Hidden by default so a plain prompt shows one button; setCancelText is what makes it
        // visible.
        cancelView.setVisibility(View.GONE);
    }

    public PromptDialog setCancelableOption(boolean cancel) {
        // Overrides the constructor's setCancelable(false), for example to let the back key close
        // the dialog.
        setCancelable(cancel);
        return this;
    }

    public PromptDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public PromptDialog setCancelText(String text) {
        // Setting any cancel text, even an empty one, makes the cancel button visible.
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setText(text);
        return this;
    }

    public PromptDialog setTitleText(String text) {
        titleText.setText(text);
        return this;
    }

    public PromptDialog setContentText(CharSequence text) {
        contentText.setText(text);
        // LinkMovementMethod makes ClickableSpan links inside the text respond to taps when a
        // Spanned with links is passed.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public PromptDialog setContentGravity(int gravity) {
        contentText.setGravity(gravity);
        return this;
    }
}
