/*
 * Pager adapter over a mutable list of fragments, each paired with a unique id taken from a
 * counter that only grows. ids always keeps the same length and order as fragments. getItemId
 * hands those ids to FragmentPagerAdapter, so an inserted fragment gets its own id rather than
 * reusing the one at its slot.
 */
package com.app.pinealgland.ui.base.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<Long> ids = new ArrayList<>();
    private long nextId;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        fragments.clear();
        fragments.addAll(fragmentList);
        for (int i = 0; i < fragments.size(); i++) {
            ids.add(nextId++);
        }
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        ids.add(nextId++);
        notifyDataSetChanged();
    }

    /**
     * Any index outside 0..size-1, including size itself, appends instead; for [A,B] with ids
     * [0,1], inserting C at 1 gives [A,C,B] with ids [0,2,1].
     */
    public void insertFragment(Fragment fragment, int index) {
        if (index >= 0 && index < fragments.size()) {
            fragments.add(index, fragment);
            ids.add(index, nextId++);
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

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : super.getItemPosition(object);
    }
}
