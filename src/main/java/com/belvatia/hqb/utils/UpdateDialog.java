/*
 * A Dialog that shows the given layout resource and cannot be dismissed by touching outside it or
 * by pressing Back.
 */
package com.belvatia.hqb.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

public class UpdateDialog extends Dialog {

    private int res;

    public UpdateDialog(Context context, int theme, int res) {
        super(context, theme);
        setContentView(res);
        this.res = res;
        this.setCanceledOnTouchOutside(false);
        // 拦截返回键，使对话框不能被关闭
        this.setOnKeyListener(new Dialog.OnKeyListener(){

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the first Back key event (repeat count 0) stops the default dismissal;
                // any other key or repeat returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

}
