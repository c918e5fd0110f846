/*
 * Screen for turning a user's assistant reception on or off and for browsing two tabs of
 * ZhuliYaoqingFragment pages. onCreate sends an async status request, binds views and click
 * handlers, then builds the tab pager; the status reply later sets the checkbox, the status text
 * and systemAssistOn. Switching the checkbox on posts the change and then asks for the assistant
 * list, showing a toast when that list is empty. The radio group and the pager keep each other on
 * the same index, and page scrolling slides a cursor image under the tabs. Returning from the
 * invite screen reloads both fragments and stores the returned flag.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.FragmentTabAdapter;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.fragment.ZhuliYaoqingFragment;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.widget.ControlScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * showMsg serves both as the fragment listener callback and as the empty-list notice raised by
 * checkAssistList in this class.
 */
public class MyZhuLiActivity extends BaseActivity implements View.OnClickListener, ZhuliYaoqingFragment.ShowMsgListener {

    private ViewPager viewPager;
    private RadioGroup radioGroup;
    private View backView;
    private ArrayList<Fragment> fragments;
    private ZhuliYaoqingFragment firstFragment;
    private ZhuliYaoqingFragment secondFragment;
    private ImageView cursorImage;
    /**
     * Pixel width returned by UiUtils in initViewPager, used to centre the cursor inside each tab.
     */
    private int cursorWidth;
    private RadioButton firstRadioButton;
    private RadioButton secondRadioButton;
    /**
     * Number of tabs; it splits the screen width into tab widths and scales scroll pixels, so it
     * must match the two fragments added in initFragments.
     */
    private int columnCount = 2;
    private View inviteButton;
    private TextView statusText;
    private CheckBox openCheckBox;
    /**
     * Stays null until the status reply or an invite result sets it, so an invite opened before
     * then carries a null extra.
     */
    public String systemAssistOn;
    private View detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myzhuli);
        // The reply writes to openCheckBox and statusText, which are assigned below, so this
        // relies on the callback running after onCreate has bound them.
        loadAssistStatus();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        backView = findViewById(R.id.backIv);
        inviteButton = findViewById(R.id.yaoqingBtn);
        statusText = (TextView) findViewById(R.id.is_open);
        openCheckBox = (CheckBox) findViewById(R.id.cb_is_open);
        detailView = findViewById(R.id.tv_detail);

        findViewById(R.id.tv_white_list).setOnClickListener(this);
        detailView.setOnClickListener(this);
        openCheckBox.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        initFragments();

        // The checkbox still has its layout default here, because loadAssistStatus only sets it
        // when its async reply arrives. The empty-list check therefore runs at startup only if the
        // layout starts it checked.
        if (openCheckBox.isChecked()) {
            checkAssistList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.yaoqingBtn:
                Intent intent = new Intent(this,YaoqingDetailActivity.class);
                intent.putExtra("systemAssistOn",systemAssistOn);
                // Request code 1 is the one onActivityResult answers by reloading both fragments.
                startActivityForResult(intent,1);
                break;

            case R.id.tv_detail:
                Intent intentToZhulishuoming = new Intent(this, HuodongWebActivity.class);
                intentToZhulishuoming.putExtra("title", "助理说明");
                intentToZhulishuoming.putExtra("url", "http://www.assist-app.example/html/orderIndex/assistantDetail.html");
                startActivity(intentToZhulishuoming);
                break;
            case R.id.cb_is_open:
                // A CheckBox toggles before its click listener runs, so isChecked here is already
                // the new state.
                if (openCheckBox.isChecked()) {
                    statusText.setText("打开接待助理");
                    // The text changes at once; on success the reply is only logged, and a failure
                    // shows a toast without resetting the checkbox.
                    changeAssistStatus("1");
                    checkAssistList();
                } else {
                    statusText.setText("关闭接待助理");
                    changeAssistStatus("0");
                }
                break;

            case R.id.tv_white_list:
                startActivity(new Intent(this,WhiteListActivity.class));
                break;
        }
    }

    /**
     * Posts the current user's uid with type "1" to switch the assistant on and "0" to switch it
     * off, as chosen in onClick.
     */
    private void changeAssistStatus(String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceUid", UserSession.getInstance().getUid());
        params.put("type", type);

        httpClient.postAsync(this, HttpUrl.ZHULI_CHANGE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                AppLog.error(obj.toString());
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    showToast(strMsg, false);
                }
            }
        });
    }

    /**
     * Queries the same list endpoint as checkAssistList, but with type "0", which returns the
     * status fields read below.
     */
    private void loadAssistStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceUid", UserSession.getInstance().getUid());
        params.put("type", "0");

        httpClient.postAsync(this, HttpUrl.ZHULI_LIEBIAO, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                AppLog.error(obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    // Only the exact string "0" means off; any other value, such as "1" or an
                    // empty string, checks the box.
                    if (jsonObject.getString("is_assistant_on").equals("0")) {
                        openCheckBox.setChecked(false);
                        statusText.setText("关闭接待助理");
                    } else {
                        openCheckBox.setChecked(true);
                        statusText.setText("打开接待助理");

                    }
                    // If this key is absent, the JSONException is caught after the checkbox has
                    // already been updated, and systemAssistOn keeps its old value.
                    systemAssistOn = jsonObject.getString("isSystemAssistOn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                if (!TextUtils.isEmpty(strMsg)) {
                    showToast(strMsg, false);
                }
            }
        });
    }

    /**
     * The toast appears only when "list" exists and has length 0; a missing key, a non-empty list
     * or a failed request stays silent.
     */
    private void checkAssistList() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceUid", UserSession.getInstance().getUid());
        params.put("type", "1");

        httpClient.postAsync(this, HttpUrl.ZHULI_LIEBIAO, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject obj) {
                AppLog.error(obj.toString());
                try {
                    JSONObject jsonObject = obj.getJSONObject("data");
                    if (jsonObject.has("list") && jsonObject.getJSONArray("list").length() == 0) {
                        showMsg();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
            }
        });
    }

    //初始化界面
    private void initFragments() {
        // List order fixes the tab index: index 0 gets type "1" and index 1 gets type "0", which
        // rb1, rb2 and the result-code-101 jump rely on.
        fragments = new ArrayList<Fragment>();
        if (fragments.size() == 0) {
            firstFragment = new ZhuliYaoqingFragment();
            secondFragment = new ZhuliYaoqingFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            firstFragment.setArguments(bundle);
            fragments.add(firstFragment);
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", "0");
            secondFragment.setArguments(bundle1);
            fragments.add(secondFragment);

            initViewPager();
        }
    }

    // 初始化滑块、单选按钮和ViewPager
    private void initViewPager() {
        cursorImage = (ImageView) findViewById(R.id.cursor_im);
        cursorWidth = UiUtils.setViewWidthByRatio(this, cursorImage, columnCount);
        radioGroup = (RadioGroup) findViewById(R.id.rg);
        firstRadioButton = (RadioButton) findViewById(R.id.rb1);
        secondRadioButton = (RadioButton) findViewById(R.id.rb2);
        //创建RadioGroup切换监听
        RadioGroup.OnCheckedChangeListener radioButtonChanged = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Radio changes move the pager here, and onPageSelected moves the radio back; each
                // direction only sets the other to the same index.
                switch (checkedId) {
                    case R.id.rb1:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        viewPager.setCurrentItem(1);
                        break;
                }
            }
        };

        radioGroup.setOnCheckedChangeListener(radioButtonChanged);

        // The cast is checked at runtime, so the layout's viewPager must be a
        // ControlScrollViewPager.
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewPager);
        //设置ViewPager适配器
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(MyZhuLiActivity.this.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentTabAdapter);

        viewPager.setOffscreenPageLimit(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            /**
             * state滑动中的状态：有三种状态（0，1，2）
             * 1：正在滑动
             * 2：滑动完毕
             * 0：什么都没做
             */
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            /**
             * position:当前滑动的页面
             * positionOffset:当前页面偏移的百分比
             * positionOffsetPixels:当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cursorImage
                        .getLayoutParams();
                // 获取当前滑块的左外边距
                int leftMargin = positionOffsetPixels / columnCount;
                int tabWidth = UiUtils.getScreenWidth(MyZhuLiActivity.this) / columnCount;// 每个tab页对应的宽度
                // Example: screen 1080, columnCount 2, cursorWidth 200 gives tabWidth 540 and a
                // centring gap of 170; page 0 at rest gives 170, halfway (540 px) gives 440, and
                // page 1 gives 710.
                leftMargin += tabWidth * position + (tabWidth - cursorWidth) / 2;// 获取改变之后的外边距
                params.leftMargin = leftMargin;
                cursorImage.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave the radio buttons unchanged.
                switch (position) {
                    case 0:
                        firstRadioButton.setChecked(true);
                        break;
                    case 1:
                        secondRadioButton.setChecked(true);
                        break;
                }

            }
        });
    }

    @Override
    public void showMsg() {
        showToast("您还没有接待助理，快去邀请吧！", false);
        AppLog.error("您还没有接待助理，快去邀请吧！");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This checks only the result code, so 101 from any request selects the second tab, which
        // holds the type "0" fragment.
        if (resultCode == 101) {
            viewPager.setCurrentItem(1);
        }
        // Both fragments clear and reload their lists, and the returned "isOpen" value
        // replaces systemAssistOn for the next invite. This assumes data is not null whenever
        // request 1 returns.
        if (requestCode == 1) {
            secondFragment.reload();
            firstFragment.reload();
            systemAssistOn = data.getStringExtra("isOpen");
        }
    }
}
