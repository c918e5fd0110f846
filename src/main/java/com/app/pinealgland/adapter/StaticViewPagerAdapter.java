/*
 * Pager over a fixed list of prebuilt views, using the View-container callbacks. A page is shown
 * by adding its view to the ViewPager and removed the same way. The view itself is the page key,
 * so isViewFromObject is a plain identity check. Nothing is saved or restored across state
 * changes.
 */
package com.app.pinealgland.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class StaticViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    public StaticViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }


    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return views != null ? views.size() : 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Returning the view just inserted at child index 0 makes it the key later passed to
        // destroyItem and isViewFromObject.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
