/*
 * Pager of listener profiles in which each page is a fresh MoveFragment built for one entry of the
 * list. The page count may exceed the list size, in which case positions wrap around the list.
 * Every instantiated fragment is registered with the KKViewPager under its position. Because
 * getItemPosition always answers POSITION_NONE, each notifyDataSetChanged, for example from
 * setCount, makes the pager rebuild all its pages.
 */
package com.app.pinealgland.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.ListenerEntity;
import com.app.pinealgland.fragment.MoveFragment;
import com.app.pinealgland.widget.KKViewPager;

import java.util.ArrayList;

public class ListenerPagerAdapter extends FragmentStatePagerAdapter {
    protected ArrayList<ListenerEntity> items;
    private Context context;
    private KKViewPager viewPager;
    /**
     * Page count reported to the pager; it is set from the list size at construction and later by
     * setCount.
     */
    private int count;

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public KKViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        this.viewPager.setObjectForPosition(item, position);
        return item;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are fragments, so a view belongs to a page object when it is that fragment's root
        // view.
        return (object != null) && ((Fragment) object).getView() == view;
    }

    public ListenerPagerAdapter(FragmentManager fragmentManager, KKViewPager viewPager, Context context,
                              ArrayList<ListenerEntity> items) {
        super(fragmentManager);

        AppLog.error("-------KKAdapter--------");
        // The flag is stored right after this check, so only a construction before it was ever
        // saved sees it empty.
        if (!TextUtils.isEmpty(SharePref.getInstance().getString("alredyOpenApp"))) {
            AppLog.error("");
        }
        SharePref.getInstance().saveString("alredyOpenApp", "true");
        this.viewPager = viewPager;
        this.context = context;
        this.items = items;
        if (this.items == null) {
            this.count = 0;
        } else {
            this.count = this.items.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo lets the count exceed the list size: with 3 items and count 5, positions 3
        // and 4 show items 0 and 1.
        return MoveFragment.newInstance(items.get(position % items.size()),context);
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // A zero count with a non-empty list, as after setCount(0) or a list that was empty at
        // construction and filled later, falls back to 5 pages.
        if (count == 0) {
            count = 5;
        }
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

}
