// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener), written from the
// app's calls only.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Told the positions chosen in the first, second and third list (0 for a list not shown) when the
 * picker is confirmed. v is the view the picker was shown for, null for show().
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
