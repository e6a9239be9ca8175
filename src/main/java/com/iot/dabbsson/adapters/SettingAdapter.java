/*
 * Serves a ViewPager2 with pages taken from a fragment list given at construction, handing back
 * the stored fragment for each position.
 */
package com.iot.dabbsson.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages backed by a fixed list of fragments.
 */
public class SettingAdapter extends FragmentStateAdapter {

    private final List<Fragment> mFragments;

    public SettingAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position runs from 0 to getItemCount() - 1; any other value makes List.get throw.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reads as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
