/*
 * Inflates dialog_pg_alert into a Dialog with no title bar and keeps its image, title, message and
 * three button views. The static buildAlert overloads set the message and show one, two or three
 * buttons through setButton. setButton maps index 0, 1 and 2 to the negative, positive and neutral
 * codes; on a click it closes the dialog and then runs the listener. The title shows only after
 * setTitle is called. The visibility setters let a caller hide the title or message, or show an
 * image, after the dialog is built.
 */
package com.app.pinealgland.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;

/**
 * The app's alert: an optional picture, a title, a message and one to three buttons in a row;
 * a button runs its listener and closes the dialog.
 */
public class PGAlertDialog extends Dialog {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView[] buttons;

    protected PGAlertDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android throws when a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pg_alert);
        imageView = (ImageView) findViewById(R.id.iv_pg_alert_image);
        titleView = (TextView) findViewById(R.id.tv_pg_alert_title);
        contentView = (TextView) findViewById(R.id.tv_pg_alert_content);
        // The array order is the index that setButton takes: button1 is index 0, button2 is 1 and
        // button3 is 2.
        buttons = new TextView[]{(TextView) findViewById(R.id.tv_pg_alert_button1),
                (TextView) findViewById(R.id.tv_pg_alert_button2),
                (TextView) findViewById(R.id.tv_pg_alert_button3)};
    }

    /** One button. */
    public static PGAlertDialog buildAlert(Context context, String message,
                                           DialogInterface.OnClickListener confirmListener) {
        // The cast picks the overload that takes a String text. A bare null would be ambiguous
        // with the cancel-and-confirm overload.
        return buildAlert(context, message, (String) null, confirmListener);
    }

    /** One button with the text given. */
    public static PGAlertDialog buildAlert(Context context, String message, String buttonText,
                                           DialogInterface.OnClickListener confirmListener) {
        PGAlertDialog dialog = new PGAlertDialog(context);
        dialog.contentView.setText(message);
        // Index 1 is the second view and reports BUTTON_POSITIVE. A null text keeps the layout's
        // own word.
        dialog.setButton(1, buttonText, confirmListener);
        return dialog;
    }

    /** Cancel and confirm. */
    public static PGAlertDialog buildAlert(Context context, String message,
                                           DialogInterface.OnClickListener cancelListener,
                                           DialogInterface.OnClickListener confirmListener) {
        PGAlertDialog dialog = new PGAlertDialog(context);
        dialog.contentView.setText(message);
        // Null texts keep the layout's words on both buttons. The listeners see BUTTON_NEGATIVE
        // for index 0 and BUTTON_POSITIVE for index 1.
        dialog.setButton(0, null, cancelListener);
        dialog.setButton(1, null, confirmListener);
        return dialog;
    }

    /** Three buttons with the texts given. */
    public static PGAlertDialog buildAlert(Context context, String message, String text1, String text2, String text3,
                                           DialogInterface.OnClickListener listener1,
                                           DialogInterface.OnClickListener listener2,
                                           DialogInterface.OnClickListener listener3) {
        PGAlertDialog dialog = new PGAlertDialog(context);
        dialog.contentView.setText(message);
        dialog.setButton(0, text1, listener1);
        dialog.setButton(1, text2, listener2);
        dialog.setButton(2, text3, listener3);
        return dialog;
    }

    /** Shows button number index; an empty text keeps the button's own word. */
    private void setButton(int index, String text, final DialogInterface.OnClickListener listener) {
        // index must be 0 to 2; any other value throws ArrayIndexOutOfBoundsException.
        TextView button = buttons[index];
        button.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        // Example: index 2 gives BUTTON_NEUTRAL, so listener3 in the three-button overload
        // receives which == BUTTON_NEUTRAL.
        final int which = index == 0 ? BUTTON_NEGATIVE : index == 1 ? BUTTON_POSITIVE : BUTTON_NEUTRAL;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the dialog even when the listener is null or throws.
                dismiss();
                if (listener != null) {
                    listener.onClick(PGAlertDialog.this, which);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the title goes to the layout's own TextView, since the window has no title
        // bar; calling it also makes the title visible.
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setContentVisibity(int visibility) {
        contentView.setVisibility(visibility);
    }

    /**
     * Sets the picture and the visibility together; pass View.VISIBLE to show the image.
     */
    public void setImageVisibility(int resId, int visibility) {
        imageView.setImageResource(resId);
        imageView.setVisibility(visibility);
    }
}
