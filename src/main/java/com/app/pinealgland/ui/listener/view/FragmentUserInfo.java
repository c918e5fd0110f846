/*
 * A fragment that only gives RBaseFragment its layout resource. It reads no arguments and binds no
 * views, so its screen is whatever fragment_user_info inflates.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseFragment;

public class FragmentUserInfo extends RBaseFragment {
    public static final String TAG = FragmentUserInfo.class.getSimpleName();

    public FragmentUserInfo() {

    }

    public static FragmentUserInfo newInstance() {
        FragmentUserInfo fragment = new FragmentUserInfo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance always attaches an empty Bundle, so the arguments are present but carry no
        // keys to read.
        if (getArguments() != null) {
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
