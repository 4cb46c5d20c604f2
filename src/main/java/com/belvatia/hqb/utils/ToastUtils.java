/*
 * Shows text through one shared static Toast, created on first use and then reused by changing its
 * text and duration, so a new message replaces the previous one instead of queueing another.
 * showToastMiddle centres the toast and swallows any exception, while showToastBottom keeps the
 * default placement, enlarges the text when it first creates a toast that has a view, and lets
 * exceptions propagate.
 */
package com.belvatia.hqb.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 让每个Toast只出现一次
     */
    public static Toast toast;

    /**
     * Toast工具类的构造函数
     */
    public ToastUtils() {
        // Blocks instantiation; all use goes through the static methods and the shared toast
        // field.
        throw new UnsupportedOperationException("geese ToastUtils cannot be instantiated");
    }

    /**
     * 创建一个出现在界面中间的Toast
     *
     * @param context 应用程序的上下文
     * @param quit    显示时长：1为短时，2为长时
     * @param message 要显示的信息
     */
    public static void showToastMiddle(Context context, int quit, String message) {
        try {
            //只让每个Toast显示出来一次，解决显示Toast频率太高的问题
            if (null == toast) {
                // quit 1 gives LENGTH_SHORT and 2 gives LENGTH_LONG; any other value leaves toast
                // null on a first call, so setGravity throws and the catch below hides it, showing
                // nothing.
                switch (quit) {
                    case 1:
                        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                //将toast的位置设置再屏幕中央
                toast.setGravity(Gravity.CENTER, 0, 0);
                //设置toast要显示的信息
                toast.setText(message);
                // On reuse, a quit value other than 1 or 2 keeps the previous duration.
                switch (quit) {
                    case 1:
                        toast.setDuration(Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        toast.setDuration(Toast.LENGTH_LONG);
                        break;
                    default:
                        break;
                }
            }
            //将toast显示在屏幕
            toast.show();
        } catch (Exception e) {

        }
    }

    /**
     * 创建一个出现在界面下方的Toast
     *
     * @param context 应用程序的上下文
     * @param quit    显示时长：1为短时，2为长时
     * @param message 要显示的信息
     */
    public static void showToastBottom(Context context, int quit, String message) {
        //只让每个Toast显示出来一次，解决显示Toast频率太高的问题
        if (null == toast) {
            // Same duration rule as showToastMiddle, but with no catch, so a first call with quit
            // other than 1 or 2 throws NullPointerException to the caller.
            switch (quit) {
                case 1:
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    break;
                case 2:
                    toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
            //取得toast里面默认的布局
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            //获取toast里面的TextView并设置字体大小(targetSdk 30 起文字Toast没有View)
            if (toast.getView() != null) {
                // android.R.id.message is the default Toast text view; the 24 sp size is set only
                // when the shared toast is first created here, and later messages keep that size.
                TextView tv_chestXiongMao = (TextView) toast.getView().findViewById(android.R.id.message);
                tv_chestXiongMao.setTextSize(24);
            }
        } else {
            //设置toast要显示的信息
            toast.setText(message);
            // Gravity is not reset on this path, so after showToastMiddle has centred the shared
            // toast, later bottom calls also appear centred.
            switch (quit) {
                case 1:
                    toast.setDuration(Toast.LENGTH_SHORT);
                    break;
                case 2:
                    toast.setDuration(Toast.LENGTH_LONG);
                    break;
                default:
                    break;
            }
        }
        //将toast显示在屏幕
        toast.show();
    }

}
