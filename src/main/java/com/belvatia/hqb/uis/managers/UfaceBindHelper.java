/*
 * Keeps this tablet's Uface binding in shared preferences under "geese_uface". A non-empty value
 * means bound and holds the device serial; an empty value means not bound. with() returns one
 * shared instance and replaces its context on every call, so each method uses the context of the
 * latest caller. isPadHasBind asks the server by ANDROID_ID, reports the answer through the
 * getUfaceStatus callback, and brings the saved serial and MiPush user accounts in line with it.
 * When offline or when the request fails, it reports the locally stored status instead.
 */
package com.belvatia.hqb.uis.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.belvatia.hqb.beans.manager.UfaceEnableBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 工具类
 */
public class UfaceBindHelper {
    private Context context;

    /**
     * The single shared instance is created lazily by with().
     */
    private static UfaceBindHelper ufaceBindHelper;

    /**
     * 获取Uface是否绑定，true：已绑定。false：未绑定
     */
    public interface getUfaceStatus {
        /**
         * Receives true when the tablet is bound and false when it is not.
         */
        void getStatus(boolean status);
    }

    public UfaceBindHelper() {

    }

    public static UfaceBindHelper with(Context context) {
        if (ufaceBindHelper == null) {
            ufaceBindHelper = new UfaceBindHelper();
        }
        // The context is overwritten on every call, so methods called later use whichever context
        // was passed last.
        ufaceBindHelper.context = context;

        return ufaceBindHelper;
    }

    //判断是否绑定的状态
    public void isPadHasBind(final getUfaceStatus getUfaceStatus) {

        if (NetUtils.isNetEnable(context)) {
            Map<String, String> map = new HashMap<>();
            @SuppressLint("HardwareIds")
            String ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The lookup is by this tablet's ANDROID_ID, not by a device serial.
            map.put("padKey", ID);
            map.put("token", AccountsHelper.with(context).getTOKEN());

            OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/uface/device/findOne", new mCallBack<UfaceEnableBean>() {
                @Override
                protected void onFailure(Call call, IOException e) {
                    super.onFailure(call, e);
                    // On a network failure the caller gets the last saved status rather than an
                    // error.
                    getUfaceStatus.getStatus(getStatus());
                }

                @Override
                protected void onSuccess(Call call, Response response, UfaceEnableBean result) {
                    super.onSuccess(call, response, result);

                    // Return code "120108" is treated as not bound. The saved serial is cleared
                    // and every MiPush user account is unset, so this tablet stops receiving
                    // pushes for any device.
                    if (result.getReturnCode().equals("120108")) {
                        getUfaceStatus.getStatus(false);
                        saveUfaceNo("");
                        for (String string : MiPushClient.getAllUserAccount(context)) {
                            MiPushClient.unsetUserAccount(context, string, null);
                        }
                    } else {

                        if (result.getParam() != null) {
                            // A false bind status clears the saved serial, just as a missing param
                            // does below.
                            if (!Boolean.valueOf(result.getParam().getEntity().isPadBindStatus())) {
                                saveUfaceNo("");
                                getUfaceStatus.getStatus(false);
                            } else {
                                getUfaceStatus.getStatus(true);
                                // The serial is saved before it is read back, so the MiPush
                                // account on the next line is the upper-cased serial the server
                                // just returned.
                                saveUfaceNo(result.getParam().getEntity().getDeviceKey());
                                MiPushClient.setUserAccount(GeeseApplicationUtils.getAppContext(), getUfaceNO().toUpperCase(), null);
                            }
                        } else {
                            saveUfaceNo("");
                            getUfaceStatus.getStatus(false);
                        }

                    }
                }
            }, map);
        } else {
            getUfaceStatus.getStatus(getStatus());
        }
    }

    /**
     * 获取是否绑定的状态
     *
     * @return 是否已绑定
     */
    public boolean getStatus() {
        // Only the exact empty string counts as unbound, so any stored serial, even a single
        // character, reports true.
        if (SPUtils.read(context, "geese_uface").equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 保存Uface设备号
     *
     * @param uface 设备号
     */
    public void saveUfaceNo(String uface) {
        // Saving "" is how every unbind path clears the binding.
        SPUtils.put(context, "geese_uface", uface);
    }

    /**
     * 获取已绑定的Uface设备号
     *
     * @return Uface设备号
     */
    public String getUfaceNO() {
        return SPUtils.read(context, "geese_uface");
    }
}
