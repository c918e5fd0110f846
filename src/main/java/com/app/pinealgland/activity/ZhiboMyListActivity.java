/*
 * Hosts two ZhiboMyListFragment tabs in R.id.content_layout and switches between them. onCreate
 * drops any fragments restored into that container, then initViews binds the views, sets click
 * handlers and shows the tab named by CHECK. A tab click updates CHECK and calls showSelectedTab.
 * showSelectedTab restyles the title through setTabStyle, creates the matching fragment on first
 * use, logs an analytics event and passes the fragment to checkFragment. checkFragment adds it
 * once and hides every other tracked fragment.
 */
package com.app.pinealgland.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.fragment.ZhiboMyListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我购买的与我发布的直播列表。
 */
public class ZhiboMyListActivity extends BaseActivity {
    private TextView boughtTabView;//我购买的直播tab
    private TextView mineTabView;//我发布的直播tab
    private ImageView backButton;
    /**
     * These are constant variables, which lets them serve as case labels in the switch statements
     * below.
     */
    private final int boughtTab = 1;
    private final int mineTab = 2;
    /**
     * Selected tab, 1 for bought and 2 for mine, matching boughtTab and mineTab; any other value
     * makes showSelectedTab show nothing and leave the tab style unchanged.
     */
    public int CHECK = 1;
    private LinearLayout titleLayout;
    /**
     * Fragments already added to content_layout; checkFragment appends to it so that each fragment
     * is added only once and all of them can be hidden on a switch.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Created on first selection and reused afterwards, so switching back keeps the same instance.
     */
    private ZhiboMyListFragment boughtFragment;//我购买的直播fragment
    private ZhiboMyListFragment mineFragment;//我发布的直播fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhibo_mylist);
        // After recreation the fragment manager brings back the old fragments, but the fields
        // above start out null and showSelectedTab would add new ones. Removing the restored
        // fragments first stops them stacking in the same container.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            List<Fragment> restored = fm.getFragments();
            if (restored != null && !restored.isEmpty()) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment f : restored) {
                    // A fragment added to a container reports that container's id, so this matches
                    // only fragments placed in content_layout.
                    if (f != null && f.getId() == R.id.content_layout) {
                        transaction.remove(f);
                    }
                }
                // Transactions run in commit order, so this removal takes effect before the add
                // queued by showSelectedTab in initViews.
                transaction.commit();
            }
        }
        initViews();
    }

    private void initViews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        boughtTabView = (TextView) findViewById(R.id.tv_alread_buy);
        mineTabView = (TextView) findViewById(R.id.tv_my);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        initListeners();
        // CHECK starts at 1, so the first screen is the bought tab, which also logs its analytics
        // event.
        showSelectedTab();
    }

    private void initListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        boughtTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning early avoids a repeated analytics event and a useless fragment
                // transaction when the tab is already selected.
                if (CHECK == 1) {
                    return;
                }
                CHECK = 1;
                showSelectedTab();
            }
        });

        mineTabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CHECK == 2) {
                    return;
                }
                CHECK = 2;
                showSelectedTab();
            }
        });
    }

    /**
     * Both tabs get a ZhiboMyListFragment built here without arguments, so the two differ only as
     * separate instances.
     */
    private void showSelectedTab() {
        setTabStyle();
        ZhiboMyListFragment fragment = null;
        switch (CHECK) {
            case boughtTab:
                if (boughtFragment == null) {
                    boughtFragment = new ZhiboMyListFragment();
                }
                fragment = boughtFragment;
                // The event is logged each time this tab is shown, including the first display
                // from onCreate.
                MobclickAgent.onEvent(this, "N_Class_bought");
                break;

            case mineTab:
                if (mineFragment == null) {
                    mineFragment = new ZhiboMyListFragment();
                }
                fragment = mineFragment;
                MobclickAgent.onEvent(this, "N_Class_Mine");
                break;
        }
        // fragment stays null when CHECK is neither 1 nor 2, and then nothing is shown.
        if (fragment != null)
            checkFragment(fragment);
    }

    /**
     * 切换fragment
     *
     * @param fragment the fragment to checked
     */
    public void checkFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fTransaction = fm.beginTransaction();
        // Example: showing bought first gives fragments [bought], adds it, hides it and shows it.
        // Choosing mine then gives [bought, mine], adds mine, hides both and shows mine.
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fTransaction.add(R.id.content_layout, fragment);
        }
        for (int i = 0; i < fragments.size(); i++) {
            // Hiding every fragment, the target included, and then showing the target in the same
            // transaction leaves only the target visible.
            fTransaction.hide(fragments.get(i));
        }
        fTransaction.show(fragment);
        // Allows a commit after the activity's state has been saved, for example from a late
        // click; the switch may then be missing from the saved state.
        fTransaction.commitAllowingStateLoss();
    }

    /**
     * 切换tab样式
     */
    @SuppressWarnings("deprecation")
    private void setTabStyle() {
        // Any value other than 1 or 2 matches neither case and leaves the style unchanged.
        switch (CHECK) {
            case boughtTab:
                titleLayout.setBackgroundResource(R.drawable.radio_group_left);
                // The one-argument getColor is deprecated, which is why warnings are suppressed on
                // this method.
                boughtTabView.setTextColor(getResources().getColor(R.color.white));
                mineTabView.setTextColor(getResources().getColor(R.color.text_color_green));
                break;
            case mineTab:
                titleLayout.setBackgroundResource(R.drawable.radio_group_right);
                boughtTabView.setTextColor(getResources().getColor(R.color.text_color_green));
                mineTabView.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    protected void onResume() {
        // MobclickAgent.onResume here and onPause below are paired for each visible period of the
        // activity.
        super.onResume();
        /**友盟*/
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        /**友盟*/
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
