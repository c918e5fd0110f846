/*
 * Hub screen for the user's interaction counters. In onCreate, initViews reads four per-user
 * counters for likes, comments, fans and followed dynamics from SharePref. The keys are the uid
 * followed by a suffix, and showCounts shows each counter as a badge only when it parses to a
 * nonzero number. Tapping an entry writes "0" back to its key, hides the badge directly, and opens
 * the matching screen. The reply-count badge is read separately in onStart, so it is re-read every
 * time the screen becomes visible again. The comment row it belongs to appears only for
 * listener-type users.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.mine.view.ActivityComment;
import com.app.pinealgland.ui.mine.view.GiftActivity;
import com.app.pinealgland.ui.mine.view.MyFansActivity;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.umeng.analytics.MobclickAgent;

public class HuDongActivity extends BaseActivity implements View.OnClickListener {

    private TextView likeCountLabel;
    private TextView commentCountLabel;
    private TextView fansCountLabel;
    /**
     * Badge labels, bound once in initViews. The mapping is not one-to-one with the buttons:
     * focusBtn clears fans_count and fansCountLabel, while the dynamic entry clears focus_count
     * and focusCountLabel (msgNumLabel5).
     */
    private TextView focusCountLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hudong);
        initViews();
        findViewById(R.id.backBtn).setOnClickListener(this);
    }

    private void initViews() {
        LinearLayout praiseBtn = (LinearLayout) findViewById(R.id.praiseBtn);
        LinearLayout commentBtn = (LinearLayout) findViewById(R.id.commentBtn);
        LinearLayout focusBtn = (LinearLayout) findViewById(R.id.focusBtn);
        LinearLayout giftBtn = (LinearLayout) findViewById(R.id.giftBtn);
        LinearLayout dynamic = (LinearLayout) findViewById(R.id.dynamic);

        // The labels must be assigned here, before showCounts runs at the end of this method, or
        // showCounts would dereference null fields.
        likeCountLabel = ((TextView) findViewById(R.id.msgNumLabel1));
        commentCountLabel = ((TextView) findViewById(R.id.msgNumLabel2));
        fansCountLabel = ((TextView) findViewById(R.id.msgNumLabel3));

        // The comment row is shown and given a click listener only for listener-type users; for
        // everyone else it is GONE and has no listener.
        if (StringUtils2.isListenerType(UserSession.getInstance().getType())) {
            findViewById(R.id.comment_ll).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(ActivityComment.getStartIntent(HuDongActivity.this, UserSession.getInstance().getUid()));
                    // Setting the reply counter to 0 here is what clears its badge. When the user
                    // comes back, onStart reads 0 and hides the label.
                    SharePref.getInstance().setInt(UserSession.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT", 0);
                }
            });
        } else {
            findViewById(R.id.comment_ll).setVisibility(View.GONE);
        }

        // Assigned after the comment_ll branch but still before showCounts, which needs it.
        focusCountLabel = ((TextView) findViewById(R.id.msgNumLabel5));

        praiseBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        focusBtn.setOnClickListener(this);
        praiseBtn.setOnClickListener(this);
        giftBtn.setOnClickListener(this);
        dynamic.setOnClickListener(this);
        // Counts are read only this once. Later changes reach the screen only through the badge
        // hiding in onClick.
        showCounts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to this screen. For example, a stored count of 3 shows "3".
        // After the comment row is tapped, the stored value is 0 and the badge is hidden.
        TextView tvCount = ((TextView) findViewById(R.id.commnet_count_tv));
        int count = SharePref.getInstance().getInt(UserSession.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT");
        if (count > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("" + count);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reads each counter as a string, using "0" when the key is absent, then parses it. A label
     * shows the raw string only when that string is non-empty and parses to nonzero. For example,
     * "12" shows "12", while "0" or "" hides the label.
     */
    private void showCounts() {
        String likeCounts = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count");
        if (likeCounts == null)
            likeCounts = "0";
        String commentCounts = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count");
        if (commentCounts == null)
            commentCounts = "0";
        String fansCounts = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count");
        if (fansCounts == null)
            fansCounts = "0";
        String focusCounts = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "focus_count");
        if (focusCounts == null)
            focusCounts = "0";

        int countLike = NumberUtils.parseIntOrZero(likeCounts);
        int countComment = NumberUtils.parseIntOrZero(commentCounts);
        int countFans = NumberUtils.parseIntOrZero(fansCounts);
        // countFocus stays 0 for an empty string because it is parsed only when focusCounts is
        // non-empty.
        int countFocus = 0;

        if (!TextUtils.isEmpty(focusCounts)) {
            countFocus = NumberUtils.parseIntOrZero(focusCounts);
        }


        if (!TextUtils.isEmpty(likeCounts) && countLike != 0) {
            likeCountLabel.setText(likeCounts);
        } else {
            likeCountLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(commentCounts) && countComment != 0) {
            commentCountLabel.setText(commentCounts);
        } else {
            commentCountLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(focusCounts) && countFocus != 0) {
            focusCountLabel.setText(focusCounts);
            // Only the focus label is set VISIBLE explicitly. The other three keep whatever
            // visibility they already have when their count is nonzero.
            focusCountLabel.setVisibility(View.VISIBLE);
        } else {
            focusCountLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fansCounts) && countFans != 0) {
            fansCountLabel.setText(fansCounts);
        } else {
            fansCountLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.praiseBtn:
                // The counter is reset before leaving. showCounts does not run again, so hiding
                // the label here is what updates the screen.
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "like_count", "0");
                likeCountLabel.setVisibility(View.GONE);
                openActivity(LikeActivity.class);
                break;
            case R.id.commentBtn:
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "comment_count", "0");
                commentCountLabel.setVisibility(View.GONE);
                openActivity(CommentActivity.class);
                break;
            case R.id.focusBtn:   //   粉丝按钮
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "fans_count", "0");
                fansCountLabel.setVisibility(View.GONE);
                // Opens the fans list with isShow set to true. This branch clears fans_count, not
                // focus_count.
                Intent intent = new Intent(this, MyFansActivity.class);
                intent.putExtra("isShow", true);
                startActivity(intent);
                break;
            case R.id.giftBtn:  //礼物
                // Users whose type is "1" open GiftActivity for their own uid, and all others open
                // GainMyGiftActivity. No counter is cleared for gifts.
                if ("1".equals(UserSession.getInstance().getUser().type)) {
                    startActivity(GiftActivity.newIntent(this, UserSession.getInstance().getUid()));
                } else {
                    openActivity(GainMyGiftActivity.class);
                }
                break;
            case R.id.dynamic:
                // The dynamic entry owns the focus_count counter and its badge.
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "focus_count", "0");
                focusCountLabel.setVisibility(View.GONE);

                openActivity(FocusDynamicActivity.class);
                break;
            default:
                break;
        }
    }

}
