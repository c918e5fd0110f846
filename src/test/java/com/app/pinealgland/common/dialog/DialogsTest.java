package com.app.pinealgland.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;

import com.app.pinealgland.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {
    private final List<String> clicks = new ArrayList<>();

    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicks.add(name + which);
            }
        };
    }

    @Test
    public void pgAlertConfirmRunsTheSecondListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PGAlertDialog dialog = PGAlertDialog.buildAlert(activity, "freeze?", record("cancel"), record("confirm"));
        dialog.show();

        dialog.findViewById(R.id.tv_pg_alert_button2).performClick();

        assertEquals("[confirm" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmDialogPositiveButtonRunsTheConfirmListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ConfirmDialog dialog = ConfirmDialog.create(activity, "title", "switch?", record("cancel"), record("confirm"));
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[confirm" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
        assertFalse(dialog.isShowing());
    }
}
