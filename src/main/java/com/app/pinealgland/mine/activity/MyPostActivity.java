/*
 * Shows a user's posts as swipeable tabs. The title reads as the viewer's own page or someone
 * else's, depending on whether the "uid" extra matches the session uid. setUpView binds the views
 * and must run before setUpData. setUpData sets the title, lets initTabs fill the parallel
 * fragment and title lists, wraps them in PostPagerAdapter and links the TabLayout to the
 * ViewPager. A result code of 99 from a started activity refreshes the help-request tab.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.NeedPlazaPostFragment;
import com.app.pinealgland.fragment.PostFragment;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.view.RadioPostListFragment;
import com.app.pinealgland.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的/TA的动态页
 *
 */
public class MyPostActivity extends RBaseActivity implements View.OnClickListener {

    @Bind(R.id.backBtn)
    ImageView backBtn;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * 心情的fragment
     */
    public final String TYPE_XINQING = "type_xinqing";
    /**
     * 长文章的fragment
     */
    public final String TYPE_ARTICLE = "type_article";
    /**
     * 求助的fragment
     */
    public final String TYPE_QIUZHU = "type_qiuzhu";
    /**
     * 传入参数-用户的uid
     */
    private String userId;

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * fragments and tabTitles are parallel: entry i of each describes tab i, and PostPagerAdapter
     * reads both by the same position.
     */
    private List<Fragment> fragments;
    private PostPagerAdapter pagerAdapter;
    private ArrayList<String> tabTitles=new ArrayList<>();// 标签的文字

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
        }
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_post_new);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void setUpData() {
        // A missing extra gives null, which is handled as another user's page.
        userId = getIntent().getStringExtra("uid");
        if (userId == null || !userId.equals(UserSession.getInstance().getUid())) {// 别人的
            tvTitle.setText("TA的发布");

        } else {// 自己的
            tvTitle.setText("我的发布");
        }
        initTabs();
        // fragments is only filled by initTabs(), so that call must come before the adapter
        // is built; otherwise the adapter holds null and getCount() throws.
        pagerAdapter=new PostPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    /*
     * 初始化标签名字和，Fragment
     */
    private void initTabs() {
        // Tabs are appended in this order: mood always; long article when the logged-in user is a
        // member; help request on one's own page; radio last, on one's own page as a member. For
        // example, a member on their own page gets four tabs, and a non-member on their own page
        // gets mood and help request. Anyone viewing another user gets mood, plus long article
        // only if the session user is a member.
        fragments = new ArrayList<>();

        // 心情的标签页
        Bundle bundle1 = new Bundle();
        bundle1.putString("mType", TYPE_XINQING);
        bundle1.putString("uid", userId);
        PostFragment tempFragment1 = new PostFragment();
        tempFragment1.setArguments(bundle1);
        fragments.add(tempFragment1);
        tabTitles.add("心情");

        // 长文章的标签页
        if (StringUtils2.isMember(UserSession.getInstance().getType())) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("mType", TYPE_ARTICLE);
            bundle2.putString("uid", userId);
            PostFragment tempFragment2 = new PostFragment();
            tempFragment2.setArguments(bundle2);
            fragments.add(tempFragment2);
            tabTitles.add("长文章");
        }

        // 求助标签页
        if (userId != null && userId.equals(UserSession.getInstance().getUid())) {// 如果是自己id
            Bundle bundle3 = new Bundle();
            bundle3.putString("mType", TYPE_QIUZHU);
            bundle3.putString("uid", userId);
            NeedPlazaPostFragment tempFragment3 = new NeedPlazaPostFragment();
            tempFragment3.setArguments(bundle3);
            fragments.add(tempFragment3);
            tabTitles.add("求助");
        }

        // 电台标签页，只有自己才有，并且这个标签是最后一个
        if (userId != null && userId.equals(UserSession.getInstance().getUid()) && StringUtils2.isMember(UserSession.getInstance().getType())) {
            tabTitles.add("电台");
            // The radio fragment receives the uid through its factory method instead of a Bundle
            // built here.
            fragments.add(RadioPostListFragment.newInstance(userId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On other users' pages no NeedPlazaPostFragment is created, so the loop finds nothing to
        // refresh.
        if (resultCode == 99) {
            // 求助页的位置随前面的标签数量变化
            for (Fragment fragment : fragments) {
                if (fragment instanceof NeedPlazaPostFragment) {
                    ((NeedPlazaPostFragment) fragment).refreshList();
                }
            }
        }
    }

    /**
     * Serves pages from the fragment list it is given and titles from the activity's tabTitles, so
     * both lists must have the same length.
     */
    class PostPagerAdapter extends FragmentPagerAdapter{

        private List<Fragment> pageFragments;

        public PostPagerAdapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.pageFragments=fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

}
