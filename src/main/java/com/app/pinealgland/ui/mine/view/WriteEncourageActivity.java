/*
 * Screen where the user writes an encouragement and ticks labels, then sends both through
 * WriteEncouragePresenter. setUpContentView splits the stored label string into a list and picks a
 * layout with or without a skip menu. setUpView shows at most 11 labels in a CheckBox grid and
 * wires a debounced reshuffle and a debounced confirm. setUpData injects and attaches the
 * presenter and shows the buyer's name and avatar from intent extras. Checked labels are read back
 * from the grid's CheckBox views as one space-separated string. The skip menu item forwards the
 * same intent to ShowOrderActivity.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.CustomGridView;
import com.app.pinealgland.ui.mine.presenter.WriteEncouragePresenter;
import com.app.pinealgland.ui.songYu.order.view.ShowOrderActivity;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Description: 发表1句话鼓励我
 */
public class WriteEncourageActivity extends RBaseActivity implements EncourageView {


    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.iv_level)
    ImageView ivLevel;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.change_label_set_tv)
    TextView changeLabelSetTv;
    @Bind(R.id.label_gv)
    CustomGridView labelGv;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * Null until setUpData injects it; the confirm handler relies on that having happened before
     * the first debounced click arrives.
     */
    @Inject
    WriteEncouragePresenter mPresenter;

    @Bind(R.id.activity_encourage_activirty)
    RelativeLayout activityEncourageActivity;


    /**
     * Full label pool set in setUpContentView; getDisplayLabels may shuffle it in place, so its
     * order persists across refreshes.
     */
    private List<String> labels;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; the bundle should carry
     * "buyer", "buy_uid" and optionally "skip", which this screen reads.
     */
    public static Intent getStartIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WriteEncourageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        // Labels come from the underscore-separated AppApplication.localEncourageLabel (the sign-in's). When that
        // is empty, the list is empty and the grid shows nothing.
        if (TextUtils.isEmpty(AppApplication.localEncourageLabel)) {
            labels = new ArrayList<>();
        }else {
            // For example, "a_b_c" becomes [a, b, c]. Arrays.asList gives a fixed-size list, which
            // still allows the in-place shuffle in getDisplayLabels because that only swaps
            // elements.
            labels = Arrays.asList(AppApplication.localEncourageLabel.split("_"));
        }

        // With "skip" true, the layout is set up with the activity_encourage menu, whose skip item
        // onMenuItemClick handles; otherwise the toolbar has no menu.
        boolean skip = getIntent().getBooleanExtra("skip", false);
        if (skip) {
            setContentView(R.layout.activity_encourage_activirty, R.string.activity_encourage_give, R.menu.activity_encourage, 0);
        }else{
            setContentView(R.layout.activity_encourage_activirty, R.string.activity_encourage_give);
        }
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // Each debounced tap builds a new adapter from a freshly shuffled pool, so a different set
        // of up to 11 labels can appear.
        subscriptions.add(


                RxView.clicks(changeLabelSetTv).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        refreshLabels(aVoid);
                    }

                    public void refreshLabels(Void view) {
                        labelGv.setAdapter(new LabelAdapter(getDisplayLabels(true)));
                    }
                })
        );


        // The first display uses the pool's stored order without shuffling.
        labelGv.setAdapter(new LabelAdapter(getDisplayLabels(false)));

        subscriptions.add(

                RxView.clicks(btnConfirm).debounce(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onConfirmClick(aVoid);
                    }

                    public void onConfirmClick(Void v) {
                        // Both the typed text and at least one checked label are required; the
                        // text is not trimmed, so a single space passes this check.
                        if (TextUtils.isEmpty(etContent.getText().toString()) || TextUtils.isEmpty(getCheckedLabels())) {
                            ToastUtils.showText("标签和鼓励内容为必填");
                        } else {
                            mPresenter.submitEncourage(etContent.getText().toString(), getCheckedLabels());
                        }
                    }
                })
        );


    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
        mPresenter.attachView(this);
        // The buyer's display name and uid arrive as plain intent extras; the uid is used only to
        // load the avatar.
        String buyer = getIntent().getStringExtra("buyer");
        String buyUid = getIntent().getStringExtra("buy_uid");

        tvUsername.setText(buyer);
        ImageLoader.loadAvatarIfNotEmpty(this, ivHead, buyUid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
        subscriptions.unsubscribe();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Only the skip id is handled here; any other item falls through to the base class.
        switch (item.getItemId()) {
            case R.id.skip:
                // Reuses this screen's intent with all its extras and retargets it to
                // ShowOrderActivity; finish() keeps back navigation from returning here.
                Intent intent = getIntent();
                intent.setClass(this, ShowOrderActivity.class);
                startActivity(intent);
                finish();
                return true;
        }

        return super.onMenuItemClick(item);
    }

    /**
     * Adapter over one snapshot of labels; a refresh replaces the whole adapter rather than
     * updating this one.
     */
    class LabelAdapter extends BaseAdapter {
        private List<String> labels;

        LabelAdapter(List<String> labels) {
            this.labels = labels;
        }

        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero items, so the grid shows nothing instead of failing.
            return labels == null ? 0 : labels.size();
        }

        public String getLabel(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckBox child;
            // A recycled view is reused after only its text is replaced; this path sets nothing
            // else on it.
            if (convertView != null) {
                child = (CheckBox) convertView;
                child.setText(getLabel(position));
            } else {
                // The cast requires item_vip_labels_d's root element to be a CheckBox.
                child = (CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_labels_d, parent, false);
                child.setText(getLabel(position));
            }
            return child;
        }
    }

    /**
     * Reads check state from the grid's current child views, not the adapter, so only CheckBoxes
     * attached to the grid are counted.
     */
    public String getCheckedLabels() {
        String value = "";
        for (int i = 0; i < labelGv.getChildCount(); i++) {
            CheckBox CheckBox = (CheckBox) labelGv.getChildAt(i);
            if (CheckBox.isChecked()) {
                // Each checked label is followed by a space, so checking "a" and "c" builds "a c
                // ", and the trailing space is then cut to give "a c".
                value += CheckBox.getText().toString() + " ";
            }
        }

        // With nothing checked the value is empty and the substring is skipped, so an empty string
        // is returned.
        if (!TextUtils.isEmpty(value))
            value = value.substring(0, value.length() - 1);//去掉最后的一个空格
        return value;
    }

    public List<String> getDisplayLabels(boolean isChange) {
        // Shows at most 11 labels: 15 labels give the first 11, 4 give all 4, and an empty pool
        // gives an empty list.
        int count = 11;
        if (labels.size() < 11) {
            count = labels.size();
        }
        if (isChange) {
            // Shuffles the field itself, so later calls, including those with isChange false, see
            // the new order.
            Collections.shuffle(labels);
        }
        // subList returns a view backed by labels, not a copy.
        return labels.subList(0, count);
    }
}
