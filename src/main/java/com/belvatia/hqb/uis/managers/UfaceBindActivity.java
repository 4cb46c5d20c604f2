/*
 * Binds this tablet to a Uface device whose serial number the user types in. On start it asks
 * UfaceBindHelper whether a serial is saved, then shows either the bound panel with that number or
 * the input panel. On confirm the input is upper-cased, trimmed and checked to be 16 letters or
 * digits. isUfaceEnable then asks the server whether that device is already bound, and if not,
 * bindUfaceSerialNumber sends the device key together with this tablet's ANDROID_ID. After a
 * successful bind the serial becomes the MiPush user account and is saved locally, and the
 * activity finishes with result code 1. serialNumberString carries the checked input from the
 * click into both requests.
 */
package com.belvatia.hqb.uis.managers;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.manager.UfaceEnableBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 用于绑定Uface设备
 */
public class UfaceBindActivity extends BaseBackActivity {
    //输入框
    private EditText ufaceBindInput_et;
    //确认按钮
    private Button ufaceBindMakeSure_btn;
    //未绑定uface设备时显示
    private LinearLayout ufaceBindNotBind_ll;
    //显示绑定后的uface设备的序列号
    private TextView ufaceBindHasBindNumber_tv;
    //当绑定了uface设备时显示
    private LinearLayout ufaceBindUfaceHasBind_ll;
    //Uface设备序列号
    private String serialNumberString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uface_bind);

        enableBack(true, "绑定Uface设备");

        //输入框
        ufaceBindInput_et = findViewById(R.id.ufaceBind_input_et);
        //确认按钮
        ufaceBindMakeSure_btn = findViewById(R.id.ufaceBind_makeSure_btn);
        //未绑定uface设备时显示
        ufaceBindNotBind_ll = findViewById(R.id.ufaceBind_notBind_ll);
        //显示绑定后的uface设备的序列号
        ufaceBindHasBindNumber_tv = findViewById(R.id.ufaceBind_hasBind_number_tv);
        //当绑定了uface设备时显示
        ufaceBindUfaceHasBind_ll = findViewById(R.id.ufaceBind_ufaceHasBind_ll);

        //判断是否绑定过
        if (UfaceBindHelper.with(this).getStatus()) {
            //绑定过

            ufaceBindUfaceHasBind_ll.setVisibility(View.VISIBLE);
            // The two panels are mutually exclusive, so exactly one is visible after this check.
            ufaceBindNotBind_ll.setVisibility(View.GONE);
            // The number shown is the locally saved serial; no server request is made here.
            ufaceBindHasBindNumber_tv.setText("设备序列号   " + UfaceBindHelper.with(this).getUfaceNO());

        } else {
            //未绑定过
            ufaceBindNotBind_ll.setVisibility(View.VISIBLE);
            ufaceBindUfaceHasBind_ll.setVisibility(View.GONE);
        }

        //点击确认按钮的点击事件
        ufaceBindMakeSure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Upper-casing happens before trimming. For example " ab12cd34ef56gh78 " becomes
                // "AB12CD34EF56GH78", which has 16 characters and passes both checks.
                serialNumberString = ufaceBindInput_et.getText().toString().toUpperCase().trim();
                // Because of the trim, input made only of whitespace counts as empty and gets the
                // empty-input toast.
                if (!TextUtils.isEmpty(serialNumberString)) {
                    // Spaces, dashes or any other symbol inside the serial fail this pattern and
                    // give the digits-or-letters toast.
                    if (!serialNumberString.matches("^[a-zA-Z0-9]+$")) {
                        //只能输入数字或字母
                        ToastUtils.showToastMiddle(UfaceBindActivity.this, 1, "Uface序列号只能为数字或英文字母");
                    } else if (serialNumberString.matches("^[a-zA-Z0-9]+$") && serialNumberString.length() != 16) {
                        //长度不是16的话
                        ToastUtils.showToastMiddle(UfaceBindActivity.this, 1, "输入的Uface序列号长度不对");
                    } else if (serialNumberString.matches("^[a-zA-Z0-9]+$")) {
                        //判断该Uface序列号是否已被绑定
                        isUfaceEnable();
                    } else {
                        ToastUtils.showToastMiddle(UfaceBindActivity.this, 1, "输入的Uface序列号格式不正确");
                    }
                } else {
                    ToastUtils.showToastMiddle(UfaceBindActivity.this, 1, "输入的Uface序列号不可以为空");
                }
            }
        });
    }

    /**
     * 判断Uface序列号是否可用
     */
    private void isUfaceEnable() {

        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(UfaceBindActivity.this).getTOKEN());
        // The server is queried by device key here, while UfaceBindHelper queries by the tablet's
        // padKey.
        map.put("deviceKey", serialNumberString);

        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/uface/device/findOne", new mCallBack<UfaceEnableBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, UfaceEnableBean result) {
                super.onSuccess(call, response, result);

                // If the reply has no param or no entity, nothing happens: no toast and no bind
                // attempt.
                if (result.getParam() != null && result.getParam().getEntity() != null) {

                    // A true bind status means another tablet already holds this device, so
                    // binding stops with a toast.
                    if (Boolean.valueOf(result.getParam().getEntity().isPadBindStatus())) {
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "该Uface序列号已被绑定");
                    } else {
                        //绑定Uface序列号
                        bindUfaceSerialNumber();
                    }
                }
            }
        }, map);
    }

    /**
     * 绑定Uface序列号
     */
    private void bindUfaceSerialNumber() {
        //获取androidID
        @SuppressLint("HardwareIds")
        final String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Map<String, String> map = new HashMap<>();
        map.put("deviceKey", serialNumberString);
        // ANDROID_ID identifies this tablet as the pad being bound; it is the same key
        // UfaceBindHelper later uses to look up the binding.
        map.put("padKey", androidID);
        map.put("token", AccountsHelper.with(UfaceBindActivity.this).getTOKEN());

        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/uface/device/bindPad", new mCallBack<UfaceEnableBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // A failed bind request gives no feedback here, and the screen stays open for
                // another try.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, UfaceEnableBean result) {
                super.onSuccess(call, response, result);
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "绑定Uface设备成功");
                // Registering the serial as the MiPush user account lets pushes addressed to this
                // device reach the tablet.
                MiPushClient.setUserAccount(GeeseApplicationUtils.getAppContext(), serialNumberString, null);
                // Saving the serial makes UfaceBindHelper.getStatus return true from now on.
                UfaceBindHelper.with(UfaceBindActivity.this).saveUfaceNo(serialNumberString);
                // Result code 1 is set before finish so the calling activity receives it.
                setResult(1);
                finish();
            }
        }, map);
    }
}
