/*
 * Wires ModifyPasswordActivity's six annotated view fields and its two click handlers.
 * Construction looks each view up by id under a source view and casts it to the field's type. For
 * the back arrow and the confirm button it also keeps the view and sets a debouncing listener that
 * calls the matching activity method. unbind nulls the fields, detaches both listeners and drops
 * the kept views; it may run only once.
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
import com.belvatia.hqb.widgets.KeyValueEditWidget;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    /**
     * Kept so unbind can remove the listener set on the back arrow; ensureClickView does the same
     * for the confirm button.
     */
    private View titleBackClickView;
    private View ensureClickView;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // Using the decor view as the source requires the content view to be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched untyped first, so one reference can be cast into the field and also
        // kept for its listener.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBack_iv' and method 'onTitleBack_ivClicked'");
        target.titleBack_iv = Utils.castView(view, R.id.title_back_iv, "field 'titleBack_iv'", ImageView.class);
        titleBackClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables
        // itself after the current one, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleBack_ivClicked();
            }
        });
        target.titleMiddle_tv = Utils.findRequiredViewAsType(source, R.id.title_middle_tv, "field 'titleMiddle_tv'", TextView.class);
        target.modifyPasswordOld_kv = Utils.findRequiredViewAsType(source, R.id.modifyPassword_old_kv, "field 'modifyPasswordOld_kv'", KeyValueEditWidget.class);
        target.modifyPasswordNew_kv = Utils.findRequiredViewAsType(source, R.id.modifyPassword_new_kv, "field 'modifyPasswordNew_kv'", KeyValueEditWidget.class);
        target.modifyPasswordConfirm_kv = Utils.findRequiredViewAsType(source, R.id.modifyPassword_confirm_kv, "field 'modifyPasswordConfirm_kv'", KeyValueEditWidget.class);
        view = Utils.findRequiredView(source, R.id.modifyPassword_ensure_btn, "field 'modifyPasswordEnsure_btn' and method 'onModifyPasswordEnsure_btnClicked'");
        target.modifyPasswordEnsure_btn = Utils.castView(view, R.id.modifyPassword_ensure_btn, "field 'modifyPasswordEnsure_btn'", Button.class);
        ensureClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyPasswordEnsure_btnClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBack_iv = null;
        target.titleMiddle_tv = null;
        target.modifyPasswordOld_kv = null;
        target.modifyPasswordNew_kv = null;
        target.modifyPasswordConfirm_kv = null;
        target.modifyPasswordEnsure_btn = null;

        // Listeners are cleared so the views no longer refer to anonymous listeners that hold the
        // target.
        titleBackClickView.setOnClickListener(null);
        titleBackClickView = null;
        ensureClickView.setOnClickListener(null);
        ensureClickView = null;
    }
}
