/*
 * First step of entering a phone number. The fragment inflates its own layout and watches the edit
 * field as the user types. It enables the next button only while the text is a valid mobile
 * number, and it remembers that number in phone. Pressing next asks the host activity, which must
 * implement ActionView, to show the next page. Both Rx subscriptions share one
 * CompositeSubscription, which onDestroyView clears together with the view bindings.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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

import java.util.regex.Pattern;

import rx.functions.Action1;

public class FragmentPhone extends RBaseFragment {
    /**
     * Argument key for an optional tip that replaces the label text.
     */
    private static final String PARAM_TIPS = "com.app.pinealgland.ui.mine.view.FragmentPhone.PARAM_TIPS";

    @Bind(R.id.phone_num_tv)
    TextView phoneNumTv;
    @Bind(R.id.phone_num_et)
    EditText phoneNumEt;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.container_ll)
    LinearLayout containerLl;

    private String phone;

    public FragmentPhone() {
        // Required empty public constructor
    }

    public static FragmentPhone newInstance() {
        FragmentPhone fragment = new FragmentPhone();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentPhone newInstance(String tips) {
        FragmentPhone fragment = new FragmentPhone();
        Bundle args = new Bundle();
        args.putString(PARAM_TIPS, tips);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_phone, container, false);
        // This binding fills the @Bind fields that the listeners in onViewCreated rely on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(Bundle view) {

    }

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptions.add(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneNumEt).subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // The pattern accepts exactly 11 digits that start with 1. The second
                        // digit must be 3, 4, 5, 7 or 8, and the third digit is limited when the
                        // second is 4 or 5. For example, 13812345678 enables the button, while
                        // 1381234567 or 12812345678 disables it.
                        Pattern pattern = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|8[0-9]|7[0-9])\\d{8}$");
                        if (pattern.matcher(charSequence.toString()).matches()) {
                            nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_focused));
                            nextBtn.setEnabled(true);
                            // phone is updated only on a match, so after the text becomes invalid
                            // it still holds the last valid number.
                            phone = charSequence.toString();
                        } else {
                            nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_btn_un_focus));
                            nextBtn.setEnabled(false);
                        }
                    }
                })
        );

        // A click can only come while the button is enabled, that is after a valid number. The
        // host is cast to ActionView, so it has to implement that type.
        subscriptions.add(
                com.jakewharton.rxbinding.view.RxView.clicks(nextBtn).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((ActionView)getActivity()).showNextPage();
                    }
                })
        );

        phoneNumEt.setFocusable(true);
        phoneNumEt.setFocusableInTouchMode(true);
        phoneNumEt.requestFocus();
        ((RBaseActivity)getActivity()).showSoftKeyboard(phoneNumEt,getContext());

        // A non-empty tip replaces the label text and turns it orange. With no tip, the layout's
        // own text stays.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(PARAM_TIPS))) {
            phoneNumTv.setText(getArguments().getString(PARAM_TIPS));
            phoneNumTv.setTextColor(getResources().getColor(R.color.orange));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Clearing unsubscribes both listeners so they stop touching released views. The composite
        // can still accept new subscriptions if the view is created again.
        subscriptions.clear();
    }

    public String getPhone() {
        return phone;
    }

    public void changePhone(String phone) {
        // Clearing the field afterwards fires the text watcher with an empty string. That disables
        // next but keeps the phone just stored, because only a match overwrites it.
        phoneNumTv.setText("更换后, 您可以使用新手机号码找回数据。当前手机号" + phone);
        this.phone = phone;
        phoneNumEt.setText("");
        ((RBaseActivity) getActivity()).showSoftKeyboard(phoneNumEt, getContext());
    }
}
