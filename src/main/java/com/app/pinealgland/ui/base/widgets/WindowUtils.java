/*
 * Shows check-in and check-out prompts over whichever activity is on top, and sends the chosen
 * attendance action to the repository. LocalBroadCastReceiver reads a message type from a
 * broadcast, closes any earlier prompt and shows a new one. Confirming calls checkInOrOut on the
 * singleton, and AttendanceSubscriber saves an attendance record when the response code is 0.
 * Cancelling opens a second confirmation dialog, and cancelling that one shows the prompt again.
 * The two static dialog fields are shared by these steps. Helpers for an anchored popup and for
 * measuring layouts are also included.
 */
package com.app.pinealgland.ui.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.ActivityStack;
import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageAttendance;
import com.app.pinealgland.data.entity.MessageBean;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ScreenUtil;
import com.app.pinealgland.injection.util.TimeRangeFormatter;
import com.app.pinealgland.utils.ToastUtils;

import java.util.Date;

import javax.inject.Inject;

import rx.Subscriber;

public class WindowUtils {

    /**
     * The only action LocalBroadCastReceiver reacts to.
     */
    public static final String BROADCAST_ACTION_TOP_WINDOW = "com.app.pinealgland.ui.base.widgets.WindowUtils.POPUP_TOP_WINDOW";
    /**
     * Extra key under which the broadcast carries a serialized MSG_TYPE.
     */
    public static final String BROADCAST_ARG_MSG_TYPE = "com.app.pinealgland.ui.base.widgets.WindowUtils.BROADCAST_ARG_MSG_TYPE";
    /**
     * The current check-in or check-out prompt. It is dismissed and cleared before each new one is
     * built, and the confirmation dialog's cancel hook shows it again.
     */
    private static Dialog topDialog = null;
    /**
     * The current cancel-confirmation dialog. It is replaced the same way each time
     * showAttendanceDialog runs.
     */
    private static Dialog genericDialog = null;

    /**
     * Filled by the application component in the private constructor, so it is ready before the
     * singleton is returned.
     */
    @Inject
    AppRepository dataManager;

    /**
     * Not static, so it can reach dataManager on the enclosing WindowUtils instance.
     */
    public class AttendanceSubscriber extends Subscriber<MessageBean> {

        /**
         * The string sent to checkWork, such as "2" for CHECK_IN; it is mapped back to a MSG_TYPE
         * when the record is built.
         */
        private String attendanceType;

        public AttendanceSubscriber(String type) {
            this.attendanceType = type;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Errors are only printed: nothing is saved and no toast is shown.
            e.printStackTrace();
        }

        @Override
        public void onNext(MessageBean messageBean) {
            handleAttendance(messageBean);
        }

        public void handleAttendance(MessageBean messageBean) {
            // Only a code of 0 counts as success and leads to a saved record. The message toast
            // below is shown whatever the code.
            if (messageBean.getCode() == 0) {
                try {
                    // With no logged-in uid, nothing is saved. A uid that is not numeric throws
                    // NumberFormatException, which is caught below.
                    if (!TextUtils.isEmpty(UserSession.getInstance().getUid())) {
                        int UID = Integer.parseInt(UserSession.getInstance().getUid());
                        long currentTimeMillis = System.currentTimeMillis();
                        // The record holds the uid, the type mapped from the string (for example
                        // "4" maps to CHECK_OUT and an unknown value to RESET), the current time
                        // in milliseconds, and that time formatted.
                        MessageAttendance attendance = new MessageAttendance(
                                UID, MessageAttendance.AttendanceType.convertData(MSG_TYPE.mapStrToValue(attendanceType))
                            , currentTimeMillis, TimeRangeFormatter.format(new Date(currentTimeMillis))
                        );
                        dataManager.saveAttendance(attendance);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The server message is shown whenever it is non-empty, for both success and failure
            // codes.
            if (!TextUtils.isEmpty(messageBean.getMsg())) {
                ToastUtils.showText(messageBean.getMsg());
            }
        }
    }

    /**
     * Injection uses the application component, so that component must be built before getInstance
     * is first called.
     */
    private WindowUtils() {
        AppApplication.getApp().getApplicationComponent().inject(this);
    }


    /**
     * The instance is created when this holder class is initialized, which happens on the first
     * read of windowUtils, such as through getInstance.
     */
    public static class INSTANCE {
        public static WindowUtils windowUtils = new WindowUtils();
    }

    public static WindowUtils getInstance() {
        return INSTANCE.windowUtils;
    }

    public static class LocalBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts with any other action are ignored.
            if (WindowUtils.BROADCAST_ACTION_TOP_WINDOW.equals(intent.getAction())) {
                // A missing extra gives null and nothing happens. An extra of another Serializable
                // type throws ClassCastException.
                final MSG_TYPE type = (MSG_TYPE) intent.getSerializableExtra(BROADCAST_ARG_MSG_TYPE);
                if (type != null) {
                    // With no activity on top there is nothing to attach a dialog to, so the
                    // broadcast is dropped.
                    final Activity activity = ActivityStack.getInstance().getTopActivity();
                    if (activity != null) {
                        // The old prompt may belong to a window that is already gone, so
                        // dismissing it is guarded. The finally block clears the reference either
                        // way.
                        try {
                            if (topDialog != null
                                    && topDialog.isShowing()) {
                                topDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            topDialog = null;
                        }
                        switch (type) {
                            case CHECK_IN: {
                                String content = intent.getStringExtra("content");
                                // The id is passed to checkInOrOut on confirm and to the
                                // confirmation dialog on cancel.
                                final String id = intent.getStringExtra("id");
                                topDialog = DialogFactory.createWindowOnTop(activity, "工作室发来一条上班提醒", content,
                                        "确认上班", "取消", new SimpleCallback() {
                                            @Override
                                            public void onConfirm(String deal) {
                                                // The type's string value, "2" here, is sent as the
                                                // message type to the repository.
                                                WindowUtils.getInstance().checkInOrOut(type.getStrValue(), id);
                                            }

                                            @Override
                                            public void onCancel() {
                                                // Cancel does not drop the prompt outright. It asks
                                                // for confirmation, and topDialog is still held so
                                                // it can be shown again.
                                                WindowUtils.showAttendanceDialog(activity, type, id);
                                            }
                                        });
                                break;
                            }

                            case CHECK_OUT: {
                                String content = intent.getStringExtra("content");
                                final String id = intent.getStringExtra("id");
                                topDialog = DialogFactory.createWindowOnTop(activity, "工作室发来一条下班提醒", content,
                                        "确认下班", "取消", new SimpleCallback() {
                                            @Override
                                            public void onConfirm(String deal) {
                                                // Sends "4", CHECK_OUT's string value.
                                                WindowUtils.getInstance().checkInOrOut(type.getStrValue(), id);
                                            }

                                            @Override
                                            public void onCancel() {
                                                WindowUtils.showAttendanceDialog(activity, type, id);
                                            }
                                        });
                                break;
                            }
                            // RESET builds no dialog, so topDialog stays null here and nothing
                            // is shown.
                            default:
                                break;
                        }
                        // Null only when the type built no dialog, as RESET does.
                        if (topDialog != null) {
                            topDialog.show();
                        }
                    }

                }
            }
        }
    }

    /**
     * Replaces any open confirmation dialog with a new one for the given type. Only the cancel
     * hook is overridden, so confirming runs SimpleCallback's empty onConfirm.
     */
    private static void showAttendanceDialog(Context context, @NonNull MSG_TYPE type, final String id) {
        try {
            // Dismissing a dialog whose window is gone can throw, so each failure is only printed
            // and the reference is cleared in finally.
            if (genericDialog != null && genericDialog.isShowing()) {
                genericDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            genericDialog = null;
        }
        // Stays empty for RESET, which reaches the default branch.
        String content = "";
        switch (type) {
            case CHECK_IN:
                content = "确定取消本次上班打卡？";
                break;
            case CHECK_OUT:
                content = "确定取消本次下班打卡?";
                break;
            default:
                break;
        }

        genericDialog = DialogFactory.createGenericDialog(context,
                content,
                "确定", "取消", new SimpleCallback() {
            @Override
            public void onCancel() {
                // Shows the prompt held in topDialog again; it is cleared only when the next
                // broadcast arrives.
                if (topDialog != null) {
                    topDialog.show();
                }
            }
        });
        genericDialog.show();
    }


    /**
     * Builds, but does not show, a focusable popup that wraps its content and shows a title and
     * text with an arrow. The caller must show it, and the arrow is placed once the content has a
     * width.
     */
    public static PopupWindow buildNormalWindow(@NonNull String title, @NonNull String content, final Context context, final View anchor) {
        PopupWindow popupWindow = new PopupWindow(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.common_popupwindow, null);
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        final TextView contentTv = (TextView) contentView.findViewById(R.id.content_tv);
        final ImageView arrowIv = (ImageView) contentView.findViewById(R.id.arrow_iv);

        // An empty title or content leaves the text from the layout file in place.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }

        // Deferred with post so that getWidth calls read laid-out sizes instead of zero.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                // Left edge of the popup, assuming it sits against the right edge less the margin.
                // For example, a screen of 1080, a margin of 30 and a width of 600 give an offset
                // of 450.
                int offset = ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.work_room_manager_window_margin_right)
                        - contentView.getWidth();
                // Anchor centre minus popup left minus half the arrow width. With the anchor at x
                // 900, a width of 60 and an arrow 40 wide: 900 + 30 - 450 - 20 = 460.
                int rightMargin = location[0] + anchor.getWidth() / 2 - offset - arrowIv.getWidth() / 2;
                // Requires the arrow's parent to be a LinearLayout, or the cast fails.
                LinearLayout.LayoutParams arrowLp = (LinearLayout.LayoutParams) arrowIv.getLayoutParams();
                arrowLp.setMargins(rightMargin, 0, 0, 0);
            }
        });
        return popupWindow;

    }

    /**
     * 计算某个view的宽高
     *
     * @param view
     * @return
     */
    public static int[] fetchLayoutSize(View view) {
        // Measures with no limit in either direction, so the natural size is returned as {width,
        // height}.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[]{view.getMeasuredWidth(),view.getMeasuredHeight()};
    }

    /**
     * 计算holder的视图宽高
     *
     * @param layoutId
     * @param context
     * @return
     */
    public static int[] fetchLayoutSize(@LayoutRes int layoutId, Context context) {
        // Inflated with no parent, so the root's layout params are not applied; it is then
        // measured without limits, as in the other overload.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new int[] {view.getMeasuredWidth(),view.getMeasuredHeight()};
    }

    /**
     * String codes used as the message type in check-work requests and broadcasts. RESET's code is
     * the literal text "null".
     */
    public static enum MSG_TYPE {

        /**
         * 默认状态
         */
        RESET("null"),
        CHECK_IN("2"),
        CHECK_OUT("4");

        private String mValue;

        MSG_TYPE(String value) {
            mValue = value;
        }

        public String getStrValue() {
            return mValue;
        }

        /**
         * Returns null, not RESET, for any command other than the two checkin and checkout
         * actions.
         */
        public static MSG_TYPE convertCMDAction(@NonNull String cmd) {
            MSG_TYPE type = null;
            if ("store_work_checkin_action".equals(cmd)) {
                type = CHECK_IN;
            } else if ("store_work_checkout_action".equals(cmd)) {
                type = CHECK_OUT;
            }
            return type;
        }

        /**
         * Checks each constant in declaration order. For example "2" maps to CHECK_IN, while "3"
         * and "null" both map to RESET.
         */
        public static MSG_TYPE mapStrToValue(@NonNull String val) {
            MSG_TYPE[] types = MSG_TYPE.values();
            for (MSG_TYPE type : types) {
                if (val.equals(type.getStrValue())) {
                    return type;
                }
            }
            return MSG_TYPE.RESET;
        }
    }

    /**
     * 调用接口实现上班或下班打卡操作
     *
     * @param msg_type
     * @param id
     */
    public void checkInOrOut(String msg_type, String id) {
        // The same msg_type string goes to the request and to the subscriber, which maps it back
        // to a type when saving the record.
        dataManager.checkWork(msg_type, id).subscribe(new AttendanceSubscriber(msg_type));
    }
}
