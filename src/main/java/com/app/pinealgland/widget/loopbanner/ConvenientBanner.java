/*
 * Wraps a ViewPager and a row of dot ImageViews in a RelativeLayout. Looping works by making the
 * adapter very long: with looping on and at least two items, it reports LOOP_PAGES pages, maps
 * each position to item position modulo the item count, and starts at a multiple of the count near
 * the middle. A page-change listener keeps the dots in step, and a Runnable that re-posts itself
 * advances the pager while the turning flag is set. setPageIndicator builds one dot per current
 * item, and setPages rebuilds the dots if indicator ids were given earlier.
 */
package com.app.pinealgland.widget.loopbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.pinealgland.widget.loopbanner.holder.BannerHolderCreator;
import com.app.pinealgland.widget.loopbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pages that turns by itself every few seconds (startTurning) and, when it can loop,
 * goes round from the last page to the first; a row of dots shows which page is up.
 */
public class ConvenientBanner<T> extends RelativeLayout {
    /** A looping banner starts this many pages in, so it can be turned back past the first page. */
    private static final int LOOP_PAGES = 10000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * One dot per data item, rebuilt by setPageIndicator.
     */
    private final List<ImageView> dots = new ArrayList<>();
    private BannerHolderCreator creator;
    private List<T> data = new ArrayList<>();
    private int[] indicatorIds;
    private boolean canLoop = true;
    private long turningTime;
    /**
     * Checked by the Runnable on every run; stopTurning clears it and also removes any queued run.
     */
    private boolean turning;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Only turns when there is more than one page. For example, with 3 items and no
            // looping, on page 2 the next index 3 is not below the count, so the pager goes back
            // to page 0.
            if (turning && viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
                // Re-posts itself on each run, so turning continues until the flag is cleared or
                // the adapter has a single page.
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        // An 8dp margin around the dot row.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions are adapter positions; realPosition maps them back to an item
                // index before the dot is shown.
                showDot(realPosition(position));
            }
        });
    }

    public ConvenientBanner setPages(BannerHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        // A fresh adapter on every call; the data list is kept by reference.
        viewPager.setAdapter(new BannerAdapter());
        // Jumps without animation. For example, 3 items in loop mode start at page 4998 (10000 / 2
        // = 5000, 5000 / 3 = 1666, 1666 * 3 = 4998), which shows item 0.
        viewPager.setCurrentItem(startItem(), false);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** Dots drawn with indicatorIds[0] for the other pages and indicatorIds[1] for the one up. */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        // Clears the old dots so that repeated calls do not add a second row.
        indicatorLayout.removeAllViews();
        dots.clear();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            dots.add(dot);
            indicatorLayout.addView(dot);
        }
        // Marks the current page's dot right away instead of waiting for the next page change.
        showDot(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        // Each rule is set to TRUE for the chosen alignment and to 0 for the others, which clears
        // any earlier choice.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        // Setting the params again applies the changed rules and requests a new layout.
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (viewPager.getAdapter() != null) {
            // The item index is captured before the page count changes, so the same item stays up
            // after switching modes.
            int real = realPosition(viewPager.getCurrentItem());
            // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
            // page.
            viewPager.getAdapter().notifyDataSetChanged();
            // For example, with 3 items showing item 2 and looping turned on, startItem is 4998
            // and 4998 + 2 = 5000, and 5000 % 3 is 2, so item 2 stays up.
            viewPager.setCurrentItem(startItem() + real, false);
        }
        return this;
    }

    public ConvenientBanner startTurning(long turningTime) {
        // Cancels any earlier run first, so two Runnables are never queued at once.
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        // The first turn comes after one full interval.
        postDelayed(turnRunnable, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnRunnable);
    }

    private int startItem() {
        // Integer division rounds down to a multiple of the item count, so the start page always
        // maps to item 0.
        return canLoop && data.size() > 1 ? LOOP_PAGES / 2 / data.size() * data.size() : 0;
    }

    private int realPosition(int position) {
        // Returns 0 for empty data instead of dividing by zero; without looping, position is below
        // the size, so the modulo leaves it unchanged.
        return data.isEmpty() ? 0 : position % data.size();
    }

    private void showDot(int position) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            // indicatorIds needs at least two entries: index 0 for the other dots and index 1 for
            // the current one.
            dots.get(i).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With a single item, looping is not used, so one page is shown and cannot be swiped
            // past.
            return canLoop && data.size() > 1 ? LOOP_PAGES : data.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as stale after notifyDataSetChanged, so a change to
            // canLoop or to the data shows up on pages already built.
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Creates a new holder and a new view for each page; the holder is not kept once its
            // view is filled.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            int real = realPosition(position);
            holder.updateUI(getContext(), real, data.get(real));
            // The view itself serves as the page's key object, which isViewFromObject and
            // destroyItem both rely on.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }
}
