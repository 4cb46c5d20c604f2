package com.belvatia.hqb.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a list of fragments, one page each, in list order. The list is read live, so fragments
 * added later show after notifyDataSetChanged.
 * The one-argument FragmentPagerAdapter constructor keeps the setUserVisibleHint calls the
 * fragments' lazy loading relies on.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }
}
