/*
 * Finds the activity's views under a root view, assigns them to its bound fields and routes both
 * title clicks to onViewClicked. unbind later clears those fields and listeners, and the binding
 * can be undone only once.
 */
package com.belvatia.hqb.uis.stayvacation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class StayVacationActivity_ViewBinding implements Unbinder {
    private StayVacationActivity target;

    private View titleBackView;
    private View titleFlatView;

    @UiThread
    public StayVacationActivity_ViewBinding(StayVacationActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StayVacationActivity_ViewBinding(final StayVacationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onViewClicked'");
        target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
        // Kept only so unbind can detach the click listener.
        titleBackView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_flat_tv, "field 'mTitleFlatTv' and method 'onViewClicked'");
        target.mTitleFlatTv = Utils.castView(view, R.id.title_flat_tv, "field 'mTitleFlatTv'", TextView.class);
        titleFlatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mStayVacationFlatLv = Utils.findRequiredViewAsType(source, R.id.stayVacation_flat_lv, "field 'mStayVacationFlatLv'", ListView.class);
        target.mStayVacationDataRv = Utils.findRequiredViewAsType(source, R.id.stayVacation_data_rv, "field 'mStayVacationDataRv'", RecyclerView.class);
        target.mStayVacationTotalTv = Utils.findRequiredViewAsType(source, R.id.stayVacation_total_tv, "field 'mStayVacationTotalTv'", TextView.class);
        target.mStayVacationRefreshSrl = Utils.findRequiredViewAsType(source, R.id.stayVacation_refresh_srl, "field 'mStayVacationRefreshSrl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StayVacationActivity target = this.target;
        // Nulling target makes a second call fail here rather than clear fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBackIv = null;
        target.mTitleFlatTv = null;
        target.mStayVacationFlatLv = null;
        target.mStayVacationDataRv = null;
        target.mStayVacationTotalTv = null;
        target.mStayVacationRefreshSrl = null;

        // Listeners are removed so the views no longer hold the activity through the anonymous
        // click handlers.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
        titleFlatView.setOnClickListener(null);
        titleFlatView = null;
    }
}
