package com.app.pinealgland.ui.base.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * The list is copied, so later changes to fragmentList do not reach the adapter.
     */
    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments.clear();
        fragments.addAll(fragmentList);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    /**
     * An index outside 0 to size-1, the end position included, appends to the end instead of
     * throwing.
     */
    public void insertFragment(Fragment fragment, int index) {
        if (index >= 0 && index < fragments.size()) {
            fragments.add(index, fragment);
            notifyDataSetChanged();
        } else {
            addFragment(fragment);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
