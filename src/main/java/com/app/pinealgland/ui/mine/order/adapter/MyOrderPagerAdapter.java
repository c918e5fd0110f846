/*
 * Supplies one RvFragment per tab title to a ViewPager and keeps a list of the fragments it has
 * handed out so they can be refreshed together. getItem builds a fragment from the current type
 * and a status code derived from the tab position. instantiateItem also records fragments that the
 * FragmentManager restored without calling getItem. setType only stores the value, and
 * refreshFragments then pushes it into every recorded fragment and starts each one's refresh.
 */
package com.app.pinealgland.ui.mine.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.app.pinealgland.ui.mine.order.view.RvFragment;

import java.util.ArrayList;

public class MyOrderPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Value given to newly created fragments until setType changes it.
     */
    private String type = "uid";
    private ArrayList<RvFragment> fragments =new ArrayList<>();

    public MyOrderPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles.clear();
        this.titles.addAll(titles);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void refreshFragments(){
        for (RvFragment fragment : fragments) {
            fragment.setType(type);
            fragment.prvContent.setRefreshing();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        RvFragment rvFragment;
        // Position 0 maps to code "0", and any other position p maps to p+1, e.g. 1 gives "2" and
        // 2 gives "3".
        if (position == 0) {
            rvFragment = RvFragment.newInstance(type, "0");
        } else {
            rvFragment = RvFragment.newInstance(type, (position + 1) + "");
        }
        fragments.add(rvFragment);
        return rvFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        // FragmentPagerAdapter reuses a fragment already in the FragmentManager instead of calling
        // getItem, so this records fragments recreated after a configuration change. The contains
        // check avoids listing a fragment that getItem already added.
        if (item instanceof RvFragment && !fragments.contains(item)) {
            fragments.add((RvFragment) item);
        }
        return item;
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
