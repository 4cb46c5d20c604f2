/*
 * Connects BulkGoodsQRCodeActivity's annotated fields and its back-click handler to views found
 * under a root view, and undoes this in unbind. The one-argument constructor uses the window's
 * decor view as that root. Each lookup throws if the view is missing or has the wrong type. unbind
 * clears the fields and the click listener, and a second call throws.
 */
package com.belvatia.hqb.uis.bulkgoods;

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

public class BulkGoodsQRCodeActivity_ViewBinding implements Unbinder {
  private BulkGoodsQRCodeActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  private View titleBackView;

  @UiThread
  public BulkGoodsQRCodeActivity_ViewBinding(BulkGoodsQRCodeActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulkGoodsQRCodeActivity_ViewBinding(final BulkGoodsQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description string only feeds
    // the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'mTitleBackIv' and method 'onViewClicked'");
    target.mTitleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'mTitleBackIv'", ImageView.class);
    titleBackView = view;
    // The debouncing listener drops extra clicks that arrive before the current one is handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitleMiddleTv = Utils.findRequiredViewAsType(source, R.id.title_middle_tv, "field 'mTitleMiddleTv'", TextView.class);
    target.mBulkGoodsQRCodeResultTv = Utils.findRequiredViewAsType(source, R.id.bulkGoodsQRCode_result_tv, "field 'mBulkGoodsQRCodeResultTv'", TextView.class);
    target.mBulkGoodsQRCodeLl = Utils.findRequiredViewAsType(source, R.id.bulkGoodsQRCode_ll, "field 'mBulkGoodsQRCodeLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkGoodsQRCodeActivity target = this.target;
    // Reaching here with a null target means unbind already ran, so this is a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.mTitleBackIv = null;
    target.mTitleMiddleTv = null;
    target.mBulkGoodsQRCodeResultTv = null;
    target.mBulkGoodsQRCodeLl = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
