/*
 * Shows the listener introduction web page as the first step of the application. It loads a fixed
 * URL in a WebView that keeps every link inside itself and follows page progress on a ProgressBar.
 * The title, back arrow and hardware Back key all route to the activity's onBackPressed. The
 * continue button hands control to the host, which must implement OnContinueListener or onAttach
 * throws. Views are bound in initViews and unbound in onDestroyView, and the listener reference is
 * held only between onAttach and onDetach.
 */
package com.app.pinealgland.ui.listener.view;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseFragment;

public class FragmentApplyListenerWeb extends RBaseFragment {
    public static final String TAG = FragmentApplyListenerWeb.class.getSimpleName();
    /**
     * The page shown on entry; every link clicked inside it also opens in the same WebView.
     */
    private static final String PROCESS_URL = "http://www.listener.example/html/process/";

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.title_des_tv)
    TextView titleDesTv;
    @Bind(R.id.back_btn_iv)
    ImageView backBtnIv;
    @Bind(R.id.content_wv)
    WebView contentWv;
    @Bind(R.id.continue_tv)
    TextView continueTv;
    @Bind(R.id.web_loading_pb)
    ProgressBar webLoadingPb;


    private OnContinueListener listener;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them after
     * process death.
     */
    public FragmentApplyListenerWeb() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments bundle; nothing is read from it.
     */
    public static FragmentApplyListenerWeb newInstance() {
        FragmentApplyListenerWeb fragment = new FragmentApplyListenerWeb();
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
        return R.layout.fragment_fragment_apply_listener_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);

        contentWv.loadUrl(PROCESS_URL);
        // Returning true after loadUrl tells the WebView the link is handled here, so navigation
        // stays in the fragment and no external browser opens.
        contentWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        contentWv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is hidden once a page reaches 100 and nothing sets it visible again, so
                // later pages load without a visible bar. For example, progress 40 sets the bar to
                // 40, and progress 100 hides it.
                if (100 == newProgress) {
                    // ButterKnife.unbind nulls the bound fields in onDestroyView, and WebView
                    // progress callbacks can still arrive after that, so the bar is checked before
                    // use.
                    if (webLoadingPb != null) {
                        webLoadingPb.setVisibility(View.GONE);
                    }
                } else {
                    if (webLoadingPb != null) {
                        webLoadingPb.setProgress(newProgress);
                    }
                }
            }
        });

        titleTv.setText("青柠倾听者");
        titleDesTv.setText("自由高薪不坐班, 就上青柠来接单");

        backBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The root view must be focusable in touch mode to receive key events through the
        // OnKeyListener set below.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().onBackPressed();
                    // Returning true consumes the Back key so it is not handled a second time by
                    // the default dispatch.
                    return true;
                }
                return false;
            }
        });

        continueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set in onAttach and cleared in onDetach, so this click relies on
                // the fragment still being attached.
                listener.openMobileBind();
            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnContinueListener fails at attach time with
        // UnsupportedOperationException, rather than later when continue is tapped.
        if (context instanceof OnContinueListener) {
            listener = (OnContinueListener) context;
        } else {
            throw new UnsupportedOperationException("必须实现子Fragment接口");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here keeps the detached fragment from holding on to the Activity.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the bind in initViews, so the fields no longer point at the destroyed view
        // hierarchy.
        ButterKnife.unbind(this);
    }


    /**
     * Must be implemented by the hosting activity; called when the user chooses to continue the application.
     */
    public interface OnContinueListener {
        /**
         * ActivityApplyListener implements this by replacing this page with the mobile-binding
         * step and adding it to the back stack.
         */
        void openMobileBind();
    }
}
