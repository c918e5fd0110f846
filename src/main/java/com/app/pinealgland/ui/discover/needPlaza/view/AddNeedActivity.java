/*
 * Screen for writing a need text, with two mutually exclusive panels under the input, a guobi grid
 * and a topic grid. setUpView binds the views, then setUpData injects the presenter, attaches this
 * view and hands the presenter's two adapters to the grids. It also restores a draft kept in
 * SharePref under PREF_NEED_CONTENT, which onStop writes back, so the text survives leaving the
 * screen. afterTextChanged keeps the counter and the submit button's enabled state in step with
 * the input. onClick either passes the text to the presenter, opens another screen, or toggles a
 * panel through visibilityBottom.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.GuoBiTopUpActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.discover.needPlaza.presenter.ActivityNeedPresenter;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.view.MyGridView;

import javax.inject.Inject;

public class AddNeedActivity extends RBaseActivity implements TextWatcher, AdapterView.OnItemClickListener, NeedPlazaView {
    /**
     * Builds an explicit intent with no extras; callers start it themselves.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AddNeedActivity.class);
    }

    /**
     * SharePref key under which the draft text is saved in onStop and read back in setUpData.
     */
    public static final String PREF_NEED_CONTENT = "com.app.pinealgland.ui.discover.needPlaza.view.AddNeedActivity.PREF_NEED_CONTENT";
    /**
     * Used only for the counter text and to choose its colour; nothing in this class cuts input at
     * this length.
     */
    int maxLength = 1000;
    /**
     * Length of the text as last seen by afterTextChanged.
     */
    int inputLength = 0;

    /**
     * Stays null until getActivityComponent().inject(this) runs in setUpData.
     */
    @Inject
    ActivityNeedPresenter presenter;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.text_num)
    TextView textNum;
    @Bind(R.id.guobi_expand)
    TextView guobiExpand;
    @Bind(R.id.topic_expand)
    TextView topicExpand;
    @Bind(R.id.gridView_guobi)
    MyGridView gridViewGuobi;
    @Bind(R.id.tv_guobi_num)
    TextView tvGuobiNum;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.btn_iv)
    ImageView btnIv;
    @Bind(R.id.guobi_bottom)
    LinearLayout guobiBottom;
    @Bind(R.id.gridView_topic)
    MyGridView gridViewTopic;
    @Bind(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.iv_guobi_expand)
    ImageView ivGuobiExpand;
    @Bind(R.id.ll_guobi)
    LinearLayout llGuobi;
    @Bind(R.id.iv_topic_expand)
    ImageView ivTopicExpand;
    @Bind(R.id.ll_topic)
    LinearLayout llTopic;
    @Bind(R.id.guobi_underline)
    View guobiUnderline;
    @Bind(R.id.topic_underline)
    View topicUnderline;
    @Bind(R.id.btn_sumbit)
    TextView btnSumbit;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.add_need_activity);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the bottom bar and
        // panels are laid out above it instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void setUpData() {
        // setUpData reads the bound fields, so it relies on setUpView having already run
        // ButterKnife.bind.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        // 初始化
        gridViewTopic.setAdapter(presenter.getTopicAdapter());
        gridViewGuobi.setAdapter(presenter.getGuobiAdapter());
        // Both grids share this activity's onItemClick, which tells them apart by the
        // AdapterView's id.
        gridViewGuobi.setOnItemClickListener(this);
        gridViewTopic.setOnItemClickListener(this);

        // 隐藏gridView点击时的高亮显示
        gridViewGuobi.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewTopic.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The watcher is added before the draft is restored below, so etContent.setText fires
        // afterTextChanged and the counter and submit button match the restored text at once.
        etContent.addTextChangedListener(this);
        etContent.setHint("");
        setTopicText("");
        setGuobiText("33");

        // AppApplication.goldNum is a static value; onResume reads it again so the balance is
        // current after returning from another screen such as GuoBiTopUpActivity.
        tvGuobiNum.setText(AppApplication.goldNum);

        // A missing or empty draft skips the restore, leaving the field empty and submit in
        // whatever state earlier setup left it.
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_NEED_CONTENT))) {
            etContent.setText(SharePref.getInstance().getString(PREF_NEED_CONTENT));
            // Puts the cursor after the last character of the restored draft.
            etContent.setSelection(SharePref.getInstance().getString(PREF_NEED_CONTENT).length());
        }

        // Tapping the input closes whichever panel is open, giving the area back to the keyboard.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                layoutBottom.setVisibility(View.GONE);
                guobiBottom.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvGuobiNum.setText(AppApplication.goldNum);
    }

    /**
     * Also reached through the debounced listeners set up by the generated binder, one per listed
     * id.
     */
    @OnClick({R.id.btn_back, R.id.btn_sumbit, R.id.tv_recharge, R.id.ll_guobi, R.id.btn_iv, R.id.ll_topic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sumbit:
                // The button is enabled only while the text has a non-whitespace character (see
                // afterTextChanged), so the presenter gets untrimmed, non-blank text.
                presenter.submit(etContent.getText().toString());
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(this, GuoBiTopUpActivity.class));
                break;
            case R.id.ll_guobi:
                visibilityBottom(R.id.guobi_expand);
                break;
            case R.id.ll_topic:
                visibilityBottom(R.id.topic_expand);
                break;
            case R.id.btn_iv:
                // Opens a fixed web page in HuodongWebActivity, passing the address as the "url"
                // extra and isHideBottom set to true.
                Intent intent = new Intent(this, HuodongWebActivity.class);
                String url = "http://www.demandsite.example/html/orderIndex/demandDetail.html";
                intent.putExtra("url", url);
                intent.putExtra("isHideBottom", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 设置话题/果币框的显示,隐藏//
    public void visibilityBottom(int viewID) {
        if (viewID == R.id.guobi_expand) {
            if (guobiBottom.getVisibility() == View.VISIBLE) {
                layoutBottom.setVisibility(View.GONE);
                guobiBottom.setVisibility(View.GONE);
                llGuobi.setBackgroundResource(R.color.default_tag_color);
                guobiUnderline.setBackgroundResource(R.color.divider_color_2);
                llTopic.setBackgroundResource(R.color.default_tag_color);
                topicUnderline.setBackgroundResource(R.color.divider_color_2);

            } else {
                gridViewTopic.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                guobiBottom.setVisibility(View.VISIBLE);
                llGuobi.setBackgroundResource(R.color.white);
                guobiUnderline.setBackgroundResource(R.color.white);
                topicUnderline.setBackgroundResource(R.color.divider_color_2);

            }
        } else if (viewID == R.id.topic_expand) {
            if (gridViewTopic.getVisibility() == View.VISIBLE) {
                layoutBottom.setVisibility(View.GONE);
                gridViewTopic.setVisibility(View.GONE);
                llGuobi.setBackgroundResource(R.color.default_tag_color);
                guobiUnderline.setBackgroundResource(R.color.divider_color_2);
                llTopic.setBackgroundResource(R.color.default_tag_color);
                topicUnderline.setBackgroundResource(R.color.divider_color_2);
            } else {
                guobiBottom.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                gridViewTopic.setVisibility(View.VISIBLE);
                llTopic.setBackgroundResource(R.color.white);
                topicUnderline.setBackgroundResource(R.color.white);
                guobiUnderline.setBackgroundResource(R.color.divider_color_2);
            }
        }
        // Runs on every path, so opening or closing a panel always dismisses the soft keyboard.
        closeSoftKeyboard(etContent, this);
    }

    //点击事件//
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Each grid's adapter records the tapped position i, and notifyDataSetChanged redraws it
        // so the selected cell shows its new state. Taps on other AdapterViews are ignored.
        switch (adapterView.getId()) {
            case R.id.gridView_guobi:
                presenter.getGuobiAdapter().setSelectedIndex(i);
                presenter.getGuobiAdapter().notifyDataSetChanged();
                break;
            case R.id.gridView_topic:
                presenter.getTopicAdapter().setSelectedIndex(i);
                presenter.getTopicAdapter().notifyDataSetChanged();
                break;
        }
    }

    //设置果币按钮的文字内容
    public void setGuobiText(String str) {
        guobiExpand.setText(str);
    }

    //设置话题按钮的文字内容
    public void setTopicText(String str) {
        topicExpand.setText(str);
    }

    //输入框内容改变前//
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    //输入框内容改变中...
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    /**
     * Saves the trimmed text each time the screen stops. Blank input is saved as an empty string,
     * which the restore in setUpData then skips.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SharePref.getInstance().saveString(PREF_NEED_CONTENT, etContent.getText().toString().trim());
    }

    //输入框内容改变后...
    @Override
    public void afterTextChanged(Editable s) {
        // Traced cases: "abc" gives counter "3/1000" in common_light_gray and enables submit. Two
        // spaces go to the else branch: counter "2/1000", submit disabled and greyed. 1001
        // characters keep submit enabled but switch the counter to the over-limit colour.
        inputLength = s.length();

        // The trim check means text made only of whitespace counts as empty for enabling submit,
        // though its length still shows in the counter.
        if (inputLength > 0 && !TextUtils.isEmpty(s.toString().trim())) {
            btnSumbit.setEnabled(true);
            btnSumbit.setTextColor(getResources().getColor(R.color.my_zone_bg_color));
            textNum.setText(s.length() + "/" + maxLength);
            if (inputLength > maxLength) {
                textNum.setTextColor(ColorUtils.parseColor(""));

            } else {
                textNum.setTextColor(getResources().getColor(R.color.common_light_gray));
            }
        } else {
            textNum.setTextColor(ColorUtils.parseColor(""));
            textNum.setText(inputLength + "/" + maxLength);
            etContent.setHint("");
            btnSumbit.setEnabled(false);
            btnSumbit.setTextColor(getResources().getColor(R.color.gray_pressed));
        }
    }

}
