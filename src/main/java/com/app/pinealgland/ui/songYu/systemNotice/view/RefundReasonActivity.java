/*
 * Screen where the user types a reason for a refund decision and submits it through the injected
 * presenter. Intent extras written by getStartIntent choose the mode and carry the ids, and
 * setUpView swaps the title and hint when the mode flag is true. setUpData injects and attaches
 * the presenter, then wires two Rx streams: text changes toggle whether contentLimitTv is enabled,
 * and throttled clicks on it send refundId, the flag and the typed text to presenter.submitRefund.
 * onDestroy detaches the presenter and cancels both streams.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RefundReasonActivity extends RBaseActivity  implements RefundReasonView {
    public static final String ARG_REFUND_TYPE = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_REFUND_TYPE";
    public static final String ARG_REFUND_ID = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_REFUND_ID";
    public static final String ARG_MSG_ID = "com.app.pinealgland.ui.songYu.systemNotice.view.RefundReasonActivity.ARG_MSG_ID";

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content_et)
    EditText contentEt;
    @Bind(R.id.content_limit_tv)
    TextView contentLimitTv;
    @Bind(R.id.activity_refund_reason)
    LinearLayout activityRefundReason;

    @Inject
    RefundReasonPresenter presenter;
    /**
     * Holds both view subscriptions so onDestroy can cancel them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean reset;
    private String refundId;
    private String msgId;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_refund_reason, R.string.activity_refund_reason);
        // Without extras the fields keep their defaults: reset is false, and refundId and msgId
        // are null.
        if(getIntent().getExtras()!=null){
            reset = getIntent().getBooleanExtra(ARG_REFUND_TYPE,false);
            refundId = getIntent().getStringExtra(ARG_REFUND_ID);
            msgId = getIntent().getStringExtra(ARG_MSG_ID);
        }
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        if(reset){
            toolbarTitle.setText("请填写通过的理由");
            contentEt.setHint("感谢您对示例的谅解于支持，我们会努力为您提供更好的服务");
        }
    }

    @Override
    protected void setUpData() {
        // Injection has to come first, because attachView on a still-null presenter would throw.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // RxTextView emits the current text as soon as it subscribes, so the empty field starts
        // with contentLimitTv disabled.
        subscriptions.add(
                RxTextView.textChanges(contentEt)
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence s) {
                                updateButtonState(s);
                            }

                            public void updateButtonState(CharSequence s) {
                                // Length is counted after trim, so text made only of spaces gives
                                // 0 and keeps the button off. For example, 500 visible characters
                                // enable it and 501 disable it.
                                int length = s.toString().trim().length();
                                if (length <= 500 && length > 0) {
                                    contentLimitTv.setEnabled(true);
                                    contentLimitTv.setBackgroundResource(R.drawable.common_btn_focused_green);
                                } else {
                                    contentLimitTv.setEnabled(false);
                                    contentLimitTv.setBackgroundResource(R.drawable.common_btn_unfocused_green);
                                }
                            }
                        })
        );
        subscriptions.add(
                RxView.clicks(contentLimitTv)
                        .throttleFirst(500, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                onSubmitClicked(aVoid);
                            }

                            public void onSubmitClicked(Void v) {
                                // Sends the untrimmed text, while the enabled check above uses the
                                // trimmed length.
                                presenter.submitRefund(refundId,reset,contentEt.getText().toString());
                            }
                        })
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Stops both Rx streams so no callbacks reach the destroyed views.
        subscriptions.unsubscribe();
    }

    /**
     * The type argument is stored under ARG_REFUND_TYPE and is read back into reset.
     */
    public static Intent getStartIntent(Context context,boolean type,String refundId,String msgId) {
        Intent intent=new Intent(context,RefundReasonActivity.class);
        intent.putExtra(ARG_REFUND_ID,refundId);
        intent.putExtra(ARG_REFUND_TYPE,type);
        intent.putExtra(ARG_MSG_ID,msgId);

        return intent;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }

    @Override
    public String getmMsgID() {
        return msgId;
    }
}
