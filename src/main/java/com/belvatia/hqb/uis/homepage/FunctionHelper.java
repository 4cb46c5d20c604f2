/*
 * Maps home-screen module codes to their icon, target activity and record flag, and drives the
 * module list, navigation and upload-status handling around the FunctionModule table. A single
 * shared instance is built on the first with() call, which loads the DAO and fills the code map;
 * each later call only swaps in the caller's context, which syncClick uses for its network check
 * and dialog. getModuleList and getRecords filter stored modules against the map, and
 * functionClick launches the mapped activity. The set*Sync methods persist a status and post an
 * updateSync event carrying the module code.
 */
package com.belvatia.hqb.uis.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.db.FunctionModuleDao;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.javabeans.functionRescourse;
import com.belvatia.hqb.javabeans.updateSync;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyOneActivity;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyTwoActivity;
import com.belvatia.hqb.uis.checksleep.CheckRoomActivity;
import com.belvatia.hqb.uis.dormscore.DormScoreActivity;
import com.belvatia.hqb.uis.illegalgoods.IllegalGoodsRegisterActivity;
import com.belvatia.hqb.uis.records.RecordsActivity;
import com.belvatia.hqb.uis.stayvacation.StayVacationActivity;
import com.belvatia.hqb.uis.visitor_register.VisitorRegisterActivity;
import com.belvatia.hqb.uis.weekend_register.WeekendRegisterActivity;
import com.belvatia.hqb.upload.checkRoomUploadHelper;
import com.belvatia.hqb.upload.illegalGoodUploadHelper;
import com.belvatia.hqb.upload.scoreUploadHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.venues.VenuesActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FunctionHelper {
    private static FunctionHelper functionHelper;
    private Context context;
    /**
     * Keyed by module code. The boolean in each entry is the flag getRecords reads through
     * isRecord, and only codes present here are listed or launched.
     */
    private Map<String, functionRescourse> map;
    private FunctionModuleDao functionModuleDao;
    private Dialog dialog;

    public static FunctionHelper with(Context context) {
        if (functionHelper == null) {
            functionHelper = new FunctionHelper();
            // The map and DAO are filled once here. Later calls reuse them and only replace the
            // context, so the context held is always the one from the most recent call.
            functionHelper.functionModuleDao = GeeseApplicationUtils.getDaoSession().getFunctionModuleDao();
            functionHelper.map = new HashMap<>(16);
            functionHelper.map.put("regReport", new functionRescourse(R.drawable.sd_registeration, SelectModeActivity.class, true));
            functionHelper.map.put("lendKeys", new functionRescourse(R.drawable.fn_borrow_key, BorrowKeyTwoActivity.class, true));
            functionHelper.map.put("roomRoster", new functionRescourse(R.drawable.dorm_info, SelectModeActivity.class, false));
            functionHelper.map.put("stayOut", new functionRescourse(R.drawable.fn_late_register, SelectModeActivity.class, true));
            functionHelper.map.put("bulkGoods", new functionRescourse(R.drawable.fn_bulkgoods_register, SelectModeActivity.class, true));
            functionHelper.map.put("peccancyGoods", new functionRescourse(R.drawable.fn_illegal_goods, IllegalGoodsRegisterActivity.class, true));
            functionHelper.map.put("stayroom", new functionRescourse(R.drawable.fn_stay_vacation, StayVacationActivity.class, false));
            functionHelper.map.put("checkroom", new functionRescourse(R.drawable.fn_check_sleep, CheckRoomActivity.class, false));
            functionHelper.map.put("keys", new functionRescourse(R.drawable.fn_borrow_key, BorrowKeyOneActivity.class, true));
            functionHelper.map.put("visitor", new functionRescourse(R.drawable.fn_visitor_register, VisitorRegisterActivity.class, true));
            functionHelper.map.put("week", new functionRescourse(R.drawable.fn_weekend_register, WeekendRegisterActivity.class, false));
            functionHelper.map.put("apartmentGrade",new functionRescourse(R.drawable.fn_dorm_score, DormScoreActivity.class, false));
            functionHelper.map.put("record", new functionRescourse(R.drawable.fn_register_record, RecordsActivity.class, false));
            functionHelper.map.put("breakDisc", new functionRescourse(R.drawable.violation, SelectModeActivity.class, true));
            functionHelper.map.put("changguanyuyue",new functionRescourse(R.drawable.changuanyuyue, VenuesActivity.class, false));
        }
        functionHelper.context = context;
        return functionHelper;
    }

    /**
     * 设计思想：通过code去获取ImageView中对应的资源id
     *
     * @param module
     * @return java.lang.Integer
     */
    public Integer getResources(FunctionModule module) {
        // Callers pass codes that are in the map: getModuleList and getRecords drop any module
        // whose code has no entry, and the synthetic record module's code is itself mapped.
        return map.get(module.getCode()).getImageview();
    }

    /**
     *    * 功能描述：设置同步按钮的状态
     *
     * @param list
     * @return java.util.List<com.belvatia.hqb.javabeans.FunctionModule>
     */
    public List<FunctionModule> setSync(List<FunctionModule> list) {
        // Only modules whose codes end in peccancyGoods, checkroom or apartmentGrade get a sync
        // state copied from their stored row. With no stored row they get 2, the same value
        // syncClick treats as nothing to upload, and all other modules keep their existing value.
        for (FunctionModule functionModule : list) {
            if (functionModule.getCode().endsWith("peccancyGoods") || functionModule.getCode().endsWith("checkroom")||functionModule.getCode().endsWith("apartmentGrade")) {
                FunctionModule ptf = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq(functionModule.getCode())).unique();
                if (ptf != null) {
                    functionModule.setSync(ptf.getSync());
                } else {
                    functionModule.setSync(2);
                }
            }
        }
        return list;
    }

    /**
     *    * 功能描述：设置主界面功能模块列表
     *
     * @return 每页最多6个功能模块的分页列表
     */
    public List<List<FunctionModule>> getModuleList() {
        List<List<FunctionModule>> newList = new ArrayList<>();
        List<FunctionModule> list = functionModuleDao.loadAll();
        List<FunctionModule> funs = new ArrayList<>();
        // The synthetic record entry is added just before the fourth stored row is examined, so it
        // appears only when the table has at least four rows. Its position in the result depends
        // on how many of the first three rows survived the filter.
        for (int i = 0; i < list.size(); i++) {
            if (i == 3) {
                FunctionModule functionModule = new FunctionModule();
                functionModule.setCode("record");
                functionModule.setName("登记记录");
                funs.add(functionModule);
            }
            // Rows coded evaluation or sign, and rows whose code has no map entry, are dropped so
            // every listed module has an icon and an activity.
            if (!"evaluation".equals(list.get(i).getCode()) && !"sign".equals(list.get(i).getCode()) && map.get(list.get(i).getCode()) != null) {
                funs.add(list.get(i));
            }
        }
        List<FunctionModule> tf = new ArrayList<>();
        // Splits the list into pages of six: a page is closed after every sixth item and after the
        // last one. For example, 14 modules give pages of 6, 6 and 2, and no modules give an empty
        // outer list.
        for (int i = 0; i < funs.size(); i++) {
            tf.add(funs.get(i));
            if ((i + 1) % 6 == 0 || i == funs.size() - 1) {
                newList.add(tf);
                tf = new ArrayList<>();
            }
        }
        return newList;
    }

    /**
     *    * 功能描述：获取登记记录的数据
     *
     * @return java.util.List<com.belvatia.hqb.javabeans.FunctionModule>
     */
    public List<FunctionModule> getRecords() {
        List<FunctionModule> newList = new ArrayList<>();
        List<FunctionModule> list = functionModuleDao.loadAll();
        for (int i = 0; i < list.size(); i++) {
            // Same filter as getModuleList plus the map's record flag; the synthetic record module
            // is not added here.
            if (!"evaluation".equals(list.get(i).getCode()) && !"sign".equals(list.get(i).getCode()) && map.get(list.get(i).getCode()) != null && map.get(list.get(i).getCode()).isRecord()) {
                newList.add(list.get(i));
            }
        }
        return newList;
    }

    /**
     *    * 功能描述：功能模块的点击事件
     *
     * @param context
     * @param code
     * @return void
     */
    public void functionClick(Context context, String code) {
        // The target activity comes from the map. Only some codes also carry a type extra
        // (regReport 1, roomRoster 0, stayOut 2, breakDisc 9, bulkGoods 3), and the rest start
        // with no extra.
        Intent intent = new Intent(context, map.get(code).getActivity());
        switch (code) {
            case "regReport":
                intent.putExtra("type", 1);
                break;
            case "roomRoster":
                intent.putExtra("type", 0);
                break;
            case "stayOut":
                intent.putExtra("type", 2);
                break;
            case "breakDisc":
                intent.putExtra("type", 9);
                break;
            case "apartmentGrade":
               // Scoring opens only when a non-empty currentSemesterId is stored and
               // TimeUtils.isEffectiveDate accepts the current time against the stored startTime
               // and endTime. The break then leaves the switch to start the activity, while every
               // other path shows the holiday message and returns without starting anything.
               try {
                   if(SPUtils.read(context, "currentSemesterId")!=null&&SPUtils.read(context, "currentSemesterId").length()!=0) {
                       if (TimeUtils.isEffectiveDate(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SPUtils.read(context, "startTime")), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(SPUtils.read(context, "endTime")))) {
                           break;
                       }
                   }
                   DialogHelper.with(context).setMessage("假期期间，不可使用打分").buildResult(2);
                   return;
               } catch (ParseException ex) {
                   ex.printStackTrace();
                   DialogHelper.with(context).setMessage("假期期间，不可使用打分").buildResult(2);
                   return;
               }
               // an unparsable semester time shows the dialog and returns as well
            case "bulkGoods"://大件登记
                intent.putExtra("type", 3);
                break;
        }
        context.startActivity(intent);
    }

    /**
     * 描述：修改违规用品登记表的同步状态
     *
     * @param status
     * @return void
     */
    public void setIllegalGoodsSync(int status) {
        // Expects the peccancyGoods row to exist. The status is written back to the table before
        // the event is posted, so a subscriber that reloads the row sees the new value.
        FunctionModule fn = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq("peccancyGoods")).unique();
        fn.setSync(status);
        functionModuleDao.update(fn);
        EventBus.getDefault().post(new updateSync("peccancyGoods"));
    }

    /**
     * 功能描述：修改宿舍检查信息表的同步状态
     *
     * @param status
     * @return void
     */
    public void setCheckRoomSync(int status) {
        // Same sequence as setIllegalGoodsSync for the checkroom row: load, set the status,
        // update, then post the code.
        FunctionModule fn = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq("checkroom")).unique();
        fn.setSync(status);
        functionModuleDao.update(fn);
        EventBus.getDefault().post(new updateSync("checkroom"));
    }

    public void setGradeSync(int status){
        // Same sequence for the apartmentGrade row.
        FunctionModule fn = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq("apartmentGrade")).unique();
        fn.setSync(status);
        functionModuleDao.update(fn);
        EventBus.getDefault().post(new updateSync("apartmentGrade"));
    }

    /**
     *    * 功能描述：修改同步状态
     *
     * @param list
     * @param code
     * @return void
     */
    public void updateSync(List<FunctionModule> list, String code) {
        FunctionModule fn;
        // Every module in the list whose code matches gets the stored status. The list is changed
        // in place and nothing is returned, so any adapter showing it is not notified here.
        for (FunctionModule module : list) {
            if (module.getCode().equals(code)) {
                fn = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq(code)).unique();
                module.setSync(fn.getSync());
            }
        }
    }

    /**
     *    * 功能描述：同步点击事件
     *
     * @param code
     * @return void
     */
    public void syncClick(String code){
        // The stored row for the code is read fresh rather than taken from a list. Status 2 means
        // nothing is pending, so no network check or dialog follows.
        FunctionModule ptf = functionModuleDao.queryBuilder().where(FunctionModuleDao.Properties.Code.eq(code)).unique();
        if (ptf.getSync() == 2) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "无更新数据上传");
        }else {
            // The network check and the dialog use the context from the latest with() call, not
            // one passed in.
            if (!NetUtils.isNetEnable(context)) {
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "无网络连接");
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = View.inflate(context, R.layout.dialog_returnkey, null);
                TextView name = view.findViewById(R.id.dialog_name);
                name.setText("");
                TextView content = view.findViewById(R.id.dialog_content);
                content.setText("确定要上传数据吗？");
                // Confirm starts the upload helper matching the code and then closes the dialog;
                // for any other code it only closes the dialog.
                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isNotFastClick()) {
                            switch (code) {
                                case "peccancyGoods":
                                    illegalGoodUploadHelper.with(context).upload();
                                    break;
                                case "checkroom":
                                    checkRoomUploadHelper.with(context).upload();
                                    break;
                                case "apartmentGrade":
                                    scoreUploadHelper.with(context).upload();
                                    break;
                            }
                            if (dialog!=null) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NoDoubleClickUtils.isNotFastClick()) {
                            if (dialog!=null){
                                dialog.dismiss();
                            }
                        }
                    }
                });
                // The dialog is kept in a shared field so both button listeners can dismiss it,
                // and a later syncClick replaces it.
                dialog = builder.setView(view)
                        .create();
                dialog.show();
            }
        }
    }
}
