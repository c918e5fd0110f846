/*
 * Shows a full-window action sheet with optional delete, share, add user and report buttons, plus
 * cancel, that slides up from the bottom. The listener gets the view id of the action button that
 * was tapped, and the popup then closes at once. Cancel, or a tap on the surrounding container,
 * plays a slide-down animation and dismisses when it ends. On API 21 and above, building the popup
 * turns the activity's status bar green, and every dismiss sets it back to the primary dark color.
 */
package com.app.pinealgland.ui.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.jakewharton.rxbinding.view.RxView;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ActionPopupWindow extends PopupWindow {

    private TextView cancelTv;


    private TextView positiveTv;

    private LinearLayout buttonContainer;

    private Context context;

    /**
     * Collects the click subscriptions for the cancel and action buttons created in initView.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Receives the clicked view id. Only the public constructor assigns it, so instances built by
     * the other constructors have it null.
     */
    private ActionListener listener;

    /**
     * Read by initView to choose whether delete_tv is shown, so it has to be assigned before
     * initView runs.
     */
    private boolean showDelete = false;

    /**
     * Both fields are assigned before initView, because initView reads showDelete at once and the
     * click handlers read listener later, when a button is tapped.
     */
    public ActionPopupWindow(Context context, boolean showDelete, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.showDelete = showDelete;
        initView(context);
    }

    private ActionPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private ActionPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private ActionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private ActionPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's layout params from XML are not applied; the
        // popup's own width and height settings below size it instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.action_view, null);
        cancelTv = (TextView) contentView.findViewById(R.id.cancel_tv);
        buttonContainer = (LinearLayout) contentView.findViewById(R.id.container_btn_ll);
        positiveTv = (TextView) contentView.findViewById(R.id.positive_tv);
        // A tap on the container area around the sheet closes it with the slide-out animation, the
        // same as cancel.
        contentView.findViewById(R.id.container_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideOutAndDismiss();
            }
        });
        setContentView(contentView);
        // Match-parent in both directions with a transparent background makes the popup cover the
        // whole window, so taps outside the buttons reach container_ll.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Needs context to be an Activity on API 21 and above, or the cast throws
        // ClassCastException. The colour changes when the popup is built, not when it is shown.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = ((Activity) context).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(R.color.container_bg_green));
        }
        subscriptions.add(RxView.clicks(cancelTv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                slideOutAndDismiss();
            }
        }));
        // GONE removes delete_tv from the layout entirely, so the other buttons close up. Its
        // click subscription below is still registered.
        if (showDelete) {
            contentView.findViewById(R.id.delete_tv).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.delete_tv).setVisibility(View.GONE);
        }
        // Each action button reports its own view id and then calls dismiss directly, skipping the
        // slide-out animation.
        subscriptions.add(RxView.clicks(contentView.findViewById(R.id.delete_tv)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(R.id.delete_tv);
                dismiss();
            }
        }));
        subscriptions.add(RxView.clicks(contentView.findViewById(R.id.share_tv)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(R.id.share_tv);
                dismiss();
            }
        }));
        subscriptions.add(RxView.clicks(contentView.findViewById(R.id.add_user_tv)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(R.id.add_user_tv);
                dismiss();
            }
        }));
        subscriptions.add(RxView.clicks(contentView.findViewById(R.id.report_tv)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                listener.onClick(R.id.report_tv);
                dismiss();
            }
        }));
        // The slide-in animation is started on the button container from the constructor path,
        // before any show call.
        slideIn();
    }

    @Override
    public void dismiss() {
        // Every close goes through here, including the end of slideOutAndDismiss, so the status
        // bar colour is always restored before the window is removed.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = ((Activity) context).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        super.dismiss();
    }

    public void slideOutAndDismiss() {
        // The popup is dismissed only in onAnimationEnd, so the sheet stays visible while it
        // slides down.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_bottom);
        buttonContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void slideIn() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom_1);
        buttonContainer.startAnimation(animation);
    }

    /**
     * The id is one of delete_tv, share_tv, add_user_tv or report_tv.
     */
    public interface ActionListener {
        void onClick(int id);
    }
}
