/*
 * Wires the admin info screen's views to the activity. The constructor finds each view by id in
 * the given root, casts it and stores it in the activity's fields. It also attaches click
 * listeners that forward to the activity's handler methods. The four clickable views are kept in
 * this object's own fields so unbind can detach their listeners later. unbind clears the
 * activity's view fields and those listeners, and calling it a second time throws.
 */
package com.belvatia.hqb.uis.managers;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

public class AdminInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private AdminInfoActivity target;

  /**
   * Holds the back icon so unbind can remove its listener; the next three view fields do the same
   * for the account item, the exit button and the right title icon.
   */
  private View view2131296948;

  private View view2131296328;

  private View view2131296531;

  private View view2131296954;

  @UiThread
  public AdminInfoActivity_ViewBinding(AdminInfoActivity target) {
    // Searches from the window's decor view, so every id must be present somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdminInfoActivity_ViewBinding(final AdminInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is missing, so a
    // layout change that drops a view fails here at bind time and not later on a null field.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBack_iv' and method 'onTitleBack_ivClicked'");
    target.titleBack_iv = Utils.castView(view, R.id.title_back_iv, "field 'titleBack_iv'", ImageView.class);
    view2131296948 = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack_ivClicked();
      }
    });
    target.titleMiddle_tv = Utils.findRequiredViewAsType(source, R.id.title_middle_tv, "field 'titleMiddle_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.adminInfo_account_kv, "field 'adminInfoAccount_kv' and method 'onAdminInfoAccount_kvClicked'");
    target.adminInfoAccount_kv = Utils.castView(view, R.id.adminInfo_account_kv, "field 'adminInfoAccount_kv'", KeyValueTextWidget.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdminInfoAccount_kvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin_btn' and method 'onExitLogin_btnClicked'");
    target.exitLogin_btn = Utils.castView(view, R.id.exit_login, "field 'exitLogin_btn'", Button.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitLogin_btnClicked();
      }
    });
    target.adminInfoRole_kv = Utils.findRequiredViewAsType(source, R.id.adminInfo_role_kv, "field 'adminInfoRole_kv'", KeyValueTextWidget.class);
    target.adminInfoJobNumber_kv = Utils.findRequiredViewAsType(source, R.id.adminInfo_jobNumber_kv, "field 'adminInfoJobNumber_kv'", KeyValueTextWidget.class);
    target.adminInfoTel_kv = Utils.findRequiredViewAsType(source, R.id.adminInfo_tel_kv, "field 'adminInfoTel_kv'", KeyValueTextWidget.class);
    target.adminInfoFlat_kv = Utils.findRequiredViewAsType(source, R.id.adminInfo_flat_kv, "field 'adminInfoFlat_kv'", KeyValueTextWidget.class);
    // The right title icon forwards to the generic onViewClicked handler, not to a handler named
    // after the field.
    view = Utils.findRequiredView(source, R.id.title_right_iv, "field 'titleRight_iv' and method 'onViewClicked'");
    target.titleRight_iv = Utils.castView(view, R.id.title_right_iv, "field 'titleRight_iv'", ImageView.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdminInfoActivity target = this.target;
    // The target is copied into a local first, so its fields can still be cleared after
    // this.target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack_iv = null;
    target.titleMiddle_tv = null;
    target.adminInfoAccount_kv = null;
    target.exitLogin_btn = null;
    target.adminInfoRole_kv = null;
    target.adminInfoJobNumber_kv = null;
    target.adminInfoTel_kv = null;
    target.adminInfoFlat_kv = null;
    target.titleRight_iv = null;

    // Detaching the listeners drops their captured reference to the activity.
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
  }
}
