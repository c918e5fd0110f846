/*
 * Fragment that only inflates a fixed layout and adds no behaviour of its own once the view is
 * created.
 */
package com.app.pinealgland.fragment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.fragment.BaseFragment;

/**
 * 闲置页面
 */
public class MyNeedNotFragment extends BaseFragment {
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout_* attributes on the layout's top view are not applied here;
        // the fragment manager attaches the returned view to container.
        return inflater.inflate(R.layout.fragment_my_need_not,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
