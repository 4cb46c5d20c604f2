/*
 * Shows the signed-in administrator's profile and links to account management, settings and
 * logout. onCreate sets the layout and title, then fills the fields from AccountsHelper's current
 * account and from the building list stored locally. Logout first asks for confirmation, then
 * posts the token to the logout endpoint. On the matching return code it removes the stored
 * account, clears the current one and restarts at the login screen in a new task.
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
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.widgets.KeyValueTextWidget;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AdminInfoActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView titleBack_iv;
    @BindView(R.id.title_middle_tv)
    TextView titleMiddle_tv;
    @BindView(R.id.title_right_iv)
    ImageView titleRight_iv;
    @BindView(R.id.adminInfo_role_kv)
    KeyValueTextWidget adminInfoRole_kv;
    @BindView(R.id.adminInfo_jobNumber_kv)
    KeyValueTextWidget adminInfoJobNumber_kv;
    @BindView(R.id.adminInfo_tel_kv)
    KeyValueTextWidget adminInfoTel_kv;
    @BindView(R.id.adminInfo_flat_kv)
    KeyValueTextWidget adminInfoFlat_kv;
    @BindView(R.id.adminInfo_account_kv)
    KeyValueTextWidget adminInfoAccount_kv;
    @BindView(R.id.exit_login)
    Button exitLogin_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle and initData work on views from this layout, so the layout is set before they
        // run.
        setContentView(R.layout.activity_admin_info);
        initTitle();
        initData();
    }

    @Override
    protected void initTitle() {
        titleBack_iv.setVisibility(View.VISIBLE);
        titleMiddle_tv.setVisibility(View.VISIBLE);
        titleMiddle_tv.setText(getResources().getString(R.string.adminInfo_title));
        titleRight_iv.setVisibility(View.VISIBLE);
    }

    private void initData() {
        AccountsInfo info = AccountsHelper.with(AdminInfoActivity.this).getAccountInfo();
        List<BuildingBean> buildingBeans = GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().loadAll();
        // Building names are joined with "/" and no trailing slash: names A, B, C give "A/B/C",
        // and an empty list gives an empty string.
        StringBuilder flatText = new StringBuilder("");
        for (int i = 0; i < buildingBeans.size(); i++) {
            // The last index appends the name alone, and every earlier index adds a "/" after its
            // name.
            flatText.append(i == buildingBeans.size() - 1 ? buildingBeans.get(i).getSchoolFlatName() : buildingBeans.get(i).getSchoolFlatName() + "/");
        }
        adminInfoRole_kv.setValueText(info.getRealName());
        adminInfoJobNumber_kv.setValueText(info.getNumber());
        adminInfoTel_kv.setValueText(info.getPhone());
        adminInfoFlat_kv.setValueText(flatText.toString());
        // The account row shows no value and serves as the tap target that opens account
        // management.
        adminInfoAccount_kv.setValueText("");
    }

    @OnClick(R.id.title_back_iv)
    public void onTitleBack_ivClicked() {
        finish();
    }

    @OnClick(R.id.adminInfo_account_kv)
    public void onAdminInfoAccount_kvClicked() {
        // Opens the account list, where the current account can be switched or deleted.
        startActivityTo(AccountManageActivity.class);
    }

    @OnClick(R.id.exit_login)
    public void onExitLogin_btnClicked() {
        //退出登陆

        DialogUtils dialogUtils = new DialogUtils(this).builder(false, 1, 0.8);
        dialogUtils.setContent(setStringData(R.string.adminInfo_exit_login))
                .setLeftButtonClick(setStringData(R.string.adminInfo_exit_login_no), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setRightButtonClick(setStringData(R.string.adminInfo_exit_login_yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the right button sends the logout request.
                        exitLoginData();
                    }
                })
                .showDialog();
    }

    @OnClick(R.id.view)
    public void onViewClicked() {
        startActivity(new Intent(this,SettingActivity.class));
    }

    private void exitLoginData() {
        Map<String,String> requestMap = new HashMap<>();
        // The token is the only parameter sent.
        requestMap.put("token", AccountsHelper.with(this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.example/loginOut", new mCallBack<ExitLoginBean>(){

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ExitLoginBean exitLoginBean) {
                super.onSuccess(call, response, exitLoginBean);
                // Any other return code, and onFailure, leave the stored account and this screen
                // unchanged apart from what the base callback does.
                if (exitLoginBean.getReturnCode().equals("000000")){
                    // getACCOUNT is read for the delete before changeCurrent("") runs on the next
                    // line.
                    AccountsHelper.with(AdminInfoActivity.this).delete(AccountsHelper.with(AdminInfoActivity.this).getACCOUNT());
                    AccountsHelper.with(AdminInfoActivity.this).changeCurrent("");
                    Intent intent=new Intent();
                    // New-task plus clear-task removes the existing activities, so Back from login
                    // does not return here.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.setClass(AdminInfoActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            }
        },requestMap);
    }
}
