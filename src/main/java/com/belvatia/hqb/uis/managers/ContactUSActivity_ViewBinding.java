/*
 * Connects ContactUSActivity's fields to its layout. It finds the back icon, title text and
 * WebView by id and sends back-icon taps to onViewClicked. On unbind it clears those fields and
 * the listener, and it throws if unbind runs a second time.
 */
package com.belvatia.hqb.uis.managers;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class ContactUSActivity_ViewBinding implements Unbinder {
  private ContactUSActivity target;

  /**
   * Holds the back icon so unbind can remove its click listener.
   */
  private View view2131296948;

  @UiThread
  public ContactUSActivity_ViewBinding(ContactUSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactUSActivity_ViewBinding(final ContactUSActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks the id, so a missing view fails at bind
    // time.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBack_iv' and method 'onViewClicked'");
    target.titleBack_iv = Utils.castView(view, R.id.title_back_iv, "field 'titleBack_iv'", ImageView.class);
    view2131296948 = view;
    // The debouncing listener ignores rapid repeated taps, so one burst of taps calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleMiddle_tv = Utils.findRequiredViewAsType(source, R.id.title_middle_tv, "field 'titleMiddle_tv'", TextView.class);
    target.contactUSWebView_wv = Utils.findRequiredViewAsType(source, R.id.contactUS_webView_wv, "field 'contactUSWebView_wv'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack_iv = null;
    target.titleMiddle_tv = null;
    target.contactUSWebView_wv = null;

    view2131296948.setOnClickListener(null);
    view2131296948 = null;
  }
}
