/*
 * Shows short text messages from any thread by moving the work onto the main thread. Each call
 * first dismisses the previous message, then checks whether the app's notifications are enabled.
 * If they are off, it uses MiExToast; if they are on, it uses the system Toast. Every message is
 * built with the application context.
 */
package com.app.pinealgland.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.window.MiExToast;

public class ToastUtils {

    /**
     * Last shown toasts, kept only so cancelToasts can dismiss them before the next one appears.
     */
    private static Toast toast;
    private static MiExToast miToast;

    public static void showText(final CharSequence msg){
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling first means only the newest message is ever on screen.
                    cancelToasts();
                   try{
                      if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                          // The duration argument is 2 here; the duration variants pass 4 when
                          // longDuration is true.
                          miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), msg.toString(), 2);
                          miToast.show();
                      } else {
                          toast = Toast.makeText(AppApplication.getApp().getApplication(), msg.toString(), Toast.LENGTH_SHORT);
                          toast.show();
                      }
                   }catch (Exception e){

                   }
                }
            });
    }

    public static void showTextWithContext(Context context, final CharSequence msg) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                cancelToasts();
                try{
                    if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                        miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), msg.toString(), 2);
                        miToast.show();
                    } else {
                        toast = Toast.makeText(AppApplication.getApp().getApplication(), msg.toString(), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }catch (Exception e){

                }
            }
        });

    }

    public static void showMessage(Context context, final CharSequence msg){
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cancelToasts();
                    try{
                        if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                            miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), msg.toString(), 2);
                            miToast.show();
                        } else {
                            toast = Toast.makeText(AppApplication.getApp().getApplication(), msg.toString(), Toast.LENGTH_SHORT);
                            toast.show();
                        }
                    }catch (Exception e){

                    }
                }
            });

    }


    public static void showResourceText(final Context context, final int resId){

            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cancelToasts();
                   // Unlike the text variants, there is no try/catch here, so an invalid resId
                   // throws from getString on the main thread.
                   if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                       miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), context.getResources().getString(resId), 2);
                       miToast.show();
                   } else {
                       toast = Toast.makeText(AppApplication.getApp().getApplication(), context.getResources().getString(resId),
                               Toast.LENGTH_SHORT);
                       toast.show();
                   }
                }
            });

    }

    public static void showResourceTextWithDuration(final Context context, final int resId, final boolean longDuration){
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cancelToasts();
                   if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                       // longDuration picks 4 over 2 for MiExToast and LENGTH_LONG over
                       // LENGTH_SHORT for Toast, keeping both paths consistent.
                       miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), context.getResources().getString(resId), longDuration?4:2);
                       miToast.show();
                   } else {
                       toast = Toast.makeText(AppApplication.getApp().getApplication(), context.getResources().getString(resId),
                               longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
                       toast.show();
                   }

                }
            });


    }

    public static void showTextWithDuration(Context context, final CharSequence msg, final boolean longDuration){
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    cancelToasts();
                    if (!NotificationManagerCompat.from(AppApplication.getApp().getApplication()).areNotificationsEnabled()) {
                        miToast = MiExToast.makeText(AppApplication.getApp().getApplication(), msg.toString(), longDuration?4:2);
                        miToast.show();
                    } else {
                        toast = Toast.makeText(AppApplication.getApp().getApplication(), msg.toString(), longDuration?Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            });

    }

    /**
     * Fields are not cleared after cancelling, so repeat calls cancel or hide the same old
     * instances again.
     */
    public static void cancelToasts(){
        if(toast!=null){
            toast.cancel();
        }
        if(miToast!=null){
            miToast.hide();
        }
    }

}
