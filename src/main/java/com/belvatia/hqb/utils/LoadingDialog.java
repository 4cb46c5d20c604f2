/*
 * Shows a busy dialog labelled with the action plus "中..." and registers itself with CallBackData,
 * so that a later doCallBack reaches upLoad or isRegister. Both callbacks close the dialog and
 * show a toast. Only a successful upLoad also finishes the hosting Activity.
 */
package com.belvatia.hqb.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.belvatia.hqb.R;

/**
 * 提交时的等待框("登记中..."等)。创建时登记为 CallBackData 的监听,
 * 提交结果经 CallBackData.doCallBack 回来: 成功则提示"<action>成功"并关闭所在页面, 失败则提示并关闭等待框。
 */
public class LoadingDialog extends Dialog implements UpDataInterface {
    private final Context context;
    private final String action;

    public LoadingDialog(Context context, String action) {
        super(context);
        this.context = context;
        this.action = action;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading_action);
        ((TextView) findViewById(R.id.loadingDialog_tv)).setText(action + "中...");
        // 返回键可以关掉, 点对话框外不关
        setCanceledOnTouchOutside(false);
        CallBackData.setDataInterface(this);
    }

    /**
     * Closes the dialog before toasting. On success it also ends the page, but only when the
     * dialog was built with an Activity; another kind of Context finishes nothing.
     */
    @Override
    public void upLoad(boolean result) {
        close();
        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1,
                action + (result ? "成功" : "失败,请重试"));
        if (result && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void isRegister(String result) {
        close();
        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, result);
    }

    private void close() {
        // The dismiss is skipped once the owning Activity is destroyed, because that Activity's
        // window is already gone.
        if (isShowing() && !(context instanceof Activity && ((Activity) context).isDestroyed())) {
            dismiss();
        }
    }
}
