/*
 * Home screen that shows the signed-in account's name, a bind status label from UfaceBindHelper,
 * and function modules as swipeable pages with a row of page dots. On start it requests
 * permissions and checks for a newer app version. When offline it builds pages from the local
 * module table. When online it fetches modules, rewrites the table and then builds pages from the
 * stored data. The fields list, list_fragment and list_point are held by reference by the two
 * adapters, so each change to them must be followed by notifyDataSetChanged. Semester details are
 * saved to SPUtils, and the back key leaves the app rather than this screen.
 */
package com.belvatia.hqb.uis.homepage;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.beans.manager.AppVersionBean;
import com.belvatia.hqb.db.FunctionModuleDao;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.javabeans.findCurrentTime;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.managers.AdminInfoActivity;
import com.belvatia.hqb.uis.managers.UfaceBindActivity;
import com.belvatia.hqb.uis.managers.UfaceBindHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.AppUtils;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.UpdateDialog;
import com.belvatia.hqb.utils.semesterHelper;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GeeseMainActivity extends BaseBackActivity {

    private ImageView photo;
    private TextView name;
    private Button right;

    private RecyclerView point;
    private ViewPager viewpager;

    private PointAdapter pointAdapter;
    private HomeViewPagerAdapter viewPagerAdapter;

    /**
     * Request code that links onRequestPermissionsResult to the request made in
     * requestPermissionForGeese.
     */
    private final int REQUEST_PERMISSION = 11;

    /**
     * One flag per page, where true marks the selected page's dot. pointAdapter reads this same
     * list, so changes show only after notifyDataSetChanged.
     */
    private List<Boolean> list_point = new ArrayList<>();

    /**
     * One HomeFragment per module group, held by viewPagerAdapter. Index i here matches index i in
     * list and list_point.
     */
    private List<Fragment> list_fragment = new ArrayList<>();

    /**
     * Module groups returned by FunctionHelper; each inner list becomes one page.
     */
    private List<List<FunctionModule>> list = new ArrayList<>();

    /**
     * Local module table, wiped and refilled on each successful fetch before pages are rebuilt.
     */
    private FunctionModuleDao functionModuleDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);

        //权限申请
        requestPermissionForGeese();

        //检查版本
        getVersion();

        // Must be set before getFunctionModuleData runs below, because its success callback writes
        // through this DAO.
        functionModuleDao = GeeseApplicationUtils.getDaoSession().getFunctionModuleDao();

        photo = findViewById(R.id.photo);
        name = findViewById(R.id.name);
        name.setText(AccountsHelper.with(GeeseMainActivity.this).getNAME());
        right = findViewById(R.id.right);

        //检查一体机是否绑定
        UfaceBindHelper.with(GeeseMainActivity.this).isPadHasBind(new UfaceBindHelper.getUfaceStatus() {
            @Override
            public void getStatus(boolean isBind) {
                // The label is refreshed the same way in onActivityResult after returning from
                // UfaceBindActivity.
                right.setText(isBind ? "已绑定" : "未绑定");
            }
        });

        point = findViewById(R.id.pointRecycler);
        viewpager = findViewById(R.id.viewpager);

        // Horizontal strip of dots, one per page.
        LinearLayoutManager manager = new LinearLayoutManager(GeeseMainActivity.this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        point.setLayoutManager(manager);
        pointAdapter = new PointAdapter(list_point);
        point.setAdapter(pointAdapter);

        viewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager(), list_fragment);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < list_point.size(); i++) {
                    list_point.set(i, position == i ? true : false);
                }
                pointAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Offline, pages come straight from the stored modules. Online, the fetch rebuilds pages
        // from the store on both success and failure.
        if (!NetUtils.isNetEnable(this)) {
            //从数据库读取数据
            showStoredModules();
        } else {
            getFunctionModuleData();
        }

        // The photo and the name share this listener, so either one opens AdminInfoActivity.
        // NoDoubleClickUtils drops rapid repeat taps.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(GeeseMainActivity.this, AdminInfoActivity.class);
                    startActivity(intent);
                }
            }
        };

        photo.setOnClickListener(listener);
        name.setOnClickListener(listener);

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NoDoubleClickUtils.isNotFastClick()) {
                    Intent intent = new Intent(GeeseMainActivity.this, UfaceBindActivity.class);
                    // Request code 0 is matched in onActivityResult, which re-reads the bind
                    // status when result code 1 comes back.
                    startActivityForResult(intent, 0);
                }
            }
        });

        //获得学期id，并存储
        semesterHelper.with(this).getResult(new semesterHelper.getResult() {
            @Override
            public void getCurrentSemester(findCurrentTime.SemesterListBean bean) {
                // Each value is turned into a String by appending an empty string, then saved
                // under its key.
                SPUtils.put(GeeseMainActivity.this, "currentWeek", bean.getWeek() + "");
                SPUtils.put(GeeseMainActivity.this, "currentSemesterId", bean.getId() + "");
                SPUtils.put(GeeseMainActivity.this, "startTime", bean.getStartTime() + "");
                SPUtils.put(GeeseMainActivity.this, "endTime", bean.getEndTime() + "");
            }

            @Override
            public void getSemesterTree(ResponseEntity<Param<findCurrentTime>> response) {

            }
        }).build();

        // Tags crash reports with the account identifier so reports can be tied to a user.
        CrashReport.setUserId(AccountsHelper.with(GeeseMainActivity.this).getACCOUNT());
    }

    private void requestPermissionForGeese() {
        // The request is triggered only by a missing camera grant. If camera is already granted,
        // the other three permissions are not requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0才用动态权限
            int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE},
                        REQUEST_PERMISSION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind screen's result, with request code 0 and result code 1, triggers a fresh
        // status check.
        if (requestCode == 0 && resultCode == 1) {
            //检查一体机是否绑定
            UfaceBindHelper.with(GeeseMainActivity.this).isPadHasBind(new UfaceBindHelper.getUfaceStatus() {
                @Override
                public void getStatus(boolean isBind) {
                    right.setText(isBind ? "已绑定" : "未绑定");
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through AppUtils and consumes the event, so super is not called
        // for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.getInstance().exitApp(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取功能模块
     */
    private void getFunctionModuleData() {
        // The request posts the token and status 0. The capacity of 16 is only a sizing hint for
        // the map.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("status", String.valueOf(0));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/findList", new mCallBack<ResponseEntity<Params<FunctionModule>>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On network failure, the screen falls back to whatever the module table already
                // holds.
                showStoredModules();
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<FunctionModule>> data) {
                super.onSuccess(call, response, data);
                List<FunctionModule> _list = new ArrayList<>();
                // A null or empty server list leaves _list empty, so the table below ends up
                // cleared.
                if (data.getParam().getList() != null && data.getParam().getList().size() > 0) {
                    // The server list passes through FunctionHelper.setSync, and the list it
                    // returns is what gets stored.
                    _list.addAll(FunctionHelper.with(GeeseMainActivity.this).setSync(data.getParam().getList()));
                }
                // Deleting everything before inserting makes the table mirror the latest fetch, so
                // modules the server no longer returns are dropped.
                functionModuleDao.deleteAll();
                functionModuleDao.insertOrReplaceInTx(_list);

                showStoredModules();
            }
        }, map);
    }

    /**
     * 从数据库读取功能模块, 每组一页显示
     */
    private void showStoredModules() {
        // Each group i becomes a HomeFragment carrying the group under the key data, plus a dot
        // flag that is true only for i equal to 0, so the first page starts selected.
        list.addAll(FunctionHelper.with(this).getModuleList());
        for (int i = 0; i < list.size(); i++) {
            HomeFragment homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            // The group is passed as Serializable, so the inner list's runtime type must implement
            // Serializable or this cast fails.
            bundle.putSerializable("data", (Serializable) list.get(i));
            homeFragment.setArguments(bundle);
            list_fragment.add(homeFragment);
            list_point.add(i == 0 ? true : false);
        }
        viewPagerAdapter.notifyDataSetChanged();
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * 检查版本是否更新
     */
    private void getVersion() {
        // Skipped entirely when there is no network.
        if (!NetUtils.isNetEnable(this)) return;
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/sys/version/findOne", new mCallBack<AppVersionBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, AppVersionBean data) {
                super.onSuccess(call, response, data);
                // A dialog appears only when the server returns an entity whose name differs from
                // the version string written here. Any differing name, older or newer, triggers
                // it.
                if (data.getParam().getEntity() != null && !data.getParam().getEntity().getName().equals("2.1.0")) {
                    // Captured as final so the dialog callback can read it. When true, the cancel
                    // view is hidden so the update cannot be dismissed from it.
                    final boolean isMust = data.getParam().getEntity().isMust();
                    // setForceRedownload(true) asks the library to download the file again rather
                    // than reuse an earlier copy.
                    AllenVersionChecker
                            .getInstance()
                            .downloadOnly(
                                    UIData.create().setDownloadUrl(data.getParam().getEntity().getFileUrl()).setTitle("软件更新").setContent(data.getParam().getEntity().getMemo())
                            )
                            .setForceRedownload(true)
                            .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                                @Override
                                public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                                    // This custom dialog replaces the library's default one and
                                    // shows the server's memo as its message.
                                    UpdateDialog baseDialog = new UpdateDialog(context, R.style.BaseDialog, R.layout.layout_version_update);
                                    TextView textView = baseDialog.findViewById(R.id.tv_msg);
                                    View cancel = baseDialog.findViewById(R.id.versionchecklib_version_dialog_cancel);
                                    // The null check covers a layout that lacks the cancel view.
                                    if (cancel != null) {
                                        cancel.setVisibility(isMust ? View.GONE : View.VISIBLE);
                                    }
                                    textView.setText(versionBundle.getContent());
                                    return baseDialog;
                                }
                            })
                            .excuteMission(GeeseMainActivity.this);
                }
            }
        }, map);
    }
}
