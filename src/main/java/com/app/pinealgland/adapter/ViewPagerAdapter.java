/*
 * Pager over a caller-owned list of views. instantiateItem attaches the view for a position to the
 * container and returns that view as the page key. destroyItem detaches it again, and both steps
 * log the position.
 */
package com.app.pinealgland.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * 界面列表
     */
    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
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

    /**
     * 加载一个position页面, 返回视图 \ 也就是返回的是object对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i("logcat_pagerAdapter", "instantiateItem: ---" + position);
        // A view can have only one parent, so the listed views must not already be attached
        // elsewhere or addView throws.
        container.addView(views.get(position));
        return views.get(position);
    }

    /**
     * 移除一个position页面
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.i("logcat_pagerAdapter", "destroyItem: ---" + position);
        // The view is found by position in the list rather than through object, so the list must
        // not reorder while pages are shown.
        container.removeView(views.get(position));
    }

}
