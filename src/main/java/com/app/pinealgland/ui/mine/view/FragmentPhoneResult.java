/*
 * Result step of the phone binding flow. It shows the bound number, taken from the PARAM_PHONE
 * argument or later from setPhone, and acts as the CellPhoneBindView for an injected presenter.
 * Pressing next hands the displayed number to the host ActivityCellPhoneBind through
 * resetPhoneStep. showMainLoading swaps the content container for a modal loading dialog and back
 * again.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.CellPhoneBindPresenter;

import javax.inject.Inject;

import rx.functions.Action1;

public class FragmentPhoneResult extends Fragment implements CellPhoneBindView {
    public static final String PARAM_PHONE = "com.app.pinealgland.ui.mine.view.FragmentPhoneResult.PARAM_PHONE";

    @Bind(R.id.phone_num_tv)
    TextView phoneNumTv;
    @Bind(R.id.next_btn)
    Button nextBtn;
    @Bind(R.id.container_ll)
    LinearLayout containerLl;

    @Inject
    CellPhoneBindPresenter presenter;
    private String phone;

    private Dialog loadingDialog;

    public FragmentPhoneResult() {
        // Required empty public constructor
    }

    public static FragmentPhoneResult newInstance() {
        FragmentPhoneResult fragment = new FragmentPhoneResult();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public static FragmentPhoneResult newInstance(String phone) {
        FragmentPhoneResult fragment = new FragmentPhoneResult();
        Bundle args = new Bundle();
        args.putString(PARAM_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument is read in onCreate, before any view exists, so onViewCreated can show
            // it right away.
            phone = getArguments().getString(PARAM_PHONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_phone_result, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);

        // An empty or missing phone leaves the label's layout text in place.
        if (!TextUtils.isEmpty(phone)) {
            phoneNumTv.setText(phone);
        }

        // The number passed on is read from the label, so it reflects the latest setPhone call
        // rather than only the original argument.
        subscriptions.add(
                com.jakewharton.rxbinding.view.RxView.clicks(nextBtn).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((ActivityCellPhoneBind)getActivity()).resetPhoneStep(phoneNumTv.getText().toString());
                    }
                })
        );
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Updates both the label and the stored field, so the next button and getPhone report the same
     * number.
     */
    public void setPhone(String phone, String mGroupCode) {
        phoneNumTv.setText(phone);
        this.phone = phone;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    @Override
    public void showMainLoading(boolean show) {
        if (show) {
            containerLl.setVisibility(View.GONE);
            // The dialog and its transparent, wrap-content, centred window are built once and then
            // reused. On later shows, the existing dialog is cancelled before its content is set
            // and it is shown again.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                Window win = loadingDialog.getWindow();
                win.setBackgroundDrawable(new ColorDrawable(0));
                win.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                win.setGravity(Gravity.CENTER);
            } else {
                loadingDialog.cancel();
            }
            loadingDialog.setContentView(R.layout.dialog_main_loading);
            // The dialog is not cancelable, so back cannot dismiss it. Here only
            // showMainLoading(false) hides it and brings the container back.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else {
            containerLl.setVisibility(View.VISIBLE);
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    public String getPhone() {
        return phone;
    }
}
