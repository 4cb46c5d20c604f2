/*
 * Tracks a static list of activities that callers register and unregister. It offers an exit
 * confirmation that finishes every listed activity and ends the process. It also reads the
 * package's version name and version code. The instance is created eagerly, but the list is
 * static, so all callers share one process-wide record of open activities.
 */
package com.belvatia.hqb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.managers.UnLockActivity;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    private static AppUtils instance = new AppUtils();
    public static UnLockActivity unLockActivity = null;

    public static AppUtils getInstance() {
        return instance;
    }

    /**
     * Only activities passed to addActivity are here; exitApp finishes just those still listed.
     */
    private static List<Activity> activityList = new ArrayList<>();

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);

    }

    /**
     * The left button's listener is empty, so only the right button leads to exit.
     */
    public void exitApp(final Context context) {
        new DialogUtils(context).builder(false, 1, 0.8).setContent(context.getResources().getString(R.string.exit_app)).
                setLeftButtonClick(context.getResources().getString(R.string.exit_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setRightButtonClick(context.getResources().getString(R.string.exit_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each non-null registered activity is finished first. Then System.exit(0)
                        // terminates the process with status 0.
                        for (Activity activity : activityList) {
                            if (null != activity) {
                                activity.finish();
                            }
                        }
                        System.exit(0);
                    }
                }).showDialog();
    }

    /**
     * 获取App版本名
     */
    public static String getVersionName(Context context) {
        String appVersionName = "";
        // A fixed package name is looked up instead of context.getPackageName(). On
        // NameNotFoundException a result dialog shows the exception message, and "" is returned.
        String packageName = "com.belvatia.hqb";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            appVersionName = pi.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            DialogUtils.showResultDialog(context, 2, e.getMessage());
        }
        return appVersionName;
    }

    /**
     * 获取App版本号
     */
    public static int getVersionCode(Context context) {
        int appVersionName = 1;
        // Uses the same fixed package lookup. The value stays 1 when the lookup fails.
        String packageName = "com.belvatia.hqb";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            appVersionName = pi.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            DialogUtils.showResultDialog(context, 2, e.getMessage());
        }
        return appVersionName;
    }
}
