/*
 * A pager adapter over a fixed list of prebuilt views: each page is the list's view itself, added
 * to the pager when it is shown and removed when the pager lets it go.
 */
package com.app.pinealgland.utils.im;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the emoji panel, one ready-made grid view each.
 */
public class ExpressionPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ExpressionPagerAdapter(List<View> views) {
        // The list is held as given, not copied; after changing it, call notifyDataSetChanged.
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // addView throws if the view still has a parent, so destroyItem must remove a view before
        // the pager shows it again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
