/*
 * A single guide page that shows one image. newInstance stores the drawable id in the arguments,
 * onCreate reads it back into imageResId, and onCreateView inflates the layout and sets that image
 * on it.
 */
package com.app.pinealgland.ui.listener.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.pinealgland.R;

public class ListenerGuideFragment extends Fragment {
    private static final String ARG_IMAGE_KEY = "ARG_PARAM_IMG";

    private int imageResId;

    public static ListenerGuideFragment newInstance(int imageId) {
        ListenerGuideFragment fragment = new ListenerGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_KEY, imageId);
        fragment.setArguments(args);
        return fragment;
    }

    public ListenerGuideFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key was never set, getInt yields 0, which then goes to setImageResource.
            imageResId = getArguments().getInt(ARG_IMAGE_KEY);
        }
    }

    /**
     * The cast needs the root of fragment_listener_guide to be an ImageView; any other root type
     * fails with ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_listener_guide, container, false);
        imageView.setImageResource(imageResId);
        return imageView;
    }
}
