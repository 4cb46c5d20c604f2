/*
 * Shows the settings screen: the connected Wi-Fi network name, a fixed version label, and three
 * rows that open the system Wi-Fi settings, the password change screen, or a version check. The
 * Wi-Fi label is filled in onCreate and filled again in onActivityResult when the user comes back
 * from the system Wi-Fi screen. The version check posts the account token to the server and
 * compares the returned entity's name with the literal "2.1.0". If they match it shows a toast;
 * otherwise it hands the download URL and release notes to AllenVersionChecker with a dialog built
 * from UpdateDialog. Each row acts only when NoDoubleClickUtils.isNotFastClick() returns true.
 */
package com.belvatia.hqb.uis.managers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.manager.AppVersionBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.utils.UpdateDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置页面
 */
public class SettingActivity extends BaseBackActivity {
    //Wifi设置
    private LinearLayout setting_wifi_ll;
    //修改密码设置
    private LinearLayout setting_modify_ll;
    //检查更新设置
    private LinearLayout setting_update_ll;
    //版本显示
    private TextView setting_version_tv;
    //wifi设置状态
    private TextView setting_wifiState_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        // The views are looked up only after setContentView, because findViewById searches the
        // layout that was just inflated.
        setting_wifi_ll = findViewById(R.id.setting_wifi_ll);
        setting_modify_ll = findViewById(R.id.setting_modify_ll);
        setting_update_ll = findViewById(R.id.setting_update_ll);
        setting_version_tv = findViewById(R.id.setting_version_tv);
        setting_wifiState_tv = findViewById(R.id.setting_wifiState_tv);

        enableBack(true, "设置");

        //设置wifi值
        setWifiState();

        // The label is hard-coded and matches the "2.1.0" literal that getVersion compares
        // against, so both must change together or the update check will report the wrong result.
        setting_version_tv.setText("当前版本2.1.0");

        //wifi设置
        setting_wifi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    // Request code 17 is not checked in onActivityResult, so returning from any
                    // activity started for a result refreshes the Wi-Fi label.
                    startActivityForResult(intent, 17);
                }
            }
        });

        //修改密码
        setting_modify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(SettingActivity.this, ModifyPasswordActivity.class);
                    startActivity(intent);
                }
            }
        });

        //检查更新设置
        setting_update_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    getVersion();
                }
            }
        });
    }

    //获取wifi链接之后返回回来
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label is refreshed after the user comes back, so a network chosen in the system
        // screen shows up without reopening this page.
        setWifiState();
    }

    /**
     * Fills the Wi-Fi label with the current SSID when NetUtils reports a usable network, and
     * otherwise with the setting_wifi_hint string.
     */
    private void setWifiState() {
        if (NetUtils.isNetEnable(this)) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String wifiSSID;
            // A null connection info gives an empty label instead of a crash.
            if (wifiInfo != null) {
                wifiSSID = wifiInfo.getSSID();
            } else {
                wifiSSID = "";
            }

            // Android returns a UTF-8 SSID wrapped in double quotes, so "\"HomeNet\"" is shown as
            // HomeNet. A value without surrounding quotes is shown unchanged.
            if (wifiSSID.startsWith("\"") && wifiSSID.endsWith("\"")) {
                setting_wifiState_tv.setText(wifiSSID.substring(1, wifiSSID.length() - 1));
            } else {
                setting_wifiState_tv.setText(wifiSSID);
            }
        } else {
            setting_wifiState_tv.setText(getResources().getString(R.string.setting_wifi_hint));
        }
    }

    /**
     * 获取软件更新信息
     */
    private void getVersion() {
        // Without a network the check returns silently, with no toast or dialog.
        if (!NetUtils.isNetEnable(this)) {
            return;
        }
        // The 16 passed here is only the map's initial capacity; the map holds just the token.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(SettingActivity.this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/sys/version/findOne", new mCallBack<AppVersionBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // A failed request does nothing beyond the base callback, so the user gets no
                // message from this screen.
                super.onFailure(call, e);


            }

            @Override
            protected void onSuccess(Call call, Response response, AppVersionBean result) {
                super.onSuccess(call, response, result);

                // A missing entity counts as up to date, the same as a server version named
                // exactly "2.1.0". Any other name, older or newer, leads to the download dialog.
                if (result.getParam().getEntity() == null ||
                        result.getParam().getEntity().getName().equals("2.1.0")) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "已经是最新版本");
                } else {
                    // The flag is copied into a final local so the anonymous dialog listener below
                    // can read it. When it is true, the cancel button is hidden and the user
                    // cannot dismiss the update.
                    final boolean isMust = result.getParam().getEntity().isMust();
                    // downloadOnly skips the library's own version request and uses the URL and
                    // memo already fetched. Forced redownload makes it fetch the file again even
                    // if a copy exists.
                    AllenVersionChecker.getInstance().downloadOnly(
                            UIData.create().setDownloadUrl(
                                    result.getParam().getEntity().getFileUrl()).setTitle("软件更新").setContent(
                                    result.getParam().getEntity().getMemo())
                    ).setForceRedownload(true)
                            .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                                @Override
                                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                                    // The custom dialog replaces the library's default one, using
                                    // the app's BaseDialog style and the layout_version_update
                                    // layout.
                                    UpdateDialog dialog = new UpdateDialog(context, R.style.BaseDialog, R.layout.layout_version_update);
                                    TextView textView = dialog.findViewById(R.id.tv_msg);
                                    View view = dialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                    // The cancel view is looked up by the library's dialog id, and
                                    // the null check keeps the dialog working if the layout lacks
                                    // it.
                                    if (view != null) {
                                        view.setVisibility(isMust ? View.GONE : View.VISIBLE);
                                    }
                                    // The content comes from the UIData built above, which is the
                                    // entity's memo text.
                                    textView.setText(versionBundle.getContent());
                                    return dialog;
                                }
                            }).excuteMission(SettingActivity.this);
                }
            }
        }, map);
    }
}
