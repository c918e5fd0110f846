/*
 * Pager adapter that serves a fixed list of fragments by index, with the page count equal to the
 * list size.
 */
package com.app.pinealgland.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    /**
     * Only the two-argument constructor sets this list, and getItem and getCount read it directly.
     */
    private ArrayList<Fragment> fragments;

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }
    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Defers to FragmentPagerAdapter's default, which treats every page as unchanged, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }
}
