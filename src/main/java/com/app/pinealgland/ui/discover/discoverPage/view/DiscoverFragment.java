/*
 * Shows the discover tab inside MainActivity. It inflates its own layout, binds views, and shows a
 * red dot on each entry whose stored flag is still false. After the view exists it injects the bus
 * and presenter, registers on the bus, attaches itself to the presenter, and gives three
 * horizontal lists the presenter's adapters. Clicks open other screens and set the dot flags.
 * Showing the tab again rechecks the data, reloads it when older than ten minutes, and scrolls
 * back to the top. onAttach must run before onViewCreated, because injection goes through the
 * attached activity.
 */
package com.app.pinealgland.ui.discover.discoverPage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;
import com.app.pinealgland.ui.discover.discoverPage.presenter.DiscoverPresenter;
import com.app.pinealgland.ui.discover.needPlaza.view.NeedPlazaActivity;
import com.app.pinealgland.ui.discover.publicclass.PublicClassActivity;
import com.app.pinealgland.ui.discover.speech.view.SpeechShowActivity;
import com.app.pinealgland.ui.topic.article.view.ArticleListActivity;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.squareup.otto.Bus;

import java.util.Timer;

import javax.inject.Inject;

/**
 * The PREF_GUIDE_* keys used below are inherited from DiscoverView.
 */
public class DiscoverFragment extends RBaseFragment implements DiscoverView{

    @Bind(R.id.red_dot_need_square_iv)
    ImageView redDotNeedSquareIv;

    // 贡献列表
    @Bind(R.id.rv_contribute_list)
    RecyclerView rvContributeList;
    // 新人列表
    @Bind(R.id.rv_new_people_list)
    RecyclerView rvNewPeopleList;
    // 礼物
    @Bind(R.id.rv_gift_list)
    RecyclerView rvGiftList;

    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    /**
     * bus and presenter stay null until the inject call in onViewCreated, so nothing may use them
     * earlier.
     */
    @Inject
    Bus bus;
    @Inject
    DiscoverPresenter presenter;
    /**
     * This is set in onAttach by casting the context, so attaching to any host other than
     * MainActivity throws ClassCastException.
     */
    private MainActivity activity;
    /**
     * A new timer is created in onViewCreated and cancelled in onDestroyView, so each view
     * lifetime has its own timer.
     */
    private Timer refreshTimer;

    @Bind(R.id.iv_red_dot_article)
    ImageView ivRedDotArticle;
    @Bind(R.id.iv_red_dot_study)
    ImageView ivRedDotStudy;
    @Bind(R.id.ll_study)
    LinearLayout llStudy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so this call is not repeated when the tab is
        // hidden and shown again.
        appStatistics("1", false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come before the visibility calls below, which read the bound fields.
        ButterKnife.bind(this, view);
        // A dot stays visible while its flag reads false; onClick writes true when the entry is
        // opened, so later inflations keep that dot hidden. INVISIBLE keeps the dot's space in the
        // layout.
        if (!SharePref.getInstance().getBoolean((PREF_GUIDE_NEED_PLAZA)))
            redDotNeedSquareIv.setVisibility(View.VISIBLE);
        else
            redDotNeedSquareIv.setVisibility(View.INVISIBLE);

        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_ARTICLE))
            ivRedDotArticle.setVisibility(View.VISIBLE);
        else
            ivRedDotArticle.setVisibility(View.INVISIBLE);

        if (!SharePref.getInstance().getBoolean(PREF_GUIDE_STUDY))
            ivRedDotStudy.setVisibility(View.VISIBLE);
        else
            ivRedDotStudy.setVisibility(View.INVISIBLE);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        // The layout is inflated directly in onCreateView, so no resource id is supplied here.
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * onHiddenChanged can run before the view is bound and the presenter is attached. This flag
     * blocks that path until onViewCreated sets it, and nothing resets it.
     */
    private boolean viewCreated;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewCreated) {
            // The study entry shows only when study is enabled and the session's user type
            // qualifies; otherwise GONE removes its space.
            llStudy.setVisibility(StringUtils2.isStudyEnabled() && StringUtils2.isStudyUserType(UserSession.getInstance().getType()) ? View.VISIBLE : View.GONE);
            presenter.checkData();
            // reload when the last refresh is older than ten minutes
            if (presenter.discover_refresh_time != 0 && System.currentTimeMillis() - presenter.discover_refresh_time > 600000L) {
                presenter.loadData();
            }
            scrollView.scrollTo(0,0);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Injection must come first, because bus.register and presenter.attachView below would
        // otherwise use null fields.
        super.onViewCreated(view, savedInstanceState);
        // 注入组建管理
        activity.getActivityComponent().inject(this);
        // 注册到总线
        bus.register(this);
        // mvp
        presenter.attachView(this);
                // 贡献列表
        rvContributeList.setLayoutManager(new MyLinearLayoutManager(activity, OrientationHelper.HORIZONTAL,
                false));
        rvContributeList.addItemDecoration(new DividerItemDecorationLinearLayout(activity, R.drawable
                .divide_00000000_10dp, OrientationHelper.HORIZONTAL));
        // The presenter owns all three adapters; the fragment only hangs them on the lists, so
        // data changes go through the presenter.
        rvContributeList.setAdapter(presenter.getContributeAdapter());
        // 新人列表
        rvNewPeopleList.setLayoutManager(new MyLinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
        rvNewPeopleList.addItemDecoration(new DividerItemDecorationLinearLayout(activity, R.drawable.divide_00000000_10dp,
                OrientationHelper.HORIZONTAL));
        rvNewPeopleList.setAdapter(presenter.getNewPeopleAdapter());
        //礼物列表
        rvGiftList.setLayoutManager(new MyLinearLayoutManager(activity, OrientationHelper.HORIZONTAL, false));
        rvGiftList.addItemDecoration(new DividerItemDecorationLinearLayout(activity, R.drawable.divide_00000000_10dp,
                OrientationHelper.HORIZONTAL));
        rvGiftList.setAdapter(presenter.getGiftAdapter());
        // From here on, onHiddenChanged may touch the bound views and the presenter.
        viewCreated = true;
        refreshTimer = new Timer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first, then the presenter stops calling back into this fragment. The
        // bus registration lasts until onDestroy.
        ButterKnife.unbind(this);
        presenter.detachView();
        if(refreshTimer != null)
            refreshTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @OnClick({R.id.ll_pour_out, R.id.ll_transceiver, R.id.ll_public_class, R.id.ll_need_square, R.id.ll_article, R.id.ll_activity, R.id.ll_study, R.id.iv_web})
    public void onClick(View view){
        // All eight ids bound in the view binder arrive here and are told apart by id.
        switch (view.getId()){
            case R.id.ll_pour_out:
                // Goes back through MainActivity with rb_home_page, so the home tab is shown
                // instead of a new screen.
                activity.startActivity(MainActivity.getResumeIntent(activity, R.id.rb_home_page));
                break;
            case R.id.ll_transceiver:
                // While AppApplication.isSigCalling is true, the voice screen is not opened and a
                // "calling" toast is shown instead.
                if (!AppApplication.isSigCalling) {
                    startActivity(SpeechShowActivity.newStartIntent(activity));
                    activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                } else {
                    ToastUtils.showText("正在通话中...");
                }
                break;
            case R.id.ll_public_class:
                if (!AppApplication.isSigCalling) {
                    startActivity(new Intent(activity, PublicClassActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                } else {
                    ToastUtils.showText("正在通话中...");
                }
                break;
            case R.id.ll_need_square:
                // The flag is stored before navigating, so the dot stays hidden when this view is
                // inflated again later.
                SharePref.getInstance().setBoolean(PREF_GUIDE_NEED_PLAZA, true);
                redDotNeedSquareIv.setVisibility(View.INVISIBLE);
                startActivity(new Intent(activity, NeedPlazaActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                break;
            case R.id.ll_article:
                SharePref.getInstance().setBoolean(PREF_GUIDE_ARTICLE, true);
                ivRedDotArticle.setVisibility(View.INVISIBLE);
                startActivity(new Intent(activity, ArticleListActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                break;
            case R.id.ll_study:
                SharePref.getInstance().setBoolean(PREF_GUIDE_STUDY, true);
                // Unlike the other entries, this opens a web page through the activity and sets no
                // custom transition.
                activity.startActivity(SimpleWebActivity.newIntent(activity, null, "https://www.app.example/html/course/indexQS.html"));
                ivRedDotStudy.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_activity:
                startActivity(new Intent(activity, HuodongActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                break;
            case R.id.iv_web:
                // The banner click does nothing until the presenter allows it; the Intent from
                // getWebIntent is sent to HuodongWebActivity.
                if(presenter.isCanToWeb){
                    // setClass replaces any target in the presenter's intent, so its extras always
                    // go to HuodongWebActivity.
                    startActivity(presenter.getWebIntent().setClass(activity, HuodongWebActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in_from_right,R.anim.fade_out_center);
                }
                break;
        }
    }

    @Override
    public void isShowStudy(boolean isShow) {
        llStudy.setVisibility(isShow && StringUtils2.isStudyEnabled() && StringUtils2.isStudyUserType(UserSession.getInstance().getType())? View.VISIBLE : View.GONE);
    }
}
