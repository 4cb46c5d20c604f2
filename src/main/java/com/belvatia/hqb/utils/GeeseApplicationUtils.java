/*
 * Application subclass holding app-wide static state: the application context, a list of live
 * Activities in lifecycle order, and a greenDAO session opened on first use. onCreate resets that
 * state, initializes Fresco and registers lifecycle callbacks. These move an Activity to the end
 * of the list when it is created or resumed and drop it when it is destroyed, so getTopActivity
 * returns the most recently created or resumed one. The statics are meaningful only after
 * onCreate, since getDaoSession needs appContext.
 */
package com.belvatia.hqb.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.belvatia.hqb.db.DaoMaster;
import com.belvatia.hqb.db.DaoSession;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Application: 提供全局 Context、栈顶 Activity 和 greenDAO 会话。
 */
public class GeeseApplicationUtils extends Application {
    private static final String DB_NAME = "hqb.db";

    private static Context appContext;
    private static DaoSession daoSession;
    /**
     * 存活的 Activity, 最后一个为栈顶(最近创建或回到前台的)。
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // 每个 Application 实例重新打开数据库、重新记录 Activity
        daoSession = null;
        activities.clear();
        // SimpleDraweeView 在加载前需要 Fresco 已初始化。没有原生库目录的宿主(在 JVM 上运行时)
        // 无原生库可找, SoLoader 以无来源方式初始化, 否则 Fresco 初始化 SoLoader 时失败。
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing and then adding moves an existing entry to the end instead of listing
                // it twice.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing an Activity that is not in the list does nothing.
                activities.remove(activity);
            }
        });
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * 栈顶 Activity, 没有存活的 Activity 时为 null。
     */
    public static Activity getTopActivity() {
        // The last entry is the most recent Activity to be created or resumed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static synchronized DaoSession getDaoSession() {
        // Opened on the first call and shared afterwards. Being synchronized, concurrent first
        // calls open the database only once, on the calling thread.
        if (daoSession == null) {
            MyOpenHelper helper = new MyOpenHelper(appContext, DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }
}
