/*
 * Shows a month's earnings breakdown for a user in a ViewPager of EarningsExplainFragment pages.
 * newIntent packs the uid and time extras. setUpData attaches the presenter, installs an empty
 * pager adapter and asks for that month, and the previous and next arrows ask for adjacent months
 * by uid. The presenter answers through one of three view callbacks, which set the title, total
 * and month label and either create pages on first use or refresh the existing fragments in place.
 * The fragment fields double as "already created" flags, so each page is added at most once.
 */
package com.app.pinealgland.ui.mine.earnings.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.EarningsExplainBean;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.earnings.fragment.EarningsExplainFragment;
import com.app.pinealgland.ui.mine.earnings.presenter.EarningsExplainPresenter;
import com.app.pinealgland.ui.mine.earnings.view.EarningsExplainView;
import com.app.pinealgland.ui.songYu.chat.adapter.ChatFragmentPagerAdapter;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ResourceUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class EarningsExplainActivity extends RBaseActivity implements EarningsExplainView {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_total_money)
    TextView tvTotalMoney;
    @Bind(R.id.tv_work_room)
    TextView tvWorkRoom;
    @Bind(R.id.tv_self)
    TextView tvSelf;
    @Bind(R.id.ll_classify)
    LinearLayout llClassify;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Pages keep the order in which they are added; the tab clicks assume the work-room page at
     * index 0 and the other breakdown at index 1.
     */
    private ChatFragmentPagerAdapter pagerAdapter;
    private EarningsExplainFragment workRoomFragment;
    /**
     * Null until any of the three callbacks first runs; later callbacks refresh it instead of
     * adding another page.
     */
    private EarningsExplainFragment earningsFragment;
    @Inject
    EarningsExplainPresenter presenter;


    /**
     * The extras written here are read back by name in setUpData and onClick, so the keys must
     * stay in step.
     */
    public static Intent newIntent(Context context, String uid, String time) {
        Intent intent = new Intent(context, EarningsExplainActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("time", time);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_earnings_explain);

    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        getActivityComponent().inject(this);

    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
        // The adapter starts with no pages, so the pager stays empty until the first show callback
        // adds one.
        pagerAdapter = new ChatFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<>());
        vpContent.setAdapter(pagerAdapter);
        presenter.loadExplain(getIntent().getStringExtra("time"), getIntent().getStringExtra("uid"));
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_left, R.id.iv_previous, R.id.iv_next, R.id.tv_work_room, R.id.tv_self})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_previous:
                // Only the uid goes to the presenter here; the month label changes only when a
                // later show callback runs showTime.
                presenter.loadPreviousMonth(getIntent().getStringExtra("uid"));
                break;
            case R.id.iv_next:
                presenter.loadNextMonth(getIntent().getStringExtra("uid"));
                break;
            case R.id.tv_work_room:
                vpContent.setCurrentItem(0);
                break;
            case R.id.tv_self:
                vpContent.setCurrentItem(1);
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }


    @Override
    public void showExplainInfo(EarningsExplainBean bean) {
        // Info uses the member title and total label and passes false as the last factory
        // argument, where the detail and summary callbacks pass true. Only the one breakdown page
        // is created.
        tvTitle.setText("成员收益明细");
        tvTotalMoney.setVisibility(View.VISIBLE);
        tvTotalMoney.setText(String.format("成员接单收益：%s", bean.getTotalMoney()));
        showTime(bean.getCurrentTime());

        // The first call creates and adds the page, and later calls refresh it with the five
        // per-type values, so repeated loads never grow the pager.
        if (earningsFragment == null) {
            earningsFragment = EarningsExplainFragment.newInstanceWithTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings(), false);
            pagerAdapter.addFragment(earningsFragment);
        } else {
            earningsFragment.refreshAllTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings());
        }

    }

    @Override
    public void showExplainDetail(EarningsExplainBean bean) {
        tvTitle.setText("收益明细");
        tvTotalMoney.setVisibility(View.VISIBLE);
        tvTotalMoney.setText(String.format("当前总收益：%s", bean.getTotalMoney()));
        showTime(bean.getCurrentTime());
        if (earningsFragment == null) {
            earningsFragment = EarningsExplainFragment.newInstanceWithTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings(), true);
            pagerAdapter.addFragment(earningsFragment);
        } else {
            earningsFragment.refreshAllTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings());
        }
    }

    @Override
    public void showExplainSummary(EarningsExplainBean bean) {
        // Summary is the only callback that reveals the tab row and fills the two tab labels with
        // the work-room and personal amounts.
        llClassify.setVisibility(View.VISIBLE);
        tvTitle.setText("收益明细");
        tvTotalMoney.setVisibility(View.VISIBLE);
        tvTotalMoney.setText(String.format("当前总收益：%s", bean.getTotalMoney()));
        tvWorkRoom.setText(String.format("工作室  %s", bean.getWorkRoomMoney()));
        tvSelf.setText(String.format("个人  %s", bean.getSelfMoney()));
        showTime(bean.getCurrentTime());

        // The work-room page goes in before the breakdown page so it lands at index 0, matching
        // tv_work_room; this holds only while earningsFragment is still null at this point.
        if (workRoomFragment == null) {
            workRoomFragment = EarningsExplainFragment.newInstanceWithTime(bean.getWorkRoomEarnings(), bean.getCurrentTime());
            pagerAdapter.addFragment(workRoomFragment);
            // The page listener is registered inside the creation branch so that repeated summary
            // loads do not stack duplicate listeners.
            vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Position 0 fills the work-room tab (white text on the solid left shape) and
                    // outlines the personal tab; any other position swaps the two.
                    if (position == 0) {
                        tvWorkRoom.setTextColor(ResourceUtils.getColor(R.color.white));
                        PicUtils.setBackground(tvWorkRoom, ResourceUtils.getDrawable2(R.drawable.solid_2abbb4_left_shape));
                        tvSelf.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
                        PicUtils.setBackground(tvSelf, ResourceUtils.getDrawable2(R.drawable.wireframe_2abbb4_right_shape));
                    } else {
                        tvWorkRoom.setTextColor(ResourceUtils.getColor(R.color.text_color_black_dark));
                        PicUtils.setBackground(tvWorkRoom, ResourceUtils.getDrawable2(R.drawable.wireframe_2abbb4_left_shape));
                        tvSelf.setTextColor(ResourceUtils.getColor(R.color.white));
                        PicUtils.setBackground(tvSelf, ResourceUtils.getDrawable2(R.drawable.solid_2abbb4_right_shape));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            workRoomFragment.refreshByTime(bean.getWorkRoomEarnings(), bean.getCurrentTime());
        }

        if (earningsFragment == null) {
            earningsFragment = EarningsExplainFragment.newInstanceWithTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings(), true);
            pagerAdapter.addFragment(earningsFragment);
        } else {
            earningsFragment.refreshAllTypes(bean.getOneToOneEarnings(), bean.getComboEarnings(), bean.getGiftEarnings(), bean.getPublicClassEarnings(), bean.getGroupEarnings());
        }
    }

    /**
     * The -1 default is treated as failure, so unparsable text and a literal "-1" both show the
     * error toast and leave the previous month label in place.
     */
    private void showTime(String time) {
        long mTime = NumberUtils.parseLongOrDefault(time, -1L);
        if (-1L == mTime) {
            ToastUtils.showText("时间段错误");
        } else {
            // A new SimpleDateFormat is built per call, uses the default locale and time zone, and
            // renders only year and month. Multiplying by 1000L turns the seconds value into the
            // milliseconds that Date expects.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
            String formatTime = format.format(new Date(mTime * 1000L));
            tvTime.setText(formatTime);
        }
    }
}
