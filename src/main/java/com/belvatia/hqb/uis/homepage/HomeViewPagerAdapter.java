package com.belvatia.hqb.uis.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belvatia.hqb.adapters.FragmentAdapter;

import java.util.List;

/**
 * The home screen's pages of function tiles, one HomeFragment each.
 */
public class HomeViewPagerAdapter extends FragmentAdapter {

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
