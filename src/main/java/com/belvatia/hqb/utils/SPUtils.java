/*
 * Static helpers that read and write one private SharedPreferences file, whose name comes from a
 * string resource looked up through GeeseApplicationUtils when the class loads. Generic put and
 * get choose the typed SharedPreferences call from a value's runtime type, while fixed-key helpers
 * group related entries such as admin info, the gesture password, the uface serial, student type
 * and owner or claimer data. Writes go through an Editor and end either with commit(), where a
 * false result shows a bottom Toast via ToastUtils, or with apply(), where no result is checked.
 * Every method looks up the preferences from the passed Context, so callers share state only
 * through the file's keys.
 */
package com.belvatia.hqb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvatia.hqb.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * sharedPreferences::SP工具类
 */

public class SPUtils {

    //SharedPreferences存储数据到xml时xml文件的名字
    public static final String FILE_NAME = GeeseApplicationUtils.getAppContext()
            .getResources().getString(R.string.sp_fileName);

    /**
     * 构造函数:防止本类被new
     */
    public SPUtils() {
        // Any attempt to instantiate fails here, so the class is used only through its static
        // methods.
        throw new UnsupportedOperationException("geese SPUtils cannot be instantiated");
    }

    /**
     * 保存数据
     * 功能描述：对外提供保存指定键值数据的方法，一次保存一组数据
     *
     * @param context 上下文
     * @param key     键
     * @param object  值
     */
    public static void put(Context context, String key, Object object) {
        // MODE_PRIVATE limits the file to this app; the same file name is used by every method
        // below, so all keys share one namespace.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // All changes collect in this Editor and are written only when commit() runs below.
        SharedPreferences.Editor editor = sp.edit();
        //判断存储的数据是哪一种类型
        if (object instanceof String) {//字符串类型
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {//int型
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {//boolean型
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {//浮点型
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {//长整型
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() text, e.g. a Double 2.5 becomes "2.5", so
            // it must be read back with a String default or read(); a null object matches no
            // branch and throws here before anything is committed.
            editor.putString(key, object.toString());
        }
        //方法提交数据
        if (!Boolean.valueOf(editor.commit())) {
            //Toast信息显示在屏幕下方，信息内容为存储失败
            ToastUtils.showToastBottom(context, 1,
                    context.getResources().getString(R.string.sp_geese_fail));
        }
    }

    /**
     * 获得保存的数据
     * 功能描述：对外提供读取指定key的数据的功能
     *
     * @param context       上下文
     * @param key           键
     * @param defaultObject 只用其类型决定要返回的数据的类型；键不存在时返回该类型的空值（""、0、false），而不是defaultObject本身
     * @return 此键在xml中的值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The stored type must match the chosen branch: if a key was saved with an Integer and is
        // read with a String default, getString throws ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        //判断存储的数据是哪一种类型（通过defaultObject的类型进行判断）
        if (defaultObject instanceof String) {//字符串类型
            return sp.getString(key, "");
        } else if (defaultObject instanceof Integer) {//整形
            return sp.getInt(key, 0);
        } else if (defaultObject instanceof Boolean) {//布尔型
            return sp.getBoolean(key, false);
        } else if (defaultObject instanceof Float) {//浮点型
            // A Float default reads with getFloat, e.g. get(ctx, "k", 1.5f) returns 0.0f when k is
            // absent.
            return sp.getFloat(key, 0);
        } else if (defaultObject instanceof Long) {//长整型
            return sp.getLong(key, 0);
        }
        // A default of any other type, including null or a Double, matches no branch and yields
        // null.
        return null;
    }

    /**
     * 保存map到本地
     *
     * @param context
     * @param map     map里面的值都以字符串形式保存
     */
    public static void saveMap(Context context, Map<String, Object> map) {
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取edit()用来提交数据
        SharedPreferences.Editor editor = msharedPreferences.edit();
        Iterator<String> iterator = null;
        try {
            // A null map throws here and lands in the catch, which shows the exception message in
            // a centre Toast; nothing is committed in that case.
            iterator = map.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                // String.valueOf turns every value into text, so an Integer 3 is stored as "3" and
                // a null value as "null", and later reads must use read() or a String default.
                editor.putString(key, String.valueOf(map.get(key)));
            }
            //提交失败时提示存储失败
            if (!Boolean.valueOf(editor.commit())) {
                //Toast信息显示在屏幕下方，信息内容为存储失败
                ToastUtils.showToastBottom(context, 1,
                        context.getResources().getString(R.string.sp_geese_fail));
            }
        } catch (Exception e) {
            //Toast显示到界面
            ToastUtils.showToastMiddle(context, 1, e.getMessage());
        }
    }

    /**
     * Removes the four admin keys in one Editor so they are committed together; a false commit
     * shows the bottom failure Toast and any exception is shown in a centre Toast.
     */
    public static void removeAdminInfo(Context context){
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取edit()用来提交数据
        SharedPreferences.Editor editor = msharedPreferences.edit();
        try {
            editor.remove("sp_admin_account");
            editor.remove("sp_admin_password");
            editor.remove("sp_admin_nickName");
            editor.remove("sp_admin_token");
            //提交失败时提示存储失败
            if (!Boolean.valueOf(editor.commit())) {
                //Toast信息显示在屏幕下方，信息内容为存储失败
                ToastUtils.showToastBottom(context, 1,
                        context.getResources().getString(R.string.sp_geese_fail));
            }
        }catch (Exception e){
            //Toast显示到界面
            ToastUtils.showToastMiddle(context, 1, e.getMessage());
        }

    }

    /**
     * 功能描述：对外提供读取数据的方法
     *
     * @param context 上下文
     * @param key     键
     * @return 此键在xml中的值
     */
    public static String read(Context context, String key) {
        // Returns "" when the key is absent; a key stored as int, boolean, float or long by put()
        // makes getString throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 清除指定key的数据
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        //获得SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        // Only this key is removed; the commit below runs synchronously and a false result
        // triggers the failure Toast.
        edit.remove(key);
        //提交失败时提示存储失败
        if (!Boolean.valueOf(edit.commit())) {
            //Toast信息显示在屏幕下方，信息内容为存储失败
            ToastUtils.showToastBottom(context, 1,
                    context.getResources().getString(R.string.sp_geese_fail));
        }
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        //获得SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        //clear()
        edit.clear();
        //使用apply()的方式提交
        edit.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return True返回存在
     */
    public static boolean contains(Context context, String key) {
        //获得SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // True for a key of any type, including keys that clearIllegalGoodsData has reset to 0 or
        // "" rather than removed.
        return sp.contains(key);
    }

    /**
     * 功能描述：返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        // The map holds every key in the file, including admin, gesture and uface entries written
        // by the other helpers, and must not be modified.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //调用getALl()返回一个Map集合
        return sp.getAll();
    }

    /**
     * 将手势密码保存到xml文件中
     *
     * @param context
     * @param pwd
     */
    public static void saveGesturePassword(Context context, String pwd) {
        // Stores the gesture string under the fixed key that readGesturePassword reads; a false
        // commit shows the gesture-specific failure text instead of the generic one.
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取edit()用来提交数据
        SharedPreferences.Editor editor = msharedPreferences.edit();
        //保存（key自定义）
        editor.putString("geese_gesture", pwd);
        if (!Boolean.valueOf(editor.commit())) {
            //Toast信息显示在屏幕下方，信息内容为存储失败
            ToastUtils.showToastBottom(context, 1,
                    context.getResources().getString(R.string.sp_geese_gesture_fail));
        }
    }

    /**
     * 从xml中读取到手势密码
     *
     * @param context
     * @return pwd
     */
    public static String readGesturePassword(Context context) {
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when no gesture has been saved, so an empty result means none is set.
        return msharedPreferences.getString("geese_gesture", "");
    }

    /**
     * Writes the serial under the key read by readUfaceSerialNumber and removed by
     * removeUfaceSerialNumber; apply() reports no result, so no failure Toast is possible here.
     */
    public static void saveUfaceSerialNumberToLocal(Context context, String ufaceSerial) {
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取edit()用来提交数据
        SharedPreferences.Editor editor = msharedPreferences.edit();
        editor.putString("geese_uface", ufaceSerial);
        editor.apply();
    }

    public static String readUfaceSerialNumber(Context context) {
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // An empty string means no serial was stored or it has been removed.
        return msharedPreferences.getString("geese_uface", "");
    }

    public static void removeUfaceSerialNumber(Context context) {
        SharedPreferences msharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = msharedPreferences.edit();
        editor.remove("geese_uface");
        // On success only a debug log line is written; on failure the bottom Toast shows the
        // generic failure text.
        if (Boolean.valueOf(editor.commit())) {
            Log.d("remove", "成功");
        } else {
            //Toast信息显示在屏幕下方，信息内容为存储失败
            ToastUtils.showToastBottom(context, 1,
                    context.getResources().getString(R.string.sp_geese_fail));
        }
    }


    /**
     * 保存学生类型和物品id
     *
     * @param context
     * @param studentType
     * @param goodsId
     */
    public static void saveStudentType(Context context, int studentType, int goodsId) {
        //获得SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        // Both ints go in one edit; the goodsId key is the same one getIllegalGoodsData reads and
        // clearIllegalGoodsData resets.
        edit.putInt("geese_studentType", studentType);
        edit.putInt("geese_goodsId", goodsId);
        //使用apply()的方式提交
        edit.apply();
    }

    /**
     * Builds a new map with keys studentType and goodsId; each is 0 when never saved, so a stored
     * 0 and a missing entry look the same.
     */
    public static Map<String, Integer> readStudentType(Context context) {
        Map<String, Integer> rec = new HashMap<>();
        //获得SharedPreferences
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        int stuType = sp.getInt("geese_studentType", 0);
        int goodsId = sp.getInt("geese_goodsId", 0);
        rec.put("studentType", stuType);
        rec.put("goodsId", goodsId);
        return rec;
    }

    /**
     * Name and id share one apply(); getIllegalGoodsData returns them as ownerName and ownerId.
     */
    public static void saveOwnerData(Context context, String ownerName, int ownerId) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("geese_ownerName", ownerName);
        edit.putInt("geese_ownerId", ownerId);
        //使用apply()的方式提交
        edit.apply();
    }

    /**
     * claimType is stored under geese_claimerType, which getIllegalGoodsData maps back to the key
     * claimType.
     */
    public static void saveClaimerData(Context context, String claimerName, int claimerId, int claimType) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("geese_claimerName", claimerName);
        edit.putInt("geese_claimerId", claimerId);
        edit.putInt("geese_claimerType", claimType);
        //使用apply()的方式提交
        edit.apply();
    }

    /**
     * Gathers goods, owner and claimer entries into one map with shorter keys, using 0 or "" for
     * any that are missing; studentType is not included.
     */
    public static Map<String, Object> getIllegalGoodsData(Context context) {
        Map<String, Object> rec = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        rec.put("goodsId", sp.getInt("geese_goodsId", 0));
        rec.put("ownerId", sp.getInt("geese_ownerId", 0));
        rec.put("ownerName", sp.getString("geese_ownerName", ""));
        rec.put("claimerId", sp.getInt("geese_claimerId", 0));
        rec.put("claimerName", sp.getString("geese_claimerName", ""));
        rec.put("claimType", sp.getInt("geese_claimerType", 0));
        return rec;
    }

    /**
     * Writes 0 or "" to each of the seven keys instead of removing them, so contains() stays true
     * for them while getIllegalGoodsData returns the same values as for absent keys.
     */
    public static void clearIllegalGoodsData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        //获取editor来提交数据
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("geese_studentType", 0);
        edit.putInt("geese_goodsId", 0);
        edit.putString("geese_ownerName", "");
        edit.putInt("geese_ownerId", 0);
        edit.putString("geese_claimerName", "");
        edit.putInt("geese_claimerId", 0);
        edit.putInt("geese_claimerType", 0);
        //使用apply()的方式提交
        edit.apply();
    }
}
