/*
 * Full-screen viewer for a list of local image paths with delete: the intent gives the paths under
 * data and a start position, the pager shows them through ImagePagerAdapter, and the title tracks
 * the selected page. The trash icon opens a confirm dialog that removes the current path. When
 * paths remain the adapter is refreshed, and when none remain the empty list is returned and the
 * screen closes. Leaving by the left icon or back after a deletion returns the remaining paths
 * with RESULT_OK, and with no deletion no result is set.
 */
package com.app.pinealgland.ui.songYu.lookImage.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.injection.util.BarUtils;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.songYu.lookImage.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 查看大图 并能删除
 */

public class SeeImageActivity extends RBaseActivity implements LookImageView {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    /**
     * Shared with the dialog callback; deletions edit this list, and the adapter sees them only
     * through setImages.
     */
    private ArrayList<String> imagePaths;
    private int currentPosition;
    private PromptDialog deleteDialog;
    /**
     * Set after a deletion so that leaving reports the edited list.
     */
    private boolean imageChanged = false;

    @Override
    protected void setUpContentView() {
        // Black status bar, set before the layout is inflated.
        BarUtils.setColor(this, 0xFF000000);
        setContentView(R.layout.activity_see_image);
    }

    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void setUpData() {
        // The intent must carry data; a null list fails in refreshTitle, which reads its size.
        imagePaths = getIntent().getStringArrayListExtra("data");
        currentPosition = getIntent().getIntExtra("position", 0);
        // The title is shown for the start position up front, and onPageSelected keeps it current
        // afterwards.
        refreshTitle();
        ImagePagerAdapter imageAdapter = new ImagePagerAdapter(imagePaths);
        vpContent.setAdapter(imageAdapter);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
                refreshTitle();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        vpContent.setCurrentItem(currentPosition);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.lajitong);
        deleteDialog = new PromptDialog(this, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                // Removes by index, e.g. with 3 paths at position 1 the middle path goes, 2
                // remain, and the title becomes 2/2.
                imagePaths.remove(currentPosition);
                if (imagePaths.size() > 0) {
                    imageAdapter.setImages(imagePaths);
                    refreshTitle();
                    imageChanged = true;
                } else {
                    // The last image was deleted, so the now-empty list is returned and the screen
                    // closes.
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", imagePaths));
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }).setTitleText("提示").setContentText("是否要删除这张图片").setCancelText("取消").setConfirmText("确定");
    }

    /**
     * Refreshes the "current/total" title, for example 2 of 5 shows "2/5".
     */
    public void refreshTitle() {
        tvTitle.setText(String.format("%d/%d", currentPosition + 1, imagePaths.size()));
    }


    @OnClick({R.id.iv_right, R.id.iv_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                deleteDialog.show();
                break;
            case R.id.iv_left:
                // A result is reported only when something was deleted.
                if (imageChanged) {
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", imagePaths));
                }
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding clears the bound fields before the base class is destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same result rule as the left icon.
        if (imageChanged) {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", imagePaths));
        }
        super.onBackPressed();
    }
}
