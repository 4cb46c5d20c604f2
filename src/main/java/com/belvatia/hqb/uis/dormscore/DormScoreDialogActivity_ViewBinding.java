/*
 * Connects the dialog activity's annotated fields to the views in its layout and sends clicks on
 * the delete, zero and confirm buttons to its onViewClicked. The constructor looks up each view by
 * id under the given root and stores it in the target. unbind reverses this by clearing the fields
 * and listeners, and it may only be called once.
 */
package com.belvatia.hqb.uis.dormscore;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class DormScoreDialogActivity_ViewBinding implements Unbinder {
  private DormScoreDialogActivity target;

  /**
   * Each of these three fields keeps one button view, so unbind can remove that button's click
   * listener after the target's fields are cleared.
   */
  private View view7f0900ef;

  private View view7f0900f4;

  private View view7f0900f1;

  @UiThread
  public DormScoreDialogActivity_ViewBinding(DormScoreDialogActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DormScoreDialogActivity_ViewBinding(final DormScoreDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mDormScoreDialogScoreTv = Utils.findRequiredViewAsType(source, R.id.dormScoreDialog_score_tv, "field 'mDormScoreDialogScoreTv'", TextView.class);
    // A required lookup fails with the given description if the id is absent, so the layout must
    // contain every bound view.
    view = Utils.findRequiredView(source, R.id.dormScoreDialog_delete_btn, "field 'mDormScoreDialogDeleteBtn' and method 'onViewClicked'");
    target.mDormScoreDialogDeleteBtn = Utils.castView(view, R.id.dormScoreDialog_delete_btn, "field 'mDormScoreDialogDeleteBtn'", Button.class);
    view7f0900ef = view;
    // The debouncing listener drops rapid repeated clicks before forwarding to onViewClicked,
    // which switches on the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mDormScoreDialogErrorTv = Utils.findRequiredViewAsType(source, R.id.dormScoreDialog_error_tv, "field 'mDormScoreDialogErrorTv'", TextView.class);
    target.mDormScoreDialogScoreGv = Utils.findRequiredViewAsType(source, R.id.dormScoreDialog_score_gv, "field 'mDormScoreDialogScoreGv'", GridView.class);
    view = Utils.findRequiredView(source, R.id.dormScoreDialog_zero_btn, "field 'mDormScoreDialogZeroBtn' and method 'onViewClicked'");
    target.mDormScoreDialogZeroBtn = Utils.castView(view, R.id.dormScoreDialog_zero_btn, "field 'mDormScoreDialogZeroBtn'", Button.class);
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dormScoreDialog_makeSure_btn, "field 'mDormScoreDialogMakeSureBtn' and method 'onViewClicked'");
    target.mDormScoreDialogMakeSureBtn = Utils.castView(view, R.id.dormScoreDialog_makeSure_btn, "field 'mDormScoreDialogMakeSureBtn'", Button.class);
    view7f0900f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DormScoreDialogActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDormScoreDialogScoreTv = null;
    target.mDormScoreDialogDeleteBtn = null;
    target.mDormScoreDialogErrorTv = null;
    target.mDormScoreDialogScoreGv = null;
    target.mDormScoreDialogZeroBtn = null;
    target.mDormScoreDialogMakeSureBtn = null;

    // Listeners are removed so the buttons no longer reach the activity through their click
    // callbacks.
    view7f0900ef.setOnClickListener(null);
    view7f0900ef = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f1.setOnClickListener(null);
    view7f0900f1 = null;
  }
}
