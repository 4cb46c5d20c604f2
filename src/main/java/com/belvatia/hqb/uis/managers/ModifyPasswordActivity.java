/*
 * Handles a password change. Its annotated view fields and click methods are wired by
 * ModifyPasswordActivity_ViewBinding. The back arrow finishes the screen. The confirm button
 * checks the three inputs in order: none empty, new differs from old, confirmation equals new.
 * Only then are the stored token, old password and new password posted. A return code of "000000"
 * clears the current account and starts the login page in a cleared task; any other code leaves
 * the screen as it is.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.beans.manager.ExitLoginBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.widgets.KeyValueEditWidget;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p>文件描述：<p>修改密码页面
 */
public class ModifyPasswordActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView titleBack_iv;
    @BindView(R.id.title_middle_tv)
    TextView titleMiddle_tv;
    @BindView(R.id.modifyPassword_old_kv)
    KeyValueEditWidget modifyPasswordOld_kv;
    @BindView(R.id.modifyPassword_new_kv)
    KeyValueEditWidget modifyPasswordNew_kv;
    @BindView(R.id.modifyPassword_confirm_kv)
    KeyValueEditWidget modifyPasswordConfirm_kv;
    @BindView(R.id.modifyPassword_ensure_btn)
    Button modifyPasswordEnsure_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        // initTitle reads the annotated title views, so binding must have happened by this point.
        initTitle();
    }

    @Override
    protected void initTitle() {
        titleBack_iv.setVisibility(View.VISIBLE);
        titleMiddle_tv.setVisibility(View.VISIBLE);
        titleMiddle_tv.setText(getResources().getString(R.string.modifyPassword_title));
    }

    /**
     * 返回
     */
    @OnClick(R.id.title_back_iv)
    public void onTitleBack_ivClicked() {
        finish();
    }

    /**
     * 确认密码修改
     */
    @OnClick(R.id.modifyPassword_ensure_btn)
    public void onModifyPasswordEnsure_btnClicked() {
        //输入合法性检查
        String oldPsd = modifyPasswordOld_kv.getValueText();
        String newPsd = modifyPasswordNew_kv.getValueText();
        String newConfirmPsd = modifyPasswordConfirm_kv.getValueText();

        //密码非空
        if ("".equals(oldPsd) || "".equals(newPsd) || "".equals(newConfirmPsd)) {
            ToastUtils.showToastMiddle(this, 1, getResources().getString(R.string.modifyPassword_empty));
            return;
        }

        //新密码和旧密码是否相同
        if (oldPsd.equals(newPsd)) {
            ToastUtils.showToastMiddle(this, 1, getResources().getString(R.string.modifyPassword_repeat));
            return;
        }

        //新密码和确认密码是否相同
        if (!newPsd.equals(newConfirmPsd)) {
            ToastUtils.showToastMiddle(this, 1, getResources().getString(R.string.modifyPassword_differ));
            return;
        }

        //修改密码
        autoLogin(oldPsd, newPsd);
    }


    /**
     * Posts the change together with the stored token. The reply is parsed as an ExitLoginBean,
     * and only its return code is read.
     */
    private void autoLogin(String oldPwd, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("oldPwd", oldPwd);
        params.put("password", password);
        OkHttpManager.getInstance().postRequest("https://admin.campus-manager.example/sys/operator/updatePwd", new mCallBack<ExitLoginBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ExitLoginBean bean) {
                super.onSuccess(call, response, bean);
                // Only the exact code "000000" counts as success.
                if (bean.getReturnCode().equals("000000")) {
                    //清除当前选择的用户
                    AccountsHelper.with(ModifyPasswordActivity.this).changeCurrent("");
                    //跳转到登录页重新登录
                    Intent mIntent = new Intent();
                    // CLEAR_TASK removes this screen and the rest of the task, so no finish call
                    // is needed.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    mIntent.setClass(ModifyPasswordActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }

            }
        }, params);
    }

}
