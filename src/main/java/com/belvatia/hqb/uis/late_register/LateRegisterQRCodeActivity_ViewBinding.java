/*
 * Connects LateRegisterQRCodeActivity's annotated fields to their views and routes clicks on the
 * back icon to onViewClicked. The one-argument constructor uses the window's decor view as the
 * root, and the two-argument constructor does the lookups. unbind reverses this by clearing every
 * field and removing the click listener, and it may be called only once.
 */
package com.belvatia.hqb.uis.late_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class LateRegisterQRCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A second unbind call therefore throws.
   */
  private LateRegisterQRCodeActivity target;

  /**
   * Kept so that unbind can remove the listener it attached.
   */
  private View titleBackIvView;

  @UiThread
  public LateRegisterQRCodeActivity_ViewBinding(LateRegisterQRCodeActivity target) {
    // Looks views up from the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LateRegisterQRCodeActivity_ViewBinding(final LateRegisterQRCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onViewClicked'");
    target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
    titleBackIvView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so
    // finish is not triggered twice in one frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each lookup checks both that the view exists and that it has the expected type.
    target.mTitleMiddleTv = Utils.findRequiredViewAsType(source, R.id.title_middle_tv, "field 'mTitleMiddleTv'", TextView.class);
    target.mLateRegisterQRCodeResultTv = Utils.findRequiredViewAsType(source, R.id.lateRegisterQRCode_result_tv, "field 'mLateRegisterQRCodeResultTv'", TextView.class);
    target.mLateRegisterQRCodeLl = Utils.findRequiredViewAsType(source, R.id.lateRegisterQRCode_ll, "field 'mLateRegisterQRCodeLl'", LinearLayout.class);
    target.mActivityLateRegisterQrcode = Utils.findRequiredViewAsType(source, R.id.activity_late_register_qrcode, "field 'mActivityLateRegisterQrcode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LateRegisterQRCodeActivity target = this.target;
    // Guards against a second unbind after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleMiddleTv = null;
    target.mLateRegisterQRCodeResultTv = null;
    target.mLateRegisterQRCodeLl = null;
    target.mActivityLateRegisterQrcode = null;

    // Removing the listener stops the view from keeping a reference to the released target.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
