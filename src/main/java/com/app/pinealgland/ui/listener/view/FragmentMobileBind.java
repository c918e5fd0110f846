/*
 * Drives the mobile-binding step: it either shows the number already held in the user session or
 * an editor for entering a number and an SMS code. Views are bound in initViews, and onStart picks
 * the mode and builds the clickable agreement text. In edit mode, Rx streams watch both inputs to
 * enable the send-code, voice-code and confirm controls, and send clicks to the injected
 * presenter. The presenter calls back through MobileBindView to start the resend countdown,
 * disable the voice link or advance. The host activity must implement NextStepListener and supply
 * the injection component, or onAttach fails.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenter;
import com.app.pinealgland.ui.mine.view.MobileBindView;
import com.app.pinealgland.utils.ResourceUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class FragmentMobileBind extends RBaseFragment implements MobileBindView {

    public static final String TAG = FragmentMobileBind.class.getSimpleName();
    /**
     * A code is accepted only when its length equals this value; the characters themselves are not
     * checked here.
     */
    private static final int CODE_LENGTH = 6;
    @Bind(R.id.title_tv) TextView titleTv;
    @Bind(R.id.title_des_tv) TextView titleDesTv;
    @Bind(R.id.back_btn_iv) ImageView backBtnIv;
    @Bind(R.id.divider) View divider;
    @Bind(R.id.container_phone_num_ll) LinearLayout containerPhoneNumLl;
    @Bind(R.id.code_edit) EditText codeEdit;
    @Bind(R.id.confirm_btn_tv) TextView confirmBtnTv;
    @Bind(R.id.voice_code_tv) TextView voiceCodeTv;
    @Bind(R.id.phone_num_et) EditText phoneNumEt;
    @Bind(R.id.code_btn_tv) TextView codeBtnTv;
    @Bind(R.id.agreement_tv) TextView agreementTv;
    @Bind(R.id.container_edit_phone_ll) LinearLayout containerEditPhoneLL;
    @Bind(R.id.container_phone_info_rl) RelativeLayout containerPhoneInfoRL;
    @Bind(R.id.phone_iv) ImageView phoneIv;
    @Bind(R.id.bind_info_tv) TextView bindInfoTv;
    @Bind(R.id.next_btn_tv) TextView nextBtnTv;
    /**
     * Holds the text-change and click subscriptions created in edit mode.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private NextStepListener listener;
    @Inject PhoneNumberPresenter presenter;
    private CountDownTimer countDownTimer;
    /**
     * Set while the resend countdown runs; the validation stream reads it so that a valid number
     * cannot re-enable the send-code button early.
     */
    private boolean isCountingDown;

    @Override protected int getLayoutResId() {
        return R.layout.fragment_fragment_mobile_bind;
    }

    @Override protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this,this.rootView);
    }

    /**
     * Cancelling any earlier timer first keeps two timers from writing to the same button. The
     * timer runs 60000 ms in 1000 ms steps.
     */
    @Override public void initCountDownBtn() {
        isCountingDown = true;
        codeBtnTv.setEnabled(false);
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59990 ms left shows as 59, and the label counts
                // down to 1 before onFinish replaces it.
                codeBtnTv.setText(millisUntilFinished / 1000 + "秒");
            }

            // Restores the label, clears the flag and re-enables the button, so the user can
            // request another code.
            @Override public void onFinish() {
                codeBtnTv.setText("发送验证码");
                isCountingDown = false;
                codeBtnTv.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override public void closeKeyBoard() {
    }

    @Override public void disableVoiceBtn() {
        voiceCodeTv.setEnabled(false);
    }

    public interface NextStepListener {
        void openBrief();
    }

    @Override public void next() {
        // Callback from the presenter side; it forwards to the host activity stored in onAttach.
        listener.openBrief();
    }

    /**
     * The arguments bundle is empty; the fragment reads its state from UserSession instead.
     */
    public static FragmentMobileBind newInstance() {
        FragmentMobileBind fragment = new FragmentMobileBind();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Everything here runs on each start, so returning to the fragment rebuilds the title, the
     * back handler and the current mode.
     */
    @Override public void onStart() {
        super.onStart();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan span =
                new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_green));
        titleTv.setText("绑定手机(1/4)");
        titleDesTv.setText("您的手机号将受到加密保护");
        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // A non-empty mobile in the session means a number is already bound, so the read-only view
        // is shown in place of the editor.
        if (!TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
            initPhoneInfo();
        } else {
            initEditPhoneInfo();
        }

        builder.clear();
        builder.append("申请则代表您同意");
        SpannableString str = new SpannableString("示例倾听者平台协议");
        str.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                startActivity(new Intent(getActivity(), HuodongWebActivity.class).putExtra("url",
                        "http://www2.listener-app.example/index/protocol"));
            }

            // Only the underline is turned off here, so the text keeps the green from the
            // ForegroundColorSpan and is not recoloured as a link.
            @Override public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str);
        agreementTv.setText(builder);
        agreementTv.setHighlightColor(Color.TRANSPARENT);
        // ClickableSpan clicks are only delivered when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the press background.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Read-only mode: hides the editor and shows the session number with a change link. The link
     * switches to edit mode, and the next button goes straight to the host without the presenter.
     */
    public void initPhoneInfo() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan span =
                new ForegroundColorSpan(getResources().getColor(R.color.text_color_green));
        containerEditPhoneLL.setVisibility(View.GONE);
        containerPhoneInfoRL.setVisibility(View.VISIBLE);

        builder.append("您已绑定手机");
        builder.append(UserSession.getInstance().getMobile());
        SpannableString str = new SpannableString(" 更换手机号");
        str.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                initEditPhoneInfo();
            }

            @Override public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str);
        bindInfoTv.setText(builder);
        bindInfoTv.setHighlightColor(Color.TRANSPARENT);
        bindInfoTv.setMovementMethod(LinkMovementMethod.getInstance());
        nextBtnTv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                listener.openBrief();
            }
        });
    }

    /**
     * Edit mode: clears both inputs and the button label, then adds new subscriptions for
     * validation and for the two button clicks.
     */
    public void initEditPhoneInfo() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        ForegroundColorSpan span =
                new ForegroundColorSpan(getResources().getColor(R.color.text_color_green));
        containerEditPhoneLL.setVisibility(View.VISIBLE);
        containerPhoneInfoRL.setVisibility(View.GONE);

        phoneNumEt.setText(null);
        codeEdit.setText(null);
        codeBtnTv.setText("发送验证码");

        // 手机号和验证码都有效时才可确认
        Observable phoneRegister = RxTextView.textChanges(phoneNumEt);
        Observable codeRegister = RxTextView.textChanges(codeEdit);

        // combineLatest emits only once both inputs have emitted; textChanges emits the current
        // text on subscribe, so the controls are set at once and then again on every keystroke in
        // either field.
        subscriptions.add(Observable.combineLatest(phoneRegister, codeRegister, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override public Boolean call(CharSequence mobile, CharSequence code) {

                // The number must be 11 digits starting with 1, with a restricted second digit and
                // eight digits after it. For example, 138 followed by eight digits passes, while
                // 12 followed by nine digits fails at the second digit.
                boolean isMobileValid = !TextUtils.isEmpty(mobile)
                        && mobile.toString().matches("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[0-9])\\d{8}$");
                if (isMobileValid) {
                    // A valid number enables the voice link at once, but the send-code button
                    // stays disabled while a countdown is running.
                    codeBtnTv.setEnabled(!isCountingDown);
                    voiceCodeTv.setEnabled(true);
                } else {
                    codeBtnTv.setEnabled(false);
                    voiceCodeTv.setEnabled(false);
                }

                // Example: "12345" gives false and "123456" gives true, and confirm is enabled
                // only when the number is also valid.
                boolean isCodeValid =
                        !TextUtils.isEmpty(code) && code.length() == CODE_LENGTH;

                return isMobileValid && isCodeValid;
            }
        }).subscribe(new Subscriber<Object>() {
            @Override public void onCompleted() {

            }

            @Override public void onError(Throwable e) {

            }

            // The combined Boolean arrives untyped from the raw Observable, so it is cast before
            // updating the confirm button.
            @Override public void onNext(Object b) {
                updateConfirmButton((Boolean) b);
            }

            public void updateConfirmButton(Boolean passed) {
                if (passed) {
                    confirmBtnTv.setEnabled(true);
                    confirmBtnTv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.common_btn_focused_green));
                } else {
                    confirmBtnTv.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.common_btn_unfocused_green));
                    confirmBtnTv.setEnabled(false);
                }
            }
        }));

        // The number is sent as typed; the button is only enabled after the regex check above has
        // passed.
        subscriptions.add(RxView.clicks(codeBtnTv).subscribe(new Action1() {
            @Override public void call(Object o) {
                onCodeClick((Void) o);
            }

            public void onCodeClick(Void v) {
                presenter.sendVerificationCode(phoneNumEt.getText().toString());
            }
        }));

        // Sends the current number and code to the presenter; the button is only enabled while
        // both inputs pass validation.
        subscriptions.add(RxView.clicks(confirmBtnTv).subscribe(new Action1() {
            @Override public void call(Object o) {
                onConfirmClick((Void) o);
            }

            public void onConfirmClick(Void v) {
                presenter.bindPhone(phoneNumEt.getText().toString(), codeEdit.getText().toString());
            }
        }));

        builder.append("收不到短信验证码? ");
        SpannableString str = new SpannableString("获取语音验证码");
        str.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The voice link sends the current number to the presenter; disableVoiceBtn can turn the
        // link off after a request.
        str.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                presenter.requestVoiceCode(phoneNumEt.getText().toString());
            }

            @Override public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str);
        voiceCodeTv.setText(builder);
        voiceCodeTv.setHighlightColor(Color.TRANSPARENT);
        voiceCodeTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Order matters here: the listener check throws before injection if the host does not
     * implement NextStepListener. The presenter is then injected from the host's component and
     * attached to this view.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NextStepListener) {
            listener = (NextStepListener) context;
        } else {
            throw new UnsupportedOperationException("实现Fragment接口");
        }
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    /**
     * Stopping the timer means no tick or finish runs while the fragment is not visible, and
     * clearing the flag lets validation re-enable the send-code button.
     */
    @Override public void onStop() {
        super.onStop();
        if (countDownTimer != null)
            countDownTimer.cancel();
        isCountingDown = false;
    }

    /**
     * Drops the host reference and detaches the presenter, undoing onAttach.
     */
    @Override public void onDetach() {
        super.onDetach();
        listener = null;
        presenter.detachView();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields set through ButterKnife, since the views belong to the view
        // hierarchy being destroyed.
        ButterKnife.unbind(this);
    }
}
