/*
 * Builds ready-configured loading widgets: progress dialogs from DialogFactory2 with a default or
 * custom message, a horizontal ProgressBar, and a SuperCardToast.
 */
package com.app.pinealgland.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.app.pinealgland.R;
import com.app.pinealgland.widget.DialogFactory2;
import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;

public class ProgressDialogUtils {

    public static ProgressDialog createLoadingDialog(Context context){
        ProgressDialog dialog = DialogFactory2.createProgressDialog(context);
        dialog.setMessage(context.getString(R.string.prompt_loading));
        // Indeterminate mode shows a spinning indicator with no progress value, so callers never
        // have to update it.
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static ProgressDialog createLoadingDialogWithMessage(Context context, String message){
        ProgressDialog dialog = DialogFactory2.createProgressDialog(context);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static ProgressBar createProgressBar(Context context){
        // Passing the horizontal style attribute gives a determinate bar instead of the default
        // spinner.
        return new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public static SuperCardToast createSuperCardToast(Context context, SuperToast.Type type){
        // The cast needs an Activity context; any other Context type throws ClassCastException.
        return new SuperCardToast((Activity)context, type);
    }

}
