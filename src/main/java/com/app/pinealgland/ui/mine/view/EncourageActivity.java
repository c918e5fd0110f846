/*
 * Shows one encouragement entry: the sender's avatar, name and text, plus a grid of tags. Callers
 * build the intent with createIntent or createIntentFromBean, and both write the uid, userName,
 * detail and tag extras that setUpData and the layout listener read back. The tags wait for a
 * global layout pass, because their width is derived from the measured width of the flow layout.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.MessageEncourage;
import com.app.pinealgland.injection.util.BarUtils;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.utils.ImageLoader;

import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class EncourageActivity extends RBaseActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.nick_tv)
    TextView nickTv;
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.vip_tag_fl)
    FlowLayout vipTagFl;
    @Bind(R.id.activity_encourage)
    LinearLayout activityEncourage;


    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_encourage, R.string.activity_encourage);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        BarUtils.setColor(this, getResources().getColor(R.color.status_color_orange));
        toolbar.setNavigationIcon(R.drawable.back);
    }

    @Override
    protected void setUpData() {
        // All three values come straight from the intent extras, and nothing is fetched here.
        ImageLoader.loadCircleAvatarIfNotEmpty(this, avatarIv, getIntent().getStringExtra("uid"));
        nickTv.setText(getIntent().getStringExtra("userName"));
        contentTv.setText(getIntent().getStringExtra("detail"));
        // Tag building waits for the first layout pass because getWidth returns 0 before the view
        // is measured. Building earlier would give every tag a zero or negative width.
        vipTagFl.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public static Intent createIntent(Context context, String uid, String userName, String detail, String tag) {
        Intent intent = new Intent(context, EncourageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("userName", userName);
        intent.putExtra("detail", detail);
        intent.putExtra("tag", tag);
        return intent;
    }

    public static Intent createIntentFromBean(Context context, MessageEncourage.EncourageBean bean) {
        Intent intent = new Intent(context, EncourageActivity.class);
        intent.putExtra("uid", bean.getUid());
        intent.putExtra("userName", bean.getUsername());
        intent.putExtra("detail", bean.getDetail());
        intent.putExtra("tag", bean.getTag());
        return intent;
    }

    // Tags are laid out once the flow layout has a measured width.
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The tag extra is one space-separated string, so "a b c" becomes three tags. The
            // listener removes itself right after, so the tags are built once rather than on every
            // layout pass.
            showTags(Arrays.asList(getIntent().getStringExtra("tag").split(" ")));
            vipTagFl.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    };

    public void showTags(List<String> tags) {
        // Clearing first stops repeated calls from appending duplicate tags.
        vipTagFl.removeAllViews();

        for (String string : tags) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_vip_labels_b, vipTagFl, false);
            FlowLayout.LayoutParams layoutParams = (FlowLayout.LayoutParams) textView.getLayoutParams();

            // Three tags fit per row, because each takes a third of the container width minus its
            // own left and right margins. For example, a 900 px container with 10 px margins gives
            // 280 px tags.
            layoutParams.width = vipTagFl.getWidth() / 3
                    - (layoutParams.leftMargin + layoutParams.rightMargin);

            textView.setText(string);
            vipTagFl.addView(textView);
        }
    }
}
