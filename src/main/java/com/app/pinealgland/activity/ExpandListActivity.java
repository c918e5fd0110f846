/*
 * Shows two ZhangdanFragment pages in a swipeable pager, with a two-button radio tab bar and a
 * cursor image that slides under the tabs. onCreate binds the views and the close button, then
 * initFragments builds both pages and calls initTabs, which needs the filled list to build the
 * adapter. A tab check moves the pager, and a page selection checks the matching tab, so the two
 * stay in step from either side. The cursor tracks the scroll offset continuously, and
 * refreshLists reloads both pages on request.
 */
package com.app.pinealgland.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.adapter.FragmentTabAdapter;
import com.app.pinealgland.fragment.ZhangdanFragment;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.ControlScrollViewPager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ExpandListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private View emptyView;
    private ViewPager viewPager;
    private View cancelButton;
    private RadioGroup tabGroup;
    private RadioButton tabButton1;
    private RadioButton tabButton2;
    private ImageView cursorImage;
    /**
     * Pages in tab order: index 0 belongs to rb1 and index 1 to rb2.
     */
    private ArrayList<Fragment> fragments;
    private ZhangdanFragment firstFragment;
    private ZhangdanFragment secondFragment;
    /**
     * Divides the screen width into tab slots and also scales the page scroll offset into cursor
     * movement.
     */
    private int tabCount = 2;
    /**
     * Cursor width returned by UiUtils.setViewWidthByRatio, used to center the cursor inside its
     * tab slot.
     */
    private int cursorWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expand_list);
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        emptyView = findViewById(R.id.emtpy_show);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        cancelButton = findViewById(R.id.btn_cencel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragments();

    }

    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        if (fragments.size() == 0) {
            // Both pages use the same fragment class and differ only in the "type" argument: "1"
            // for the first tab and "0" for the second.
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "1");
            firstFragment = new ZhangdanFragment();
            firstFragment.setArguments(bundle1);
            fragments.add(firstFragment);

            secondFragment = new ZhangdanFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("type", "0");
            secondFragment.setArguments(bundle2);
            fragments.add(secondFragment);
            // Tabs are wired only after the list is complete, because the adapter created in
            // initTabs takes this list.
            initTabs();
        }
    }

    /**
     * Must only be called after onCreate, since both fragment fields are assigned in
     * initFragments.
     */
    public void refreshLists() {

        firstFragment.reload();
        secondFragment.reload();
    }

    // 设置 Tab
    private void initTabs() {
        cursorImage = (ImageView) findViewById(R.id.cursor_im);
        cursorWidth = UiUtils.setViewWidthByRatio(this, cursorImage, tabCount);
        tabGroup = (RadioGroup) findViewById(R.id.rg);
        tabButton1 = (RadioButton) findViewById(R.id.rb1);
        tabButton2 = (RadioButton) findViewById(R.id.rb2);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        // Changing the page fires onPageSelected, which checks the same button
                        // again. CompoundButton ignores setChecked(true) on a button that is
                        // already checked, so the loop stops there.
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        viewPager.setCurrentItem(1);
                        break;
                }

            }
        });

        //ViewPager 设置
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
        FragmentTabAdapter fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(0);
        // 设置自定义的横线
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Dividing by the tab count turns page scroll pixels into cursor pixels, assuming
                // the pager is as wide as the screen. With a 1080 px screen, 2 tabs and a 200 px
                // cursor, div is 540 and centering adds (540 - 200) / 2 = 170. The cursor then
                // sits at 170 on page 0, at 440 halfway through a swipe (offset 540 gives i =
                // 270), and at 710 on page 1.
                int i = positionOffsetPixels / tabCount;
                FrameLayout.LayoutParams mLayoutParams = (FrameLayout.LayoutParams) cursorImage.getLayoutParams();
                int div = UiUtils.getScreenWidth(ExpandListActivity.this) / tabCount;
                mLayoutParams.leftMargin = div * position + i + (div - cursorWidth) / 2;
                cursorImage.setLayoutParams(mLayoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tabButton1.setChecked(true);
                        break;
                    case 1:
                        tabButton2.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
