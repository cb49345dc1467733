/*
 * Holds fragments and titles in two parallel lists that add_fragments fills; adding after the
 * adapter is on a pager needs notifyDataSetChanged. Only the current page's fragment is resumed.
 */
package com.fenbebex.videotube.Whatsapp.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The status tabs. notifyDataSetChanged rebuilds each page's view, so it lists its folder anew.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Adds to both lists together so that index i of each describes the same tab.
     */
    public void add_fragments(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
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
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // FragmentPagerAdapter then detaches and reattaches the same fragment instance, so its
        // view is rebuilt but its fields are kept.
        return POSITION_NONE;
    }
}
