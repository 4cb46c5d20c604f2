/*
 * Looks up the activity's views, stores them in its fields and sends clicks on the back arrow and
 * the title to onViewClicked; unbind reverses all of it. The one-argument constructor searches the
 * window's decor view, and each required lookup fails if its id is missing from the layout.
 */
package com.belvatia.hqb.uis.weekend_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class WeekendRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws.
   */
  private WeekendRegisterActivity target;

  /**
   * Kept so that unbind can remove the back arrow's click listener.
   */
  private View view2131296948;

  /**
   * Kept so that unbind can remove the title's click listener.
   */
  private View view2131296950;

  @UiThread
  public WeekendRegisterActivity_ViewBinding(WeekendRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekendRegisterActivity_ViewBinding(final WeekendRegisterActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onViewClicked'");
    target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
    view2131296948 = view;
    // The debouncing listener drops rapid repeat taps before it forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_flat_tv, "field 'mTitleFlatTv' and method 'onViewClicked'");
    target.mTitleFlatTv = Utils.castView(view, R.id.title_flat_tv, "field 'mTitleFlatTv'", TextView.class);
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mWeekendFlatLv = Utils.findRequiredViewAsType(source, R.id.weekend_flat_lv, "field 'mWeekendFlatLv'", ListView.class);
    target.mWeekendTypeTitleLl = Utils.findRequiredViewAsType(source, R.id.weekend_typeTitle_ll, "field 'mWeekendTypeTitleLl'", LinearLayout.class);
    target.mWeekendWrapLl = Utils.findRequiredViewAsType(source, R.id.weekend_wrap_ll, "field 'mWeekendWrapLl'", LinearLayout.class);
    target.mWeekendVp = Utils.findRequiredViewAsType(source, R.id.weekend_vp, "field 'mWeekendVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekendRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleFlatTv = null;
    target.mWeekendFlatLv = null;
    target.mWeekendTypeTitleLl = null;
    target.mWeekendWrapLl = null;
    target.mWeekendVp = null;

    // Clearing the listeners means the views no longer refer to the activity.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
  }
}
