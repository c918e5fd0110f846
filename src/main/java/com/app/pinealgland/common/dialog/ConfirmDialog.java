/*
 * Builds a platform AlertDialog with a negative and a positive button through static factories.
 * Every overload goes through the five-argument create, which sets the title, the message and the
 * default words 取消 and 确定. The overload that takes button texts then relabels any button whose
 * text is non-empty. AlertDialog closes itself after a button's listener runs, so none of the
 * factories call dismiss.
 */
package com.app.pinealgland.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * A question with a cancel and a confirm button; each runs its listener (if any) and closes.
 */
public class ConfirmDialog extends AlertDialog {

    /**
     * Protected so that callers build through the create factories.
     */
    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        return create(context, null, message, null, confirmListener);
    }

    /**
     * With button words of its own; an empty word leaves the button its default one, so it still
     * shows.
     */
    public static ConfirmDialog create(Context context, String message, DialogInterface.OnClickListener confirmListener,
                                       String confirmText, String cancelText) {
        ConfirmDialog dialog = create(context, null, message, null, confirmListener);
        if (!TextUtils.isEmpty(confirmText)) {
            // The confirm listener is passed again because setButton replaces both the label and
            // the listener.
            dialog.setButton(BUTTON_POSITIVE, confirmText, confirmListener);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            // This overload has no cancel listener, so the relabelled cancel button only closes
            // the dialog.
            dialog.setButton(BUTTON_NEGATIVE, cancelText, (DialogInterface.OnClickListener) null);
        }
        return dialog;
    }

    public static ConfirmDialog create(Context context, String title, String message,
                                       DialogInterface.OnClickListener cancelListener,
                                       DialogInterface.OnClickListener confirmListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        // A null title, which the shorter overloads pass, leaves the dialog with no title text.
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, "取消", cancelListener);
        dialog.setButton(BUTTON_POSITIVE, "确定", confirmListener);
        return dialog;
    }
}
