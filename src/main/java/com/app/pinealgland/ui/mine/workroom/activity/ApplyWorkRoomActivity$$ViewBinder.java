/*
 * Connects the views of an ApplyWorkRoomActivity layout to sixteen fields of the activity, and
 * sends clicks on eight of those views to its single onClick(View) method. bind looks up each view
 * by id through the Finder, casts it to the field's declared type and stores it. For clickable
 * views it also attaches a DebouncingOnClickListener that forwards to target.onClick, where the
 * activity branches on the view id. unbind clears the same sixteen fields so the activity stops
 * holding the view tree.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.app.pinealgland.R;
import com.app.pinealgland.view.AutoLinesView;

/**
 * Parameterized on T so the binder can fill an ApplyWorkRoomActivity or any subclass of it. Every
 * field and the onClick method it touches must stay non-private in the activity.
 */
public class ApplyWorkRoomActivity$$ViewBinder<T extends ApplyWorkRoomActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the content view is set, because every lookup is required. findRequiredView
     * fails with an exception whose message includes the description string if an id is missing
     * from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        // The result goes into the shared local view so the same instance can be stored in the
        // field and also given a click listener. The variable is reused for each clickable view
        // below.
        View view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
        // Butter Knife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still being handled. A fast double tap on this or any other bound view
        // therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etName = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        view = (View) finder.findRequiredView(source, R.id.tv_introduction, "field 'tvIntroduction' and method 'onClick'");
        target.tvIntroduction = finder.castView(view, R.id.tv_introduction, "field 'tvIntroduction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCashDepositMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_cash_deposit_money, "field 'tvCashDepositMoney'"), R.id.tv_cash_deposit_money, "field 'tvCashDepositMoney'");
        target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
        // alvTag is the AutoLinesView that showTags in the activity fills with one TextView per
        // tag.
        target.alvTag = finder.castView((View) finder.findRequiredView(source, R.id.alv_tag, "field 'alvTag'"), R.id.alv_tag, "field 'alvTag'");
        target.llMoney = finder.castView((View) finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'"), R.id.ll_money, "field 'llMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This row gets a listener here, but the activity disables the FrameLayout once a mobile
        // number is present. A disabled view no longer delivers clicks to onClick.
        view = (View) finder.findRequiredView(source, R.id.fl_bind_phone, "field 'flBindPhone' and method 'onClick'");
        target.flBindPhone = finder.castView(view, R.id.fl_bind_phone, "field 'flBindPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvBindPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_phone, "field 'tvBindPhone'"), R.id.tv_bind_phone, "field 'tvBindPhone'");
        view = (View) finder.findRequiredView(source, R.id.tv_h5, "field 'tvH5' and method 'onClick'");
        target.tvH5 = finder.castView(view, R.id.tv_h5, "field 'tvH5'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cashDepositMoneyTipsIv = finder.castView((View) finder.findRequiredView(source, R.id.cash_deposit_money_tips_iv, "field 'cashDepositMoneyTipsIv'"), R.id.cash_deposit_money_tips_iv, "field 'cashDepositMoneyTipsIv'");
        view = (View) finder.findRequiredView(source, R.id.ll_tag, "field 'llTag' and method 'onClick'");
        target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.agreementTv = finder.castView((View) finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv'"), R.id.agreement_tv, "field 'agreementTv'");
        // iv_left has no field, only a click binding. onClick maps it to onBackPressed, so the
        // back arrow follows the same path as the system back key.
        view = (View) finder.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls the sixteen field references but leaves the click listeners attached to the views. The
     * activity calls this through ButterKnife.unbind in onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvRight = null;
        target.ivHead = null;
        target.etName = null;
        target.tvIntroduction = null;
        target.tvCashDepositMoney = null;
        target.tvMoney = null;
        target.alvTag = null;
        target.llMoney = null;
        target.tvSubmit = null;
        target.flBindPhone = null;
        target.tvBindPhone = null;
        target.tvH5 = null;
        target.cashDepositMoneyTipsIv = null;
        target.llTag = null;
        target.agreementTv = null;
    }
}
