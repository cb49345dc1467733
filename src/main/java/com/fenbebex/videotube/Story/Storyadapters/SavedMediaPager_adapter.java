/*
 * Pager adapter that makes one DefaultSavedMediaFragment per saved media path. Each page gets its
 * position and path as fragment arguments, and the page count is the length of the path list.
 */
package com.fenbebex.videotube.Story.Storyadapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenbebex.videotube.Story.Storyfragments.DefaultSavedMediaFragment;

import java.util.ArrayList;

public class SavedMediaPager_adapter extends FragmentPagerAdapter {

    private ArrayList<String> mediaPaths;

    public SavedMediaPager_adapter(FragmentManager fm, ArrayList<String> paths) {
        super(fm);
        this.mediaPaths = paths;
    }

    @Override
    public Fragment getItem(int position) {
        System.out.println("position is " + position);
        // The pager calls this only when it has no fragment for the position yet, so a fresh
        // fragment is built with its position and path under the keys position and item.
        Fragment fragment = new DefaultSavedMediaFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("item", mediaPaths.get(position));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mediaPaths.size();
    }

}
