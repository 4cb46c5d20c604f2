/*
 * Builds and shows dialogs hosted on an Activity. An instance is used as a chain: builder or
 * dateBuilder inflates a layout and creates the dialog, the set methods wire views in that layout,
 * and showDialog or showDateDialog shows it and then sizes its width as a fraction of the screen.
 * The setters and show methods must follow one of the two builders, because only the builders
 * assign view and dialog. The static methods make one-off dialogs and don't touch instance state.
 */
package com.belvatia.hqb.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvatia.hqb.R;

import java.util.Locale;

/**
 * 对话框: builder(...) 为提示+两个按钮, dateBuilder() 为起止日期选择; 另有几个静态的结果提示。
 */
public class DialogUtils {
    /**
     * Passed through host so dialogs attach to an Activity window whenever one can be found.
     */
    private final Context context;
    private Dialog dialog;
    private View view;
    /**
     * The screen-width fraction applied in show. builder sets it, and dateBuilder resets it to
     * 0.8.
     */
    private double widthScale = 0.8;

    public DialogUtils(Context context) {
        this.context = host(context);
    }

    /**
     * @param cancelable 点返回键或对话框外是否关闭
     * @param type       1 普通提示, 2 警示(如删除)
     * @param widthScale 宽度占屏幕宽度的比例
     */
    public DialogUtils builder(boolean cancelable, int type, double widthScale) {
        // Inflated with no parent, so the dialog's width comes from show instead of from the
        // layout root.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_button, null);
        ((ImageView) view.findViewById(R.id.dialogUtils_icon_iv)).setImageResource(
                type == 2 ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_dialog_info);
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        // Makes touching outside follow the same flag as dismissal by the back button.
        dialog.setCanceledOnTouchOutside(cancelable);
        this.widthScale = widthScale;
        return this;
    }

    public DialogUtils setContent(String content) {
        ((TextView) view.findViewById(R.id.dialogUtils_content_tv)).setText(content);
        return this;
    }

    public DialogUtils setLeftButtonClick(String text, View.OnClickListener listener) {
        setButton(R.id.dialogUtils_left_tv, text, listener);
        return this;
    }

    public DialogUtils setRightButtonClick(String text, View.OnClickListener listener) {
        setButton(R.id.dialogUtils_right_tv, text, listener);
        return this;
    }

    public void showDialog() {
        show();
    }

    /**
     * 起止日期选择; 确定时把 "yyyy-MM-dd/yyyy-MM-dd" 写入 setMakeSureClick 给的 TextView。
     */
    public DialogUtils dateBuilder() {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_utils_date, null);
        dialog = new AlertDialog.Builder(context).setView(view).create();
        widthScale = 0.8;
        // Makes the cancel button dismiss even if setCancelClick is never called. Its text stays
        // as the layout has it.
        setButton(R.id.dialogUtils_cancel_tv, null, null);
        return this;
    }

    public DialogUtils setCancelClick(View.OnClickListener listener) {
        setButton(R.id.dialogUtils_cancel_tv, null, listener);
        return this;
    }

    /**
     * target receives the range and must not be null, while listener may be. The dialog stays open
     * when the start is after the end.
     */
    public DialogUtils setMakeSureClick(final View.OnClickListener listener, final TextView target) {
        view.findViewById(R.id.dialogUtils_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = dateOf((DatePicker) view.findViewById(R.id.dialogUtils_start_dp));
                String end = dateOf((DatePicker) view.findViewById(R.id.dialogUtils_end_dp));
                // The zero-padded yyyy-MM-dd text sorts in date order, so a string comparison
                // compares the days, and a September start sorts before an October end.
                if (start.compareTo(end) > 0) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "开始日期不能晚于结束日期");
                    return;
                }
                // The text is set and the dialog dismissed before listener runs, so the listener
                // can read the new range.
                target.setText(start + "/" + end);
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public void showDateDialog() {
        show();
    }

    /**
     * 结果提示, type 1 成功, 2 警告, 3 失败
     */
    public static void showResultDialog(Context context, int type, String msg) {
        // Passes the context to DialogHelper as it is, without resolving it through host.
        DialogHelper.with(context).setMessage(msg).buildResult(type);
    }

    /**
     * 只有文字的提示, 点对话框外关闭
     */
    public static void showNoImgDialog(Context context, String msg) {
        // host supplies an Activity window even when the caller gives the application context, as
        // long as some Activity is alive.
        AlertDialog dialog = new AlertDialog.Builder(host(context))
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 让已显示的对话框贴在屏幕底部, 与屏幕同宽
     */
    public static void fromBottom(Dialog dialog) {
        Window window = dialog.getWindow();
        // Only gravity and width are changed. Every other window attribute is kept as it is.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * A null text keeps the button's layout text and visibility, while a non-null text also makes
     * it visible. Each click dismisses first and then runs listener if there is one. Calling this
     * again for the same id replaces the earlier handler.
     */
    private void setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = view.findViewById(id);
        if (text != null) {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private void show() {
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: on a screen 1080 px wide with scale 0.8, the dialog is 864 px wide. The cast
        // drops any fraction.
        params.width = (int) (DisplayUtil.getScreenWidthPx(context) * widthScale);
        dialog.getWindow().setAttributes(params);
    }

    private static String dateOf(DatePicker picker) {
        // DatePicker months run from 0, hence the +1. Locale.US keeps ASCII digits whatever the
        // device locale.
        return String.format(Locale.US, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
    }

    /**
     * 对话框要挂在 Activity 上: 取 context 所属的 Activity, 没有则用栈顶 Activity
     */
    private static Context host(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity. An application context ends
        // the loop without one, so it falls back to the top Activity and then to the context
        // itself.
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        Activity top = GeeseApplicationUtils.getTopActivity();
        return top != null ? top : context;
    }
}
