/*
 * Runs the step where the user enters a code sent to a phone number, then binds or unbinds that
 * number through the injected PhoneNumberPresenter. A caller first passes the number to
 * showPhoneForCode or showVoicePrompt, which stores it and asks the presenter for a code. Button
 * clicks and text changes then feed the presenter, which answers through the MobileBindView
 * callbacks, such as the resend countdown and moving to the next page. The entry points and the
 * click handlers share phoneNum, validCode and isVoiceValid.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.mine.presenter.PhoneNumberPresenter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FragmentValidPhone extends RBaseFragment implements MobileBindView {


    /**
     * Length of the resend countdown, 60000 ms, ticked once per second in initCountDownBtn.
     */
    private static final long countDownMillis = 60000;

    @Bind(R.id.phone_num_tv)
    TextView phoneNumTv;
    @Bind(R.id.valid_num_et)
    EditText validNumEt;
    @Bind(R.id.count_down_btn)
    Button countDownBtn;
    @Bind(R.id.voice_valid_tv)
    TextView voiceValidTv;
    @Bind(R.id.next_btn)
    Button nextBtn;

    @Bind(R.id.container_ll)
    LinearLayout containerLl;

    /**
     * At most one timer runs at a time: initCountDownBtn cancels the old one before starting
     * another, and onDestroyView cancels it too.
     */
    private CountDownTimer countDownTimer;

    private String phoneNum;
    private String validCode;

    private Dialog dialog;

    /**
     * Only showVoicePrompt sets this. When it is true, the next button calls unbindPhone instead
     * of bindPhone.
     */
    private boolean isVoiceValid;

    @Inject
    PhoneNumberPresenter presenter;

    /**
     * Holds every Rx subscription made in onViewCreated, so they can all be released together when
     * the view goes away.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The arguments bundle is empty. The phone number arrives later through showPhoneForCode or
     * showVoicePrompt.
     */
    public static FragmentValidPhone newInstance() {
        FragmentValidPhone fragment = new FragmentValidPhone();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment_valid_phone, container, false);

        // Fills the @Bind fields from this view. They stay null until this runs and are cleared
        // again in onDestroyView.
        ButterKnife.bind(this, view);

        return view;
    }


    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ActivityCellPhoneBind) getActivity()).getActivityComponent().inject(this);

        // presenter is set only by the injection just above, which requires the host to be
        // ActivityCellPhoneBind, so attachView must come after it.
        presenter.attachView(this);

        // Each tap asks for a new code for the stored number. initCountDownBtn makes this button
        // unclickable while its countdown runs.
        subscriptions.add(RxView.clicks(countDownBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.sendVerificationCode(phoneNum);
            }
        }));

        subscriptions.add(RxView.clicks(nextBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The code is read at click time and kept in validCode, which getValidCode
                // returns. It is null before the first click.
                validCode = validNumEt.getText().toString();
                if (isVoiceValid) {
                    presenter.unbindPhone(phoneNum, validCode);
                } else {
                    presenter.bindPhone(phoneNum, validCode);
                }
            }
        }));

        // The next button is only enabled once a six-digit code has been entered
        subscriptions.add(RxTextView.textChanges(validNumEt).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Any other length greys out the button and makes it unclickable, including the
                // empty text set by showPhoneForCode. For example, 5 characters disable it, 6
                // enable it and 7 disable it again.
                if (charSequence.length() != 6) {
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_un_focus));
                    nextBtn.setClickable(false);
                } else {
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_focused));
                    nextBtn.setClickable(true);
                }
            }
        }));

        // throttleFirst passes the first tap and drops any further taps in the following 300 ms,
        // so a quick double tap sends one voice-code request.
        subscriptions.add(RxView.clicks(voiceValidTv).throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                presenter.requestVoiceCode(phoneNum);
            }
        }));

        validNumEt.setFocusable(true);
        validNumEt.setFocusableInTouchMode(true);
        validNumEt.requestFocus();
    }

    /**
     * Entry point for the text-message path. It stores the number, requests a code right away and
     * shows the number in the prompt. Clearing the field fires the text-change listener, which
     * disables the next button until six characters are typed again.
     */
    public void showPhoneForCode(String phoneNum) {
        this.phoneNum = phoneNum;
        presenter.sendVerificationCode(this.phoneNum);
        phoneNumTv.setText(String.format(getResources().getString(R.string.message_bind_phone_prompt_valid), this.phoneNum));
        ((RBaseActivity) getActivity()).showSoftKeyboard(validNumEt, getContext());
        validNumEt.setText("");
    }

    @Override
    public void disableVoiceBtn() {
        // Greys out the voice link and stops it from taking taps. Nothing else in this class makes
        // it clickable again.
        voiceValidTv.setTextColor(getResources().getColor(R.color.text_color_grey));
        voiceValidTv.setClickable(false);
    }

    @Override
    public void next() {
        ((ActivityCellPhoneBind) getActivity()).showNextPage();
    }

    /**
     * Does the same steps as showPhoneForCode but also sets isVoiceValid, so the later next click
     * calls unbindPhone. Nothing in this class sets the flag back to false.
     */
    public void showVoicePrompt(String phoneNum) {
        this.phoneNum = phoneNum;
        presenter.sendVerificationCode(this.phoneNum);
        phoneNumTv.setText(String.format(getResources().getString(R.string.message_bind_phone_prompt_valid), this.phoneNum));
        isVoiceValid = true;
        ((RBaseActivity) getActivity()).showSoftKeyboard(validNumEt, getContext());
        validNumEt.setText("");
    }

    @Override
    public void closeKeyBoard() {
        ((RBaseActivity) getActivity()).closeSoftKeyboard(validNumEt, getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so nothing after this point may touch them.
        ButterKnife.unbind(this);
        presenter.detachView();
        // CompositeSubscription cannot be reused after unsubscribe, so a fresh one is made for a
        // recreated view in the same fragment instance.
        subscriptions.unsubscribe();
        subscriptions = new CompositeSubscription();
        // Cancelling matters because onTick and onFinish write to countDownBtn, which unbind has
        // just set to null.
        if(countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    public void initCountDownBtn() {
        // Blocks resend taps until onFinish makes the button clickable again.
        countDownBtn.setClickable(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left. The long is cast to int and then divided, so 59999 ms
                // shows 59 and 1000 ms shows 1.
                countDownBtn.setText(String.format(getResources().getString(R.string.btn_count_down), (int) millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Sets a fixed resend label and lets the button take taps again.
                countDownBtn.setText("重新发送");
                countDownBtn.setClickable(true);
            }
        }.start();
    }

    public String getValidCode() {
        return validCode;
    }

    public String getPhoneNum() {
        return phoneNum;
    }
}
