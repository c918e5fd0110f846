/*
 * Creates dialogs whose theme depends on the platform level. From API 11 on, alert builders get
 * the Holo Light theme and progress dialogs pass theme 0, which Dialog resolves to the context's
 * default dialog theme. Older levels use the single-argument constructors.
 */
package com.app.pinealgland.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

public class DialogFactory2 {

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      return new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    } else {
      return new AlertDialog.Builder(context);
    }
  }

  @TargetApi(11)
  public static ProgressDialog createProgressDialog(Context context) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
      return new ProgressDialog(context, 0);
    } else {
      return new ProgressDialog(context);
    }
  }

}
