/*
 * Runs the first-launch guide: three full-screen images in a ViewPager with a row of indicator
 * dots. Only the last page shows the start button and agreement row, and it hides skip. Page
 * changes arrive through onPageSelected, which moves the enabled dot and swaps those controls.
 * Both skip and start record the guide as seen in shared preferences, open MainActivity and
 * finish, so the guide does not stay on the back stack.
 */
package com.app.pinealgland.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
@SuppressLint("NewApi")
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Panel drawables in display order; the array's length fixes the page count, the number of
     * dots read from the layout and which page is last.
     */
    private static final int[] panelImages = {
            R.drawable.panel01, R.drawable.panel02,
            R.drawable.panel03};

    private Button startButton;
    private TextView skipButton;
    private LinearLayout agreementLayout;
    private ImageView checkBox;
    private TextView agreementText;
    private ImageView[] dots;
    /**
     * Index of the dot currently enabled, kept in step with the ViewPager's selected page.
     */
    private int currentPage;
    private ViewPager viewPager;
    private boolean agreed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        startButton = (Button) findViewById(R.id.startBtn);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);
        checkBox = (ImageView) findViewById(R.id.iv_check);
        agreementText = (TextView) findViewById(R.id.tv_xieyi);
        startButton.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        // The start and agreement controls stay hidden until the last page is selected.
        startButton.setVisibility(View.GONE);
        agreementLayout.setVisibility(View.GONE);
        skipButton = (TextView) findViewById(R.id.im_skip_btn);
        // Builds the two-colored agreement text; any exception while building it is only logged,
        // leaving the view without the styled text or its click handler.
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableString ss1 = new SpannableString("");
            ss1.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), 0, ss1.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString ss2 = new SpannableString("");
            ss2.setSpan(new ForegroundColorSpan(ColorUtils.parseColor("")), 0, ss2.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(ss1);
            spannableStringBuilder.append(ss2);
            agreementText.setText(spannableStringBuilder);
            // Tapping the agreement text opens it in the in-app web page activity.
            agreementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(HuodongWebActivity.getStartIntent("",
                            "https://www.app-site.example/html/listener.html", "", GuideActivity.this));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Skipping takes the same exit as the start button: mark the guide seen, open
        // MainActivity, finish.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                markGuideSeen();
                GuideActivity.this.openActivity(MainActivity.class);
                GuideActivity.this.finish();
            }
        });

        List<View> views = new ArrayList<View>();
        // 初始化引导图片列表
        for (int i = 0; i < panelImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches each panel to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(panelImages[i]);
            views.add(imageView);
        }
        // 实例化ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // 实例化ViewPager适配器
        GuidePagerAdapter viewPagerAdapter = new GuidePagerAdapter(views);
        // 绑定适配器
        viewPager.setAdapter(viewPagerAdapter);
        // 绑定回调
        viewPager.setOnPageChangeListener(this);

        // Enables the first dot, matching the pager's initial page 0.
        initDots();
        SystemUtils.isNotificationEnabled(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计页面展示，参数是当前Activity
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计页面展示，参数是当前Activity
        MobclickAgent.onPause(this);
    }

    /**
     * 点初始化
     */
    private void initDots() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.dot_area);
        dots = new ImageView[panelImages.length];
        for (int i = 0; i < panelImages.length; i++) {
            // Assumes dot_area already holds at least one ImageView child per panel; with fewer
            // children getChildAt returns null and setEnabled fails.
            dots[i] = (ImageView) linearLayout.getChildAt(i);
            dots[i].setEnabled(false);
            dots[i].setOnClickListener(this);
            // The tag records the dot's page index.
            dots[i].setTag(i);
        }
        currentPage = 0;
        dots[currentPage].setEnabled(true);
    }

    /**
     * 设置当前页码
     */
    private void setPage(final int position) {
        // Ignores indices outside 0 to panelImages.length - 1, so with three panels only 0, 1 and
        // 2 move the pager.
        if (position < 0 || position >= panelImages.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }

    /**
     * 更新点
     */
    private void updateDot(int position) {
        // Also skips the current page, so re-selecting it does not disable its own dot. Example:
        // going from page 0 to 2 enables dots[2], disables dots[0] and sets currentPage to 2.
        if (position < 0 || position > panelImages.length - 1 || currentPage == position) {
            return;
        }
        dots[position].setEnabled(true);
        dots[currentPage].setEnabled(false);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        updateDot(position);
        // With three panels this is position 2.
        if (position == panelImages.length - 1) {
            startButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
            agreementLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startBtn:
                markGuideSeen();
                openActivity(MainActivity.class);
                finish();
                break;
            case R.id.iv_check:
                // Flips agreed and swaps the checkbox image to match; the case then falls into
                // default, which only breaks.
                if (agreed) {
                    agreed = false;
                    checkBox.setImageResource(R.drawable.weig);
                } else {
                    agreed = true;
                    checkBox.setImageResource(R.drawable.youg);
                }
            default:
                break;
        }
    }

    private void markGuideSeen() {
        // Stores isFirstEnter as the string false and the app version as a string, both through
        // SharePref.
        SharePref.getInstance().saveString("isFirstEnter", "false");
        SharePref.getInstance().saveString("version", AppUtils.getVersion(this) + "");
    }


    /**
     * Adapter over prebuilt page views; each view itself serves as its page key.
     */
    public class GuidePagerAdapter extends PagerAdapter {
        /**
         * 视图列表
         */
        private List<View> views;

        public GuidePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // Null-safe: a null list reports zero pages.
            return views != null ? views.size() : 0;
        }

        /**
         * Inserts the prebuilt view into the pager and returns the same view as the page key,
         * which isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

}
