/*
 * Fragment that only inflates the fragment_weekend_register_record layout and loads no data.
 */
package com.belvatia.hqb.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatia.hqb.R;

/**
 * 周末登记record
 */
public class WeekendRegisterRecordFragment extends BaseGeeseFragment {

    /**
     * Passes false so the fragment manager, not the inflater, attaches the view to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_weekend_register_record, container, false);
    }
}
