/*
 * Shows and hides one app-wide, non-cancelable loading dialog held in a static field that both
 * show methods share. A show call creates the dialog only when none is held; otherwise it shows
 * the existing one. A hide call dismisses the dialog and drops the reference, so the next show
 * builds a new dialog for the context passed at that time. Any exception is logged and also drops
 * the reference.
 */
package com.app.pinealgland.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;

public class LoadingDialog {

    /**
     * Null until a show call builds it; set back to null by every hide and by any caught
     * exception.
     */
    private static Dialog loadingDialog;

    public static void showLoading(boolean show, Context context) {
        try {
            if (show) {
                if (loadingDialog == null) {
                    // The context is used only here, so while a dialog is held, later show calls
                    // keep the context it was first built with.
                    loadingDialog = new Dialog(context);
                    Window dialogWindow = loadingDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialogWindow.setGravity(Gravity.CENTER);
                    }

                    // The no-title feature is requested before setContentView, because Android
                    // requires window features to be set before content is added.
                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setContentView(R.layout.dialog_main_loading);
                    // Back presses and outside touches do not close the dialog; only a call with
                    // show set to false does.
                    loadingDialog.setCancelable(false);
                }
                loadingDialog.show();
            } else {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
            loadingDialog = null;
        }
    }

    public static void showLoadingWithText(boolean show, Context context, String text) {
        try {
            if (show) {
                // textView stays null unless this call builds the dialog, so the text is applied
                // only to a newly created dialog; a dialog that is already held keeps its current
                // text.
                TextView textView = null;
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(context);
                    Window dialogWindow = loadingDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        dialogWindow.setGravity(Gravity.CENTER);
                    }

                    loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    loadingDialog.setCancelable(false);

                    // The layout is inflated here, rather than set by resource id, so its
                    // tv_content view can be found before it becomes the content.
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_main_loading, null);
                    textView = (TextView) view.findViewById(R.id.tv_content);
                    loadingDialog.setContentView(view);
                }
                if (textView != null) {
                    textView.setText(text);
                }
                loadingDialog.show();
            } else {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
            loadingDialog = null;
        }
    }

    /**
     * True only while a dialog is held and currently on screen.
     */
    public static boolean isLoadingShowing()
    {
        return loadingDialog!=null && loadingDialog.isShowing();
    }

}
