/*
 * A fragment that only shows the fragment_identity layout: newInstance attaches an empty argument
 * bundle, onCreate reads nothing from it, and initViews sets up no views.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseFragment;

    public class FragmentIdentity extends RBaseFragment {

        /**
         * The simple class name, usable as a tag when adding or finding this fragment.
         */
        public static final String TAG = FragmentIdentity.class.getSimpleName();

        /**
         * Returns a FragmentIdentity with an empty argument bundle.
         */
        public static FragmentIdentity newInstance() {
            FragmentIdentity fragment = new FragmentIdentity();
            Bundle args = new Bundle();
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
            return R.layout.fragment_identity;
        }

        @Override
        protected void initViews(Bundle savedInstanceState) {
        }

    }
