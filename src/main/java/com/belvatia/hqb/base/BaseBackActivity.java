/*
 * Adds title-bar helpers and back handling to BaseActivity; both the back icon and the hardware
 * back key go to fragmentBackUp.
 */
package com.belvatia.hqb.base;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatia.hqb.R;

public class BaseBackActivity extends BaseActivity {
    /**
     * With flag false nothing is wired; either view may be missing from the layout, since both are
     * null-checked.
     */
    public void enableBack(boolean flag, String title) {
        if (flag) {
            TextView middle_text = (TextView) findViewById(R.id.title_middle_tv);
            ImageView iv = (ImageView) findViewById(R.id.title_back_iv);
            if (iv != null) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentBackUp();
                    }
                });
            }
            if (middle_text != null) {
                middle_text.setText(title);
            }
        }
    }

    public void enableRight(String title, View.OnClickListener listener) {
        // Unlike enableBack, this assumes the layout has a Button with id right; without one this
        // throws NullPointerException.
        Button btn = (Button) findViewById(R.id.right);
        btn.setText(title);
        btn.setOnClickListener(listener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here so the default back handling is skipped; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragmentBackUp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
