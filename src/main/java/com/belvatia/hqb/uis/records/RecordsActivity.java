package com.belvatia.hqb.uis.records;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.uis.homepage.FunctionHelper;

import java.util.List;

/**
 * 登记记录: one page per record module that FunctionHelper.getRecords() returns, in DB order.
 * Each page is a recordsFragment with the module code as its "type" argument. The tabs above the
 * pager carry the module names and follow the page shown.
 */
public class RecordsActivity extends BaseBackActivity {

    private HorizontalScrollView tabScroll;
    private LinearLayout tabs;
    private ViewPager pager;
    private List<FunctionModule> records;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        enableBack(true, "登记记录");
        tabScroll = findViewById(R.id.records_tab_scroll);
        tabs = findViewById(R.id.records_tabs);
        pager = findViewById(R.id.records_pager);
        records = FunctionHelper.with(this).getRecords();
        findViewById(R.id.records_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        for (int i = 0; i < records.size(); i++) {
            addTab(i, records.get(i).getName());
        }
        // The pager tells the pages through setUserVisibleHint which one is shown, which is what
        // BaseRecordsFragment listens to.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                recordsFragment fragment = new recordsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", records.get(position).getCode());
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return records.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
    }

    private void addTab(final int position, String name) {
        TextView tab = new TextView(this);
        tab.setText(name);
        tab.setTextSize(16);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(36, 0, 36, 0);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? Color.parseColor("#2D8CF0") : Color.parseColor("#3B3D40"));
        }
        if (position < tabs.getChildCount()) {
            // Brings the chosen tab to the middle of the strip when the tabs are wider than it.
            View tab = tabs.getChildAt(position);
            tabScroll.smoothScrollTo(tab.getLeft() - (tabScroll.getWidth() - tab.getWidth()) / 2, 0);
        }
    }
}
