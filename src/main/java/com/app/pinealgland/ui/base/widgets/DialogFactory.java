/*
 * Builds the app's dialogs through static helpers. Some return a Dialog or builder that is not yet
 * shown, for the caller to show; others (createSingerButtondialog, createReloginDialog,
 * showDoubleButtonDialog, showShare) show the dialog at once and return nothing. Custom-layout
 * dialogs drop the title bar, use an empty ColorDrawable background and often widen the window to
 * full width with wrapped height. Button clicks go to a SimpleCallback's onConfirm or onCancel,
 * and every click handler dismisses its dialog itself.
 */
package com.app.pinealgland.ui.base.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.utils.PicUtils;

public final class DialogFactory {
    
    public PopupWindow topPopupWindow;

    /**
     * Title and message go straight to an AppCompat AlertDialog themed with myDialog; the dialog
     * is returned without being shown.
     */
    public static Dialog createSimpleOkErrorDialog(Context context, String title, String message, @StringRes int positiveTextRes, DialogInterface.OnClickListener onPositiveClickListener) {
        return new android.support.v7.app.AlertDialog.Builder(context, R.style.myDialog)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveTextRes, onPositiveClickListener)
                .create();
    }

    /**
     * Resolves both string resources first, then delegates with the standard OK label and no click
     * listener, so the button only closes the dialog.
     */
    public static Dialog createSimpleOkErrorDialog(Context context, @StringRes int titleRes, @StringRes int messageRes) {
        String title = context.getString(titleRes);
        String message = context.getString(messageRes);
        int positiveTextRes = R.string.dialog_action_ok;
        DialogInterface.OnClickListener onPositiveClickListener = null;
        return createSimpleOkErrorDialog(context, title, message, positiveTextRes, onPositiveClickListener);
    }

    /**
     * Returned without being shown. The callback is invoked without a null check, so a callback
     * must be supplied; the confirm button passes null to onConfirm.
     */
    public static Dialog createSimpleOkDialog(final Context context,
                                              @NonNull String title,
                                              @NonNull String content,
                                              @Nullable String positiveText,
                                              @NonNull final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        // The title feature must be removed before setContentView, because Android rejects feature
        // requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.simple_ok_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // An empty ColorDrawable is transparent, so only the layout's own background shows instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings; only the width
        // and height are overridden.
        p.copyFrom(window.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView positiveTv = (TextView) dialog.findViewById(R.id.positive_tv);

        // An empty title, content or button label leaves that view's layout text in place.
        if (!TextUtils.isEmpty(title)) titleTv.setText(title);
        if (!TextUtils.isEmpty(content)) contentTv.setText(content);
        if (!TextUtils.isEmpty(positiveText)) positiveTv.setText(positiveText);

        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(null);
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * The neutral button has no listener, so it only closes the dialog, which is returned without
     * being shown.
     */
    public static Dialog createGenericErrorDialog(Context context, String message) {
        return new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dialog_error_title))
                .setMessage(message)
                .setNeutralButton(R.string.dialog_action_ok, null)
                .create();
    }

    public static Dialog createGenericErrorDialog(Context context, @StringRes int messageRes) {
        return createGenericErrorDialog(context, context.getString(messageRes));
    }

    /**
     * Returned without being shown; the caller decides when to show and dismiss it.
     */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Resolves the message resource and makes the dialog cancelable.
     */
    public static ProgressDialog createProgressDialog(Context context, @StringRes int messageRes) {
        return createProgressDialog(context, context.getString(messageRes), true);
    }

    /**
     * Returns the builder rather than a dialog, so the caller can add buttons before calling
     * create. The title is empty and the dialog cannot be cancelled by back press or outside
     * touch.
     */
    public static android.support.v7.app.AlertDialog.Builder createGenericDialog(Context context, String message) {
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(context)
                .setTitle("")
                .setCancelable(false)
                .setMessage(message);
        return dialog;

    }

    /**
     * Shows the given layout resource in a centred window with wrapped size and no title bar. No
     * listeners are attached, so the caller looks up and wires the layout's views itself.
     */
    public static Dialog createGenericDialog(Context context, @LayoutRes int Dialog) {
        final Dialog dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(Dialog);
        return dialog;

    }

    /**
     * Confirm/cancel dialog on the back_dialog_upload_radio layout. The content is always set, but
     * the button labels only when non-empty. Confirm calls onConfirm(null), cancel calls onCancel,
     * and both then dismiss; the callback has no null check.
     */
    public static Dialog createGenericDialog(final Context context,
                                              @NonNull String content,
                                              @Nullable String positiveText,
                                              @Nullable String negativeText,
                                              @NonNull final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.back_dialog_upload_radio);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(window.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);

        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView positiveTv = (TextView) dialog.findViewById(R.id.positive_tv);
        TextView negativeTv = (TextView) dialog.findViewById(R.id.negative_tv);
        contentTv.setText(content);
        if (!TextUtils.isEmpty(positiveText)) positiveTv.setText(positiveText);
        if (!TextUtils.isEmpty(negativeText)) negativeTv.setText(negativeText);

        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(null);
                dialog.dismiss();
            }
        });
        negativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Shows the dialog at once. An empty title hides the title view, while the button text and
     * content are always set. onConfirm receives the content string passed in, not user input.
     */
    public static void createSingerButtondialog(final Context context, final String title, final String content, String btn, final
    SimpleCallback callback) {
        final AlertDialog build = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_continue_order, null);
        TextView title_tv = (TextView)view.findViewById(R.id.title_tv);
        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
        }
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView submit = (TextView) view.findViewById(R.id.sumbit);
        submit.setText(btn);
        dialog_content.setText(content);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(content);
                build.dismiss();
            }
        });
        // Zero spacing lets the custom view fill the dialog without AlertDialog's default padding.
        build.setView(view, 0, 0, 0, 0);
        // Cancelable, so back press or an outside touch closes the dialog without calling the
        // callback.
        build.setCancelable(true);
        build.show();
    }
    
    /**
     * Like createSingerButtondialog, but the divider is hidden together with the title. The dialog
     * cannot be cancelled, so only the button closes it.
     */
    public static void createReloginDialog(final Context context, final String title, final String content, String btn, final SimpleCallback callback) {
        final AlertDialog build = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_clear_aide, null);
        TextView title_tv = (TextView)view.findViewById(R.id.title_tv);
        View diver = (View)view.findViewById(R.id.diver);
        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
            diver.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
            diver.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.VISIBLE);
        }
        TextView dialog_content = (TextView) view.findViewById(R.id.content);
        TextView submit = (TextView) view.findViewById(R.id.tv_confirm);
        submit.setText(btn);
        dialog_content.setText(content);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onConfirm(content);
                build.dismiss();
            }
        });
        build.setView(view, 0, 0, 0, 0);
        build.setCancelable(false);
        // The cast requires context to be an Activity; the dialog is not shown while that Activity
        // is finishing.
        if(!((Activity) context).isFinishing())build.show();
    }

    /**
     * Two-button dialog with a fixed title string. The callback may be null here, since both
     * handlers check it before calling it. The dialog cannot be cancelled, so only a button closes
     * it.
     */
    public static void showDoubleButtonDialog(final Context context, String content, String cancel, String btn, final SimpleCallback callback) {
        final AlertDialog build = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_premission_hint, null);
        TextView dialog_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView cancel_tv = (TextView) view.findViewById(R.id.cancel);
        TextView submit = (TextView) view.findViewById(R.id.sumbit);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_tv.setText("提示");
        cancel_tv.setText(cancel);
        submit.setText(btn);
        dialog_content.setText(content);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(null);
                }
                build.dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                build.dismiss();
            }
        });
        build.setView(view, 0, 0, 0, 0);
        build.setCancelable(false);
        build.show();
    }

    /**
     * Share dialog showing a thumbnail, a name and content text. The image string and thumb_iv are
     * passed to PicUtils.loadCirclePic. Confirm hands the text typed into et_content to onConfirm;
     * close calls onCancel. The dialog cannot be cancelled by back press.
     */
    public static void showShare(final Context context, String content, String image, String name, final SimpleCallback callback) {
        final AlertDialog build = new AlertDialog.Builder(context, R.style.DialogStyle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        ImageView thumb_iv = (ImageView) view.findViewById(R.id.thumb_iv);
        PicUtils.loadCirclePic(image, thumb_iv);
        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        TextView content_tv = (TextView) view.findViewById(R.id.content);
        name_tv.setText(name);
        content_tv.setText(content);
        TextView close = (TextView) view.findViewById(R.id.cancel_tv);
        TextView submit = (TextView) view.findViewById(R.id.tv_sumbit);
        final EditText text = (EditText) view.findViewById(R.id.et_content);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                build.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(text.getText().toString());
                }
                build.dismiss();
            }
        });
        build.setView(view, 0, 0, 0, 0);
        build.setCancelable(false);
        build.show();
    }

    /**
     * Full-width dialog pinned to the top of the screen, using the Theme_Transparent_Dialog_TOP
     * style. Empty texts keep the layout defaults. Unlike the other helpers, both handlers dismiss
     * before invoking the callback, and both check it for null. The dialog is returned without
     * being shown.
     */
    public static Dialog createWindowOnTop(@NonNull Context context,
                                              @Nullable String title,
                                              @NonNull String content,
                                              @NonNull String positiveText,
                                              @NonNull String cancelText,
                                              @NonNull final SimpleCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent_Dialog_TOP);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_custom_popupwindow_top);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(window.getAttributes());
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);


        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView sumbit = (TextView) dialog.findViewById(R.id.tv_sumbit);
        TextView titles = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contents = (TextView) dialog.findViewById(R.id.content_tv);

        if(!TextUtils.isEmpty(title))titles.setText(title);
        if(!TextUtils.isEmpty(content))contents.setText(content);
        if(!TextUtils.isEmpty(cancelText))cancel.setText(cancelText);
        if(!TextUtils.isEmpty(positiveText))sumbit.setText(positiveText);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm(null);
                }
            }
        });

        return dialog;
    }
    
}
