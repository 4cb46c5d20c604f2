/*
 * Binds the image pager screen's two views into an ImagePagerActivity and clears them again. The
 * constructor looks up each view by id under a source view and casts it to the field's type.
 * unbind nulls both fields so the activity no longer holds them, and may run only once per
 * binding.
 */
package com.belvatia.hqb.uis.managers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvatia.hqb.R;

public class ImagePagerActivity_ViewBinding implements Unbinder {
    private ImagePagerActivity target;

    @UiThread
    public ImagePagerActivity_ViewBinding(ImagePagerActivity target) {
        // With no source given, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePagerActivity_ViewBinding(ImagePagerActivity target, View source) {
        this.target = target;

        target.mImagePagerVp = Utils.findRequiredViewAsType(source, R.id.imagePager_vp, "field 'mImagePagerVp'", ViewPager.class);
        target.mImagePagerTv = Utils.findRequiredViewAsType(source, R.id.imagePager_tv, "field 'mImagePagerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImagePagerActivity target = this.target;
        // A second unbind finds the target already null and throws rather than clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImagePagerVp = null;
        target.mImagePagerTv = null;
    }
}
