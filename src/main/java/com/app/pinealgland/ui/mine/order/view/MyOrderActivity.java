/*
 * Shows the user's orders as five tabbed pages in a ViewPager, all fed by one MyOrderPagerAdapter
 * whose type string selects buyer ("uid") or seller ("sell_uid") matching. After the layout is
 * set, setUpView injects the presenter and binds the views, and setUpData then builds the adapter
 * and picks the starting mode from the session's user type. The buy/sell toggle switches the
 * adapter type, refreshes the pages and updates type. Results from started screens either refresh
 * the pages or hand off to chat.
 */
package com.app.pinealgland.ui.mine.order.view;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.order.adapter.MyOrderPagerAdapter;
import com.app.pinealgland.ui.mine.order.presenter.MyOrderPresenter;
import com.app.pinealgland.utils.StringUtils2;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyOrderActivity extends RBaseActivity implements MyOrderView {

    @Inject
    public MyOrderPresenter presenter;

    @Bind(R.id.tv_my_buy)
    TextView tvMyBuy;
    @Bind(R.id.tv_my_order)
    TextView tvMyOrder;
    @Bind(R.id.tv_my_sell)
    TextView tvMySell;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tl_type)
    TabLayout tlType;
    @Bind(R.id.vp_content)
    ViewPager vpContent;

    public MyOrderPagerAdapter adapter;

    /**
     * Request code whose result refreshes the pages whatever the result code is.
     */
    public final int REFRESH = 55;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void setUpView() {
        // Injection must come before setUpData, which calls presenter.attachView, and binding must
        // fill llTitle, tvMyOrder and the pager that setUpData uses.
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        ArrayList<String> mTitle = new ArrayList<>();
        mTitle.add("全部");
        mTitle.add("未完成");
        mTitle.add("待评价");
        mTitle.add("已结束");
        mTitle.add("已退款");
        adapter = new MyOrderPagerAdapter(getSupportFragmentManager(), mTitle);
        // Sellers start in seller mode with the toggle shown and type set to 2. Everyone else
        // keeps type's initial 1 and sees the plain title, with the toggle made invisible.
        if (StringUtils2.isTrue(UserSession.getInstance().getType())) {
            llTitle.setVisibility(View.VISIBLE);
            tvMyOrder.setVisibility(View.INVISIBLE);
            adapter.setType("sell_uid");
            type = 2;
        } else {
            llTitle.setVisibility(View.INVISIBLE);
            tvMyOrder.setVisibility(View.VISIBLE);
            adapter.setType("uid");
        }
        vpContent.setAdapter(adapter);
        // ViewPager raises limits below 1 to 1, so adjacent pages are still kept alive.
        vpContent.setOffscreenPageLimit(0);
        // The tabs take their labels from the adapter's page titles, and tab selection and paging
        // stay in step.
        tlType.setupWithViewPager(vpContent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        ButterKnife.unbind(this);
        // clickAble is static and shared by every instance, so clearing it here makes the next
        // MyOrderActivity start with the toggle disabled.
        clickAble = false;
    }

    /**
     * 1 while orders are matched as buyer, 2 as seller. setUpData and onClick keep it in step with
     * the adapter type.
     */
    public int type = 1;

    public int getType() {
        return type;
    }

    /**
     * While false, both toggle branches of onClick return early and do nothing.
     */
    public static boolean clickAble = false;

    @OnClick({R.id.iv_back, R.id.tv_my_sell, R.id.tv_my_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_my_sell:
                // Returns early when seller mode is already active, so the pages are not refreshed
                // again, or while clickAble is false.
                if ("sell_uid".equals(adapter.getType()) || !clickAble)
                    return;
                tvMyBuy.setTextColor(getResources().getColor(R.color.text_color_green));
                tvMySell.setTextColor(getResources().getColor(R.color.white));
                llTitle.setBackgroundResource(R.drawable.radio_group_left);
                adapter.setType("sell_uid");
                adapter.refreshFragments();
                type = 2;
                break;
            case R.id.tv_my_buy:
                // Same guard as the sell branch, mirrored for buyer mode, and it also swaps the
                // colours and background the other way.
                if ("uid".equals(adapter.getType()) || !clickAble)
                    return;
                tvMyBuy.setTextColor(getResources().getColor(R.color.white));
                tvMySell.setTextColor(getResources().getColor(R.color.text_color_green));
                llTitle.setBackgroundResource(R.drawable.radio_group_right);
                adapter.setType("uid");
                adapter.refreshFragments();
                type = 1;
                break;
        }
    }

    public final int RE_PAY_ORDER = 56;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked before resultCode, so a REFRESH result refreshes the pages even when cancelled.
        if (requestCode == REFRESH) {
            adapter.refreshFragments();
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only a successful RE_PAY_ORDER result opens chat with the returned uid and then
                // closes this screen.
                case RE_PAY_ORDER:
                    ActivityIntentHelper.toChatActivity(this, data.getStringExtra("uid"), "");
                    finish();
                    break;
            }
        }
    }

}
