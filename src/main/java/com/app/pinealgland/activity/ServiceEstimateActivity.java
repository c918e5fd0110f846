/*
 * Collects a score from a radio group, a tag and a comment and hands them to CommentPresenter,
 * which calls back through the ServiceEstimateView methods here. After a rating is sent,
 * gotoPlayTour either opens EstimateFinishActivity for the listener's uid or, when isContinue is
 * set, asks whether to order again. A yes goes through gotoPayway, which reaches toPaywayActivity.
 * The presenter is built from the intent extras in onCreate, so every callback comes after that.
 */
package com.app.pinealgland.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.presenter.CommentPresenter;
import com.app.pinealgland.activity.view.ServiceEstimateView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.PicUtils;

/**
 * Rating of a finished service order: a score, tags and a comment go to the server, then the
 * screen offers a tip to the listener (or, for an order being continued, a new order).
 */
public class ServiceEstimateActivity extends BaseActivity implements ServiceEstimateView {

    /**
     * The score a rating sends; received ratings at or under BAD, then NOT_SO_BAD, are shown as
     * such.
     */
    public enum SERVICE_QUALITY {
        /**
         * value is the number sent as the score: 1, 3 or 5.
         */
        BAD(1), NOT_SO_BAD(3), GOOD(5);

        private final int value;

        SERVICE_QUALITY(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Packs the extras that onCreate and gotoPlayTour read. It never sets isContinue, so an intent
     * built here alone leads to the tip screen.
     */
    public static Intent getStartIntent(String orderId, String level, String uid, String username,
                                        Context context, boolean isEncourage, String encourage) {
        Intent intent = new Intent(context, ServiceEstimateActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("level", level);
        intent.putExtra("uid", uid);
        intent.putExtra("username", username);
        intent.putExtra("isEncourage", isEncourage);
        intent.putExtra("encourage", encourage);
        return intent;
    }

    private CommentPresenter presenter;
    private RadioGroup qualityGroup;
    private EditText tagEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_estimate);
        qualityGroup = (RadioGroup) findViewById(R.id.rg_quality);
        tagEdit = (EditText) findViewById(R.id.et_tag);
        contentEdit = (EditText) findViewById(R.id.et_content);
        TextView encourageView = (TextView) findViewById(R.id.tv_encourage);
        // Shows the encourage extra exactly as the caller passed it.
        encourageView.setText(getIntent().getStringExtra("encourage"));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The presenter holds the order id, the listener's uid, the username and the level for the
        // submit.
        presenter = new CommentPresenter(this, intent.getStringExtra("orderId"), intent.getStringExtra("uid"),
                intent.getStringExtra("username"), intent.getStringExtra("level"));

        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment is sent untrimmed, while getTag trims the tag. The score comes from
                // whichever radio button is checked at the moment of the tap.
                presenter.submitComment(contentEdit.getText().toString(), getTag(), getServiceScore(), null);
            }
        });
    }

    /**
     * Adapts the view interface's one-argument toast to BaseActivity's toast with the short
     * setting.
     */
    @Override
    public void showToast(String text) {
        showToast(text, false);
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void cancelLoading() {
        cancelLoadingDialog();
    }

    /**
     * Asks whether to order the same listener again.
     */
    @Override
    public void showDialog() {
        // Yes continues through the presenter to the payment screen; no only closes this screen,
        // since the rating is already sent.
        new AlertDialog.Builder(this)
                .setMessage("续单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.gotoPayway(ServiceEstimateActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void setLevel(String level) {
        PicUtils.setUserLevel(level, (ImageView) findViewById(R.id.iv_level));
    }

    @Override
    public void setHead(String head) {
        ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_head), head);
    }

    /**
     * After a rating is sent: the caller learns it is done; a continued order asks about the next
     * order, otherwise the tip screen follows.
     */
    @Override
    public void gotoPlayTour() {
        // Set before either branch, so the caller receives RESULT_OK whether this screen ends
        // through the tip screen or through the order dialog.
        setResult(RESULT_OK);
        if (getIntent().getBooleanExtra("isContinue", false)) {
            showDialog();
            return;
        }
        Intent intent = new Intent(this, EstimateFinishActivity.class);
        intent.putExtra("toUid", getIntent().getStringExtra("uid"));
        // EstimateFinishActivity gets type "1" along with the listener's uid as toUid.
        intent.putExtra("type", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void toPaywayActivity(Intent intent) {
        // This screen finishes right after, so going back from payment returns to the screen that
        // opened the rating.
        startActivity(intent);
        finish();
    }

    @Override
    public SERVICE_QUALITY getServiceScore() {
        // With no button checked, just as with the GOOD button, the result is GOOD, so a rating
        // sent without touching the group scores 5.
        switch (qualityGroup.getCheckedRadioButtonId()) {
            case R.id.rb_bad:
                return SERVICE_QUALITY.BAD;
            case R.id.rb_not_so_bad:
                return SERVICE_QUALITY.NOT_SO_BAD;
            default:
                return SERVICE_QUALITY.GOOD;
        }
    }

    @Override
    public String getTag() {
        return tagEdit.getText().toString().trim();
    }

    @Override
    public void setTitle(String str) {
        ((TextView) findViewById(R.id.tv_title)).setText(str);
    }

    @Override
    public void setUsername(String username) {
        ((TextView) findViewById(R.id.tv_username)).setText(TextUtils.isEmpty(username) ? "" : username);
    }
}
