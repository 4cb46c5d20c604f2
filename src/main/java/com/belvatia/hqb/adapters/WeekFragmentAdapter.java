/*
 * Narrows FragmentAdapter's list to WeekTypeFragment pages; all paging, counting and lookup come
 * from the parent unchanged.
 */
package com.belvatia.hqb.adapters;

import androidx.fragment.app.FragmentManager;

import com.belvatia.hqb.fragments.WeekTypeFragment;

import java.util.List;

/**
 * One WeekTypeFragment page per week register type.
 */
public class WeekFragmentAdapter extends FragmentAdapter {

    public WeekFragmentAdapter(FragmentManager fm, List<WeekTypeFragment> fragments) {
        super(fm, fragments);
    }
}
