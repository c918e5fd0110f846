/*
 * Screen for buying a display slot. AdSalePresenter loads the sale options and calls addTopic once
 * per type; each call adds a radio button whose tag holds that type's SaleItem dates. Checking a
 * radio stores the selection in the presenter and refills the PopDateAdapter grid. The pay button
 * turns the grid's selected item and the trimmed signature into an intent for PaywayActivity. A
 * RESULT_OK from that payment screen is passed back to this screen's caller, and the screen
 * closes. The other AdSaleView methods route presenter loading, errors and price tips to
 * BaseActivity's dialog and toast helpers.
 */
package com.app.pinealgland.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.adapter.PopDateAdapter;
import com.app.pinealgland.activity.detail.SaleItem;
import com.app.pinealgland.activity.presender.AdSalePresenter;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.im.ExpandGridView;
import com.app.pinealgland.widget.HeadView;

import java.util.List;

public class BuyPopularActivity extends BaseActivity implements View.OnClickListener, AdSalePresenter.AdSaleView {

    private Button payButton;
    private TextView sumText;
    private HeadView headView;
    /**
     * Request code that onActivityResult matches to recognise the answer from PaywayActivity.
     */
    private final int payRequestCode = 1;
    private TextView termsText;
    private RadioGroup typeGroup;
    private ExpandGridView dateGrid;
    private ImageView headerImage;
    private PopDateAdapter dateAdapter;
    private EditText signatureEdit;
    private AdSalePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_popular);

        payButton = (Button) findViewById(R.id.btnPop_pay);
        sumText = (TextView) findViewById(R.id.tvPop_sum);
        termsText = (TextView) findViewById(R.id.tvPop_ToShowPopularTerms);
        dateGrid = (ExpandGridView) findViewById(R.id.egvPop_showDate);
        typeGroup = (RadioGroup) findViewById(R.id.rgPop_ShowType);
        signatureEdit = (EditText) findViewById(R.id.etPop_Signature);
        headView = (HeadView) findViewById(R.id.header);

        initViews();

        initHeader();
        bindListeners();
        initPresenterAndAdapter();
    }

    private void initHeader() {
        headView.setTvtitle("购买展示位", null);
        headView.setBtnback(this);
        headView.setImgright(R.drawable.page_img_kefu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityIntentHelper.toChatActivity(BuyPopularActivity.this, "80000", "晨星客服");
            }
        });
        headView.getBtnback().setImageResource(R.drawable.btn_back);
        headView.getTvtitle().setTextColor(getResources().getColor(R.color.white));
    }

    private void initViews() {
        payButton = (Button) findViewById(R.id.btnPop_pay);
        termsText = (TextView) findViewById(R.id.tvPop_ToShowPopularTerms);
        dateGrid = (ExpandGridView) findViewById(R.id.egvPop_showDate);
        typeGroup = (RadioGroup) findViewById(R.id.rgPop_ShowType);
        signatureEdit = (EditText) findViewById(R.id.etPop_Signature);
        headView = (HeadView) findViewById(R.id.header);
        // styleViews needs headView and termsText, so it runs only after both lookups above.
        styleViews();
    }

    private void styleViews() {
        headView.setBackGround(R.color.popular_headview_bg_color);
        termsText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initPresenterAndAdapter() {
        presenter = new AdSalePresenter(this);
        presenter.refresh();
        dateAdapter = new PopDateAdapter(this, this);
        dateGrid.setAdapter(dateAdapter);
    }

    private void bindListeners() {
        payButton.setOnClickListener(this);
        termsText.setOnClickListener(this);
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 30 characters is cut to its first 30 and the caret moves to the
                // end. For example, pasting 35 characters keeps 30. setText re-enters this
                // watcher, but the new length is 30, so the cut is not repeated.
                if (s.length() > 30) {
                    showToast("最多30个字", false);
                    signatureEdit.setText(s.subSequence(0, 30));
                    signatureEdit.setSelection(30);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Re-checking the type that is already selected is ignored. Radio ids are set in
                // addTopic to the position of each type's first SaleItem, so checkedId is that
                // position.
                if (!presenter.isSelected(checkedId)) {
                    presenter.setSelectedIndex(checkedId);
                    View checkedView = group.findViewById(checkedId);
                    if (null != checkedView) {
                        // The unchecked cast relies on addTopic having stored a List of SaleItem
                        // under this tag key.
                        List<SaleItem> items = (List<SaleItem>) checkedView.getTag(R.id.pop_dates);
                        if (null != items) {
                            dateAdapter.clear();
                            dateAdapter.addItem(items);
                        } else {
                            showToast("暂无可选的推广日期", false);
                        }
                        // Selects the first date of the new list. When the tag held no list, the
                        // grid is not cleared and keeps the previous type's dates.
                        dateAdapter.selectItem(0);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPop_ToShowPopularTerms:
                ActivityIntentHelper.toWebActivity(this, "https://avatar.app.example/html/orderIndex/adItem.html", "展示位服务条款");
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btnPop_pay:
                SaleItem item = dateAdapter.getSelectedItem();
                // The order goes ahead only when validateInput returns false for the selected item
                // and the trimmed signature has at least 5 characters.
                if (!presenter.validateInput(item)) {
                    if (signatureEdit.getText().toString().trim().length() < 5) {
                        ToastUtils.showText("签名不能少于5个字！");
                        return;
                    }
                    Intent intent = new Intent(this, PaywayActivity.class);
                    intent.putExtra("type", "5");
                    // needmoney is the price parsed as a float, so "30.5" becomes 30.5f, while
                    // danjia carries the original string unchanged.
                    intent.putExtra("needmoney", Float.parseFloat(item.getPrice()));
                    intent.putExtra("danjia", item.getPrice());
                    intent.putExtra("popDate", item.getDate());
                    intent.putExtra("popType", item.getLabel());
                    intent.putExtra("adTId", item.getAdTId());
                    intent.putExtra("adId", item.getAdId());
                    intent.putExtra("adIntro", signatureEdit.getText().toString().trim());
                    startActivityForResult(intent, payRequestCode);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case payRequestCode:
                // Only a successful payment closes this screen and passes RESULT_OK to its opener.
                // Any other result leaves the user on this screen.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;

        }
    }

    @Override
    public void addTopic(String label, List<SaleItem> items, boolean selected) {
        View container = LayoutInflater.from(this).inflate(R.layout.item_pop_type, null);
        RadioButton typeRadio = (RadioButton) container.findViewById(R.id.rbPop_type);
        typeRadio.setText(label);
        // The radio id becomes the position of the first item, and the checked listener later
        // passes it to presenter.setSelectedIndex. items must be non-empty, or get(0) throws.
        typeRadio.setId(items.get(0).getPosition());
        typeRadio.setTag(R.id.pop_last_click_pos, -1);
        typeRadio.setTag(R.id.pop_dates, items);
        // A width of 0 with weight 1 makes all radios share the row equally, each 30 dp tall with
        // a 12 dp gap on the right.
        RadioGroup.LayoutParams pms = new RadioGroup.LayoutParams(0, UiUtils.dipToPx(this, 30));
        pms.weight = 1.0f;
        pms.rightMargin = UiUtils.dipToPx(this, 12);
        typeGroup.addView(typeRadio, pms);
        // Checked after being added to the group, so the group's listener fires and loads this
        // type's dates when selected is true.
        typeRadio.setChecked(selected);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showError(String message) {
        showToast(message, false);
    }

    @Override
    public void hideLoading() {
        cancelLoadingDialog();
    }

    @Override
    public void showTips(String tips) {
        // tips is formatted into the R.string.pop_sum resource to build the sum line.
        sumText.setText(getResources().getString(R.string.pop_sum, tips));
    }

    @Override
    public String getSignature() {
        // Returns the untrimmed text, whereas the pay intent and the 5-character check use the
        // trimmed signature.
        return signatureEdit.getText().toString();
    }
}
