/*
 * Shows a full-screen dialog with a transparent background that pages through the guide images in
 * GUIDE_RES, with a row of dots marking the current page and a close icon. onCreateView binds the
 * views and attaches a pager adapter and a dot adapter, both sized from GUIDE_RES. It also
 * installs one page-change listener that keeps currentPage in step with the pager and drives the
 * dots and the close icon. The dots read currentPage when they are bound, so each page change must
 * notify both the old and the new dot positions. Every dismissal stores PREF_GUIDE as true in
 * SharePref.
 */
package com.app.pinealgland.ui.listener.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.MyLinearLayoutManager;
import com.app.pinealgland.ui.base.widgets.pull.BaseListAdapter;
import com.app.pinealgland.ui.base.widgets.pull.BaseViewHolder;
import com.app.pinealgland.ui.base.widgets.pull.DividerItemDecorationLinearLayout;

import java.util.ArrayList;

/**
 * 引导对话框碎片
 */
public class FragmentListenerGuideDialog extends DialogFragment {

    /**
     * Drawable ids of the guide pages in display order; its size sets the page count and the dot
     * count, and it decides which index counts as the last page.
     */
    public final static ArrayList<Integer> GUIDE_RES = new ArrayList<>();

    public final static String PREF_GUIDE = "com.app.pinealgland.ui.listener.view.FragmentListenerGuideDialog.PREF_GUIDE";

    @Bind(R.id.listener_guide_vp) ViewPager listenerGuideVp;
    @Bind(R.id.close_btn_iv) ImageView closeBtnIv;
    @Bind(R.id.guide_dot_rv) RecyclerView guideDotRv;

    private DotAdapter dotAdapter;
    /**
     * Index of the selected page, or -1 before the first selection; the dot holders read it to
     * pick their image.
     */
    private int currentPage = -1;

    static {
        GUIDE_RES.add(R.drawable.pic_xuanzhe1);
        GUIDE_RES.add(R.drawable.pic_xiadan2);
        GUIDE_RES.add(R.drawable.pic_tonghua3);
    }

    public final static String TAG = FragmentListenerGuideDialog.class.getSimpleName();

    public static FragmentListenerGuideDialog newInstance() {
        Bundle args = new Bundle();
        FragmentListenerGuideDialog f = new FragmentListenerGuideDialog();
        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The title bar is dropped here, before the dialog's content is set, because
        // requestWindowFeature only works at that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_listener_guide, container);

        ButterKnife.bind(this, rootView);
        // A child fragment manager makes the page fragments belong to this dialog rather than to
        // the host activity.
        listenerGuideVp.setAdapter(new GuidePagerAdapter(getChildFragmentManager()));

        closeBtnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dotAdapter = new DotAdapter();
        guideDotRv.setAdapter(dotAdapter);
        guideDotRv.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        guideDotRv.addItemDecoration(new DividerItemDecorationLinearLayout(getContext(), R.drawable.item_divider_hotizontal_1, LinearLayoutManager.HORIZONTAL));

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping the old index lets both the newly selected dot and the previous one be
                // rebound; for example, moving from page 0 to page 2 notifies item 2 and then item
                // 0.
                int i = currentPage;
                if (-1 != currentPage) {
                    currentPage = position;
                    dotAdapter.notifyItemChanged(currentPage);
                    dotAdapter.notifyItemChanged(i);
                } else {
                    // On the first selection there is no earlier dot to clear.
                    currentPage = position;
                    dotAdapter.notifyItemChanged(currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The close icon is hidden while the user drags and shown again once the pager
                // comes to rest.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (closeBtnIv.getVisibility() != View.VISIBLE) closeBtnIv.setVisibility(View.VISIBLE);
                } else if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (View.GONE != closeBtnIv.getVisibility())
                        closeBtnIv.setVisibility(View.GONE);
                    // 在最后一页继续拖动时关闭引导
                    if (GUIDE_RES.size() - 1 == listenerGuideVp.getCurrentItem()) {
                        // With three images the last page is index 2, so a drag that starts there
                        // dismisses the dialog, and onDismiss then stores PREF_GUIDE.
                        dismiss();
                    }
                }
            }
        };

        listenerGuideVp.addOnPageChangeListener(listener);
        // Called by hand so that dot 0 is marked as current before any swipe; this moves
        // currentPage from -1 to 0.
        listener.onPageSelected(0);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog, so the window is
        // sized only when a dialog exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every way out, whether the close icon, the last-page drag or a back press, so
        // the flag is set however the guide ends.
        SharePref.getInstance().setBoolean(PREF_GUIDE, true);
    }

    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for positions that have no fragment yet; each
            // page holds one image id from GUIDE_RES.
            return ListenerGuideFragment.newInstance(GUIDE_RES.get(position));
        }

        @Override
        public int getCount() {
            return GUIDE_RES.size();
        }
    }

    private class DotViewHolder extends BaseViewHolder {

        private ImageView dotView;

        public DotViewHolder(View itemView) {
            super(itemView);

            dotView = (ImageView) itemView;
        }

        @Override
        public void onBindViewHolder(int position) {
            // icon_dot_n marks the current page and icon_dot_h every other page; while currentPage
            // is -1, all dots use icon_dot_h.
            if (currentPage == position) dotView.setImageResource(R.drawable.icon_dot_n);
            else dotView.setImageResource(R.drawable.icon_dot_h);
        }

        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public boolean onItemLongClick(View v, int position) {
            return false;
        }
    }

    private class DotAdapter extends BaseListAdapter {

        @Override
        protected int getDataCount() {
            return GUIDE_RES.size();
        }

        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the item itself; the item
            // layout's root must be an ImageView, or the cast in DotViewHolder fails.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dot, parent, false);
            return new DotViewHolder(inflate);
        }
    }
}
