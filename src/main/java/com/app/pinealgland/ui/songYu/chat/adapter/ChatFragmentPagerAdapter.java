/*
 * Feeds a ViewPager from a fragment list supplied by the caller. addFragment appends to that same
 * list and calls notifyDataSetChanged so the pager picks up the new count.
 */
package com.app.pinealgland.ui.songYu.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ChatFragmentPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;

    public ChatFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself, so changes made to it elsewhere also change the pages.
        this.fragments = fragments;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int index) {
        // Throws if index is outside the list's range.
        return fragments.get(index);
    }
}
