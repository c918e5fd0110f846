/*
 * Hosts one or two pages of received evaluations in a ViewPager. When ARG_IS_MEMBERSHIP is true it
 * shows an evaluate page and an encourage page, and keeps the segmented control and the pager in
 * step in both directions. Otherwise it hides the control, retitles the toolbar and shows a single
 * encourage page. Results for request code 456 are passed to the evaluate page's presenter as a
 * reply at a list position.
 */
package com.app.pinealgland.ui.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.ReceiveEvaluatePresenter;

import info.hoang8f.android.segmented.SegmentedGroup;

import javax.inject.Inject;

/**
 * 我的评价或我的鼓励分页
 */
public class ReceiveEvaluateActivity extends RBaseActivity implements ViewConstants {
    @Inject
    ReceiveEvaluatePresenter presenter;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.segmented)
    SegmentedGroup segmented;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_container_vp)
    ViewPager fragmentContainerVp;
    @Bind(R.id.activity_receive_evaluate)
    LinearLayout activityReceiveEvaluate;
    private boolean isMembership;

    private ReceiveEvaluateFragment evaluateFragment;


    public static final String ARG_IS_MEMBERSHIP = "com.app.pinealgland.ui.mine.view" +
            ".ReceiveEvaluateActivity.ARG_IS_MEMBERSHIP";

    /**
     * The flag is read in setUpView and decides how many pages there are and which fragments the
     * adapter creates.
     */
    public static Intent getStratIntent(Context context, boolean isMembership) {
        Intent intent = new Intent(context, ReceiveEvaluateActivity.class);
        intent.putExtra(ARG_IS_MEMBERSHIP, isMembership);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 456 is handled; every other combination is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 456:
                        if (null == evaluateFragment && isMembership) {
                            // FragmentPagerAdapter tags its fragments "android:switcher:<pager
                            // id>:<position>", so this finds page 0 of fragment_container_vp.
                            // Outside membership mode the lookup is skipped and no reply is
                            // applied.
                            evaluateFragment = (ReceiveEvaluateFragment) getSupportFragmentManager()
                                    .findFragmentByTag("android:switcher:" + R.id.fragment_container_vp + ":0");
                        }
                        if (null != data && null != evaluateFragment) {
                            // evaluateFragment is set only for page 0 in membership mode; after
                            // recreation it is looked up from the fragment manager.
                            evaluateFragment.presenter.updateReply(data.getIntExtra("position", -1), data
                                    .getStringExtra("reply"));
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_receive_evaluate, R.string.none);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Read before the adapter is set, because the adapter's getCount and getItem depend on it.
        isMembership = getIntent().getBooleanExtra(ARG_IS_MEMBERSHIP, false);

        // The segmented control is only hidden, not removed, so the check call below still runs in
        // this mode.
        if (!isMembership) {
            segmented.setVisibility(View.GONE);
            toolbarTitle.setText("我的鼓励");
        }
        fragmentContainerVp.setAdapter(new ReceiveEvaluatePagerAdapter
                (getSupportFragmentManager()));
        fragmentContainerVp.addOnPageChangeListener(pageChangeListener);

        // The first check is made before the listener is attached, so it does not move the pager.
        segmented.check(R.id.evaluate_rb);
        segmented.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Maps the checked button to a page: evaluate_rb to 0 and encourage_rb to 1. Any other id
     * leaves the page alone.
     */
    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup
            .OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (R.id.evaluate_rb == checkedId) {
                fragmentContainerVp.setCurrentItem(0);
            } else if (R.id.encourage_rb == checkedId) {
                fragmentContainerVp.setCurrentItem(1);
            }
        }
    };

    /**
     * Both listeners are created when the activity is constructed, so they already exist when
     * setUpView registers them.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener
            () {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The checked listener is removed around each check so that syncing the control after
            // a swipe does not call setCurrentItem again. Any position other than 0 selects
            // encourage_rb.
            if (position == 0) {
                segmented.setOnCheckedChangeListener(null);
                segmented.check(R.id.evaluate_rb);
                segmented.setOnCheckedChangeListener(checkedChangeListener);
            } else {
                segmented.setOnCheckedChangeListener(null);
                segmented.check(R.id.encourage_rb);
                segmented.setOnCheckedChangeListener(checkedChangeListener);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private class ReceiveEvaluatePagerAdapter extends FragmentPagerAdapter {

        public ReceiveEvaluatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ReceiveEvaluateFragment fragment = null;
            // Outside membership there is a single page, which is always an encourage fragment
            // whatever the position.
            if (!isMembership) {
                fragment = ReceiveEvaluateFragment.newInstance(ReceiveEvaluateFragment.TYPE
                        .TYPE_ENCOURAGE);
            } else {
                switch (position) {
                    case 0:
                        // Kept so that onActivityResult can reach page 0 directly.
                        evaluateFragment = ReceiveEvaluateFragment.newInstance
                                (ReceiveEvaluateFragment.TYPE.TYPE_EVALUATE);
                        fragment = evaluateFragment;
                        break;
                    case 1:
                        fragment = ReceiveEvaluateFragment.newInstance(ReceiveEvaluateFragment
                                .TYPE.TYPE_ENCOURAGE);
                        break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // With membership there are 2 pages, and the switch handles positions 0 and 1, so its
            // null default is never returned. Without membership there is 1 page.
            return isMembership ? 2 : 1;
        }
    }
}
