/*
 * A text-entry dialog with a title, an edit field and cancel/confirm buttons, which asks for the
 * soft keyboard once the window exists. Both buttons only report to the InputListener and pass the
 * dialog. Confirm also passes the trimmed input, so dismissing is up to the listener.
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.R;

public class InputTextDialog extends Dialog {

    private final TextView titleText;
    private final EditText inputEdit;
    private final TextView cancelView;
    private final TextView confirmView;

    public InputTextDialog(Context context, String title, final InputListener listener) {
        super(context, R.style.DialogStyles);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input_text, null);
        setContentView(dialogView);
        if (getWindow() != null) {
            // Asks for the keyboard to be shown when the dialog takes focus, so typing can start
            // at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        titleText.setText(title);
        inputEdit = (EditText) dialogView.findViewById(R.id.et_content);
        inputEdit.setHint("");
        cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel does not dismiss by itself; the listener receives the dialog to close it.
                listener.onCancel(InputTextDialog.this);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so input made only of spaces arrives as an empty string.
                listener.onConfirm(InputTextDialog.this, inputEdit.getText().toString().trim());
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public InputTextDialog setHint(CharSequence hint) {
        inputEdit.setHint(hint);
        return this;
    }

    /**
     * Exposes the field so callers can set an input type, limits or a starting value.
     */
    public EditText getInputEdit() {
        return inputEdit;
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public interface InputListener {
        void onConfirm(Dialog dialog, String text);

        void onCancel(Dialog dialog);
    }

}
