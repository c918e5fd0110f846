/*
 * Hosts two topic lists in a ViewPager, hot at page 0 and new at page 1, and keeps them in step
 * with a two-button segmented control. initViews injects and attaches the presenter, binds the
 * views, reuses or creates both FragmentTopicContent pages, and wires the publish button, pager,
 * segmented control, one-time guide overlay and mobile-data dialog. A successful publish result
 * switches to the new list and refreshes it. refreshIfExpired does the same refresh once the
 * shared last-refresh time is at least five minutes old. onDestroyView removes the layout
 * listener, unbinds the views, detaches the presenter and unsubscribes.
 */
package com.app.pinealgland.ui.topic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.MainActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.presenter.ActivityTopicPresenter;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.widget.ControlScrollViewPager;
import com.app.pinealgland.window.PublishMenuPopup;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Inject;

public class TopicFragment extends RBaseFragment implements TopicFragmentView{

    @Inject ActivityTopicPresenter presenter;
    @Bind(R.id.toolbar_title) TextView toolbarTitle;
    @Bind(R.id.new_rb) RadioButton newRb;
    @Bind(R.id.hot_rb) RadioButton hotRb;
    @Bind(R.id.segmented) SegmentedGroup segmented;
    @Bind(R.id.iv_fabu) ImageView ivFabu;
    @Bind(R.id.content_vp) ViewPager contentVp;
    @Bind(R.id.ll_root) LinearLayout llRoot;

    private PublishMenuPopup publishPopup;
    /**
     * Request code used by both publish screens; onActivityResult reacts only to this code, and
     * only with RESULT_OK.
     */
    private static final int REQUEST_ADD_TOPIC = 154;
    /**
     * SharePref key, set to true once the user taps the guide overlay away; its value is read into
     * guideShown at startup.
     */
    private static final String PREF_GUIDE_KEY = " com.app.pinealgland.ui.topic.view.TopicFragment.PREF_GUIDE";
    /**
     * Set as soon as the guide is added, so later layout passes don't add it again; unlike the
     * preference, it is not persisted.
     */
    private boolean guideShown;
    /**
     * Static, so every TopicFragment instance shares one last-refresh time; it starts at 0, which
     * makes the first refreshIfExpired check count as expired.
     */
    private static AtomicLong lastRefreshTime = new AtomicLong(0);
    private MainActivity mainActivity;
    /**
     * Kept as fields because onActivityResult, onPageSelected and refreshIfExpired refresh
     * newFragment directly, and the pager adapter returns these exact instances.
     */
    private FragmentTopicContent newFragment;
    private FragmentTopicContent hotFragment;



    private Dialog networkDialog;
    private ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener;

    public static TopicFragment newInstance(){
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).getActivityComponent().inject(this);
        mainActivity = (MainActivity) getActivity();
        appStatistics("2",true);
        ButterKnife.bind(this,rootView);
        // attachView needs both the injected presenter and the fields filled by ButterKnife.bind,
        // so it comes after both.
        presenter.attachView(this);
        // Argument 1 builds the new list and 2 the hot list; the pager shows hot first.
        // Pages the child manager still holds under the pager's tags are reused.
        Fragment savedNew = getChildFragmentManager().findFragmentByTag("android:switcher:" + contentVp.getId() + ":1");
        Fragment savedHot = getChildFragmentManager().findFragmentByTag("android:switcher:" + contentVp.getId() + ":0");
        // Holding the instances the pager already restored keeps newFragment and hotFragment
        // pointing at the pages on screen, so later refresh calls reach the visible lists and not
        // detached copies.
        newFragment = savedNew instanceof FragmentTopicContent ? (FragmentTopicContent) savedNew : FragmentTopicContent.newInstance(1);
        hotFragment = savedHot instanceof FragmentTopicContent ? (FragmentTopicContent) savedHot : FragmentTopicContent.newInstance(2);
        ivFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty user type opens the menu offering mood or article; any other type goes
                // straight to the topic screen with argument "1".
                if(StringUtils2.isEmpty(UserSession.getInstance().getType())){
                    publishPopup.showAt(llRoot);
                }else {
                    startActivityForResult(ActivityAddTopic.getStartIntent(getContext(), "1"), REQUEST_ADD_TOPIC);
                }
            }
        });
        contentVp.setAdapter(new TopicPagerAdapter(getChildFragmentManager()));
        contentVp.addOnPageChangeListener(pageChangeListener);
        // Checked before the listener is attached, so this first check doesn't call
        // setCurrentItem; the pager already starts at page 0, the hot list.
        segmented.check(R.id.hot_rb);
        segmented.setOnCheckedChangeListener(segmentedCheckListener);
        guideShown = SharePref.getInstance().getBoolean(PREF_GUIDE_KEY);

        // Fires on every layout pass of the view tree; showGuide needs ivFabu laid out, because it
        // uses its position and height.
        guideLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showGuide();
            }
        };
        ivFabu.getViewTreeObserver().addOnGlobalLayoutListener(guideLayoutListener);
        publishPopup = new PublishMenuPopup(getActivity(), new PublishMenuPopup.PublishMenuListener() {
            @Override
            public void onMoodClick() {
                startActivityForResult(ActivityAddTopic.getStartIntent(getContext(), "1"), REQUEST_ADD_TOPIC);
            }

            @Override
            public void onArticleClick() {
                startActivityForResult(new Intent(getActivity(), CompileArticleActivity.class),REQUEST_ADD_TOPIC);
            }
        });
        showMobileDataDialog(getActivity());
    }

    /**
     * Acts only off Wi-Fi: it offers no-image browsing, where confirming sets
     * AppApplication.isNoPic to true and declining leaves it unchanged.
     */
    private  void showMobileDataDialog(Activity activity){
        if(!NetworkStatusHelper.isWifi(activity)){
                if(networkDialog != null){
                    if(!networkDialog.isShowing()){
                        networkDialog.show();
                    }
                }
            networkDialog = DialogFactory.createGenericDialog(activity,
                    "当前正在使用移动数据，是否切换至无图模式以继续浏览？",
                    "是的", "暂不切换", new SimpleCallback() {
                        @Override
                        public void onConfirm(String data) {
                            AppApplication.isNoPic = true;
                        }
                    });
            networkDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed only while ivFabu is still bound and its observer is alive;
        // calling removal on a dead observer throws.
        if(ivFabu != null && ivFabu.getViewTreeObserver().isAlive()){
            ivFabu.getViewTreeObserver().removeGlobalOnLayoutListener(guideLayoutListener);
        }
        ButterKnife.unbind(this);
        presenter.detachView();
        subscriptions.unsubscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both publish paths share REQUEST_ADD_TOPIC, so a topic or an article result each go to
        // the new list (page 1) and refresh it.
        if(Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ADD_TOPIC:
                    //刷新动态(新动态tab)
                    contentVp.setCurrentItem(1);
                    newFragment.getPullRecycler().setRefreshing();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs on every global layout but acts only until guideShown is set. It places the guide image
     * at the vertical centre of ivFabu within the content root: an offset of 120 and a height of
     * 40 give a top margin of 140. The overlay is added only while MainActivity's current item is
     * R.id.rb_mood. Tapping it removes it and saves the preference, so an overlay that is never
     * tapped appears again the next time the fragment starts.
     */
    public void showGuide(){
        if(!guideShown){
            final RelativeLayout guideView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_topic_guide, null);
            final ViewGroup rootGroup = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideView.findViewById(R.id.guide_iv).getLayoutParams();
            lp.setMargins(0, getOffsetInGroup(ivFabu, rootGroup) +ivFabu.getHeight()/2, 0, 0);
            if(R.id.rb_mood == mainActivity.getCurrentItem()){
                rootGroup.addView(guideView);
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rootGroup.removeView(guideView);
                        SharePref.getInstance().setBoolean(PREF_GUIDE_KEY, true);
                    }
                });
                guideShown = true;
            }else {
                rootGroup.removeView(guideView);
            }
        }
    }

    /**
     * Sums getTop from view up through each ancestor until parent is reached: ivFabu at top 20
     * inside a row at top 100 of the content root gives 120. parent must be an ancestor of view,
     * because the recursion has no other stopping point.
     */
    private int getOffsetInGroup(View view, ViewGroup parent){
        int offset = 0;
        if(view.getParent() == parent){
            offset = view.getTop();
        }else {
            offset = view.getTop() + getOffsetInGroup((View) view.getParent(), parent);
        }
        return offset;
    }


    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();


    /**
     * Serves the prebuilt fragments instead of creating new ones; FragmentPagerAdapter calls
     * getItem only for a position it holds no fragment for under its tag.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter{

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    fragment = hotFragment;
                    break;
                case 1:
                    fragment = newFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    private RadioGroup.OnCheckedChangeListener segmentedCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if(R.id.new_rb == checkedId){
                contentVp.setCurrentItem(1);
            }else if(R.id.hot_rb == checkedId){
                contentVp.setCurrentItem(0);
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        }

        @Override
        public void onPageSelected(int position) {
            // The listener is removed while the button is checked, so the check doesn't call back
            // into setCurrentItem for the page already selected; it is restored afterwards.
            if(position == 0){
                segmented.setOnCheckedChangeListener(null);
                segmented.check(R.id.hot_rb);
                segmented.setOnCheckedChangeListener(segmentedCheckListener);
            }else{
                segmented.setOnCheckedChangeListener(null);
                segmented.check(R.id.new_rb);
                // Each time the new page is selected, whether by swipe or by button, its list
                // refreshes.
                newFragment.getPullRecycler().setRefreshing();
                segmented.setOnCheckedChangeListener(segmentedCheckListener);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public ControlScrollViewPager getViewPager() {
        return (ControlScrollViewPager) contentVp;
    }

    @Override
    public void refreshIfExpired() {
        // Refreshes only when at least 300000 ms have passed, newFragment exists and page 1 is
        // showing. With a last refresh at t, a call at t + 299999 does nothing and a call at t +
        // 300000 refreshes.
        if(System.currentTimeMillis() - lastRefreshTime.get() >= 1000 * 60 * 5 //5min过期刷新
                && newFragment != null && 1 == contentVp.getCurrentItem() ){
            newFragment.getPullRecycler().setRefreshing();
        }
    }

    @Override
    public void setLastRefreshTime(long refreshTime) {
        // Writes the shared static time, so a refresh recorded through one instance also delays
        // the expiry check in any other.
        lastRefreshTime.set(refreshTime);
    }
}
