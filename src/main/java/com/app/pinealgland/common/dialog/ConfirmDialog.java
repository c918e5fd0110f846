package com.app.pinealgland.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A question with a cancel and a confirm button; each runs its listener (if any) and closes.
 */
public class ConfirmDialog extends AlertDialog {

    protected ConfirmDialog(Context context) {
        super(context);
    }

    public static ConfirmDialog create(Context context, String message, DialogInterface.OnClickListener confirmListener) {
        return create(context, null, message, null, confirmListener);
    }

    public static ConfirmDialog create(Context context, String title, String message,
                                       DialogInterface.OnClickListener cancelListener,
                                       DialogInterface.OnClickListener confirmListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_NEGATIVE, "取消", cancelListener);
        dialog.setButton(BUTTON_POSITIVE, "确定", confirmListener);
        return dialog;
    }
}
