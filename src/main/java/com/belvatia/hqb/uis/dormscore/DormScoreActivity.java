/*
 * Runs the entry screen for dorm scoring: it first asks whether to refresh base data, then builds
 * a grid of scoring templates and opens MarkingActivity for the one tapped. The layout is only set
 * in init, which runs either straight away when the dialog is cancelled or after the base-data
 * sync succeeds. init loads the template list from the server when a network is available, and
 * otherwise from the JSON cached under "sp_geese_rank". getRankData writes that cache, so the
 * offline path depends on an earlier successful fetch.
 */
package com.belvatia.hqb.uis.dormscore;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.belvatia.hqb.R;
import com.belvatia.hqb.adapters.DormScoreGridAdapter;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.GetBaseDataHelper;
import com.belvatia.hqb.beans.dormscore.DormScoreModelTypeBean;
import com.belvatia.hqb.marking.MarkingActivity;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 *
 *打分起点的中转站
 *
 *
 */
public class DormScoreActivity extends BaseBackActivity {

    private GridView mDormScoreModelGv;
    private DormScoreGridAdapter mDormScoreGridAdapter;
    /**
     * Backing list for the grid; init starts with this empty list, which is later replaced, not
     * filled, by the fetched or cached templates, so the adapter is rebuilt each time.
     */
    private List<DormScoreModelTypeBean.ParamBean.ListBean> mList = new ArrayList<>();
    private int mModelId;
    private String mRankData;
    private int mModelType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Confirming triggers a sync and cancelling goes straight to init; the message shows the
        // last update time read from "update_base_time".
        DialogHelper.with(this).setTitle("确定要进行基础数据更新吗？").setMessage("上次更新时间：" + SPUtils.read(DormScoreActivity.this, "update_base_time") + "\n注意：当楼栋、宿舍信息变更时（例如学生调宿），请务必点击确定进行更新").buildTwoButton(new DialogHelper.twoButton() {
            @Override
            public void okClick(String content) {
                // Without a network the sync cannot run, so the confirm dialog is swapped for one
                // offering the Wi-Fi settings; the return skips the loading dialog and the sync.
                if (!NetUtils.isNetEnable(DormScoreActivity.this)) {
                    DialogHelper.with(DormScoreActivity.this).dissmiss();
                    DialogHelper.with(DormScoreActivity.this).setTitle("").setMessage("请连接网络再次进入,点击“确定”跳转WIFI配置页面，点击“取消”自行退出。").buildTwoButton(new DialogHelper.twoButton() {
                        @Override
                        public void okClick(String content) {
                            // The activity finishes before the settings screen starts, so leaving
                            // settings does not return here.
                            finish();
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void cancleClick() {

                        }
                    });

                    return;
                }

                DialogHelper.with(DormScoreActivity.this).setMessage("正在同步数据，请勿关闭...").buildLoadingProgress();

                /*
                 *获取最新基础数据
                 */
                GetBaseDataHelper.getBaseData(DormScoreActivity.this, new GetBaseDataHelper.success() {
                    @Override
                    public void success() {
                        // init runs only from this success callback, so the grid is built after
                        // the base data has been fetched.
                        DialogHelper.with(DormScoreActivity.this).setProgress(300);
                        init();
                    }
                });


            }

            @Override
            public void cancleClick() {
                init();
            }
        });
    }

    private void init() {
        // The content view is set here rather than in onCreate, so every view lookup below happens
        // only after the dialog is answered.
        setContentView(R.layout.activity_dorm_score);
        enableBack(true, "寝室打分");
        mDormScoreModelGv = (GridView) findViewById(R.id.dormScore_model_gv);
        mDormScoreGridAdapter = new DormScoreGridAdapter(this, mList);
        mDormScoreModelGv.setAdapter(mDormScoreGridAdapter);
        mDormScoreModelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are ignored so a second MarkingActivity is not started; the
                // tapped template's id and type go out as "modelId" and "modelType".
                if (NoDoubleClickUtils.isNotFastClick()) {
                    mModelId = mList.get(position).getId();
                    mModelType = mList.get(position).getType();
                    Intent intent = new Intent(DormScoreActivity.this, MarkingActivity.class);
                    intent.putExtra("modelId", mModelId);
                    intent.putExtra("modelType", mModelType);
                    startActivity(intent);
                }

            }
        });
        if (NetUtils.isNetEnable(this)) {


            getRankData();
        } else {
            // 无网络时使用缓存的打分模板
            mRankData = SPUtils.read(this, "sp_geese_rank");
            // A missing cache gives a null bean, in which case mList keeps its previous value and
            // showDialog prompts for template setup if that list is empty.
            DormScoreModelTypeBean rankBean = new Gson().fromJson(mRankData, DormScoreModelTypeBean.class);
            if (rankBean != null && rankBean.getParam() != null) {
                mList = rankBean.getParam().getList();
            }
            // A new adapter is built because mList now points to a different list than the one the
            // old adapter was given.
            mDormScoreGridAdapter = new DormScoreGridAdapter(this, mList);
            mDormScoreModelGv.setAdapter(mDormScoreGridAdapter);
            mDormScoreGridAdapter.notifyDataSetChanged();
            showDialog();
        }


    }


    private void showDialog() {
        // Warns that no scoring template is configured when the list is null or empty; a non-empty
        // list shows nothing.
        if (mList == null || mList.size() == 0) {
            DialogHelper.with(this).setMessage("请配置打分模板").buildResult(2);
        }
    }


    /*

获取打分模板
    */
    private void getRankData() {
        //通过TOKEN访问接口
        Map<String, String> params = new HashMap<>(16);
        // The token is sent together with the filters state 1, del 0 and status 1, all as strings.
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("state", String.valueOf(1));
        params.put("del", String.valueOf(0));
        params.put("status", String.valueOf(1));
        OkHttpManager.getInstance().postRequest("https://admin.dorm-service.example/apartment/markTemplate/findList", new mCallBack<DormScoreModelTypeBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                // On failure only the base handling runs, so the grid keeps whatever list it
                // already had and no empty-list prompt appears.
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, DormScoreModelTypeBean bean) {
                super.onSuccess(call, response, bean);
                Gson gson = new Gson();
                // The whole response is cached as JSON before use, so the offline branch of init
                // can rebuild the same list.
                SPUtils.put(DormScoreActivity.this, "sp_geese_rank", gson.toJson(bean));
                mList = bean.getParam().getList();
                mDormScoreGridAdapter = new DormScoreGridAdapter(DormScoreActivity.this, mList);
                mDormScoreModelGv.setAdapter(mDormScoreGridAdapter);
                mDormScoreGridAdapter.notifyDataSetChanged();
                showDialog();
            }
        }, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open, such as the loading dialog, when the screen is
        // destroyed.
        DialogHelper.with(this).dissmiss();
    }
}
