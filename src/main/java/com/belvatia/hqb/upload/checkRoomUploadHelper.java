/*
 * Keeps one room-check record per room per day in the local database and later posts the flagged
 * records to the server in one request. `with` hands back one shared instance and resets its
 * context and DAO on each call, so callers go through it before `save`, `getIsCanSave` or
 * `upload`. `save` swaps out today's record for a room, and `upload` turns each flagged row into a
 * `checkRoomCommit`, parsing its stored JSON list back into objects. A success return code clears
 * the flags, deletes rows not dated today and sets the check-room sync value to 2.
 */
package com.belvatia.hqb.upload;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsSyncSuccessBean;
import com.belvatia.hqb.db.checkRoomUploadDao;
import com.belvatia.hqb.javabeans.checkRoomCommit;
import com.belvatia.hqb.javabeans.checkRoomUpload;
import com.belvatia.hqb.javabeans.checkRoomUploadLower;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class checkRoomUploadHelper {
    private Context context;
    private checkRoomUploadDao dao;
    private static checkRoomUploadHelper  helper;
    /**
     * The instance is created once and reused, but `context` and `dao` are overwritten on every
     * call, so a pending callback reads whichever context the latest caller passed in.
     */
    public static checkRoomUploadHelper with(Context context){
        if (helper==null){
            helper=new checkRoomUploadHelper();
        }
        helper.context=context;
        helper.dao= GeeseApplicationUtils.getDaoSession().getCheckRoomUploadDao();
        return helper;
    }

    /**
     * Any stored record for the same room dated today is removed before the insert, so saving room
     * 12 twice in one day leaves a single row holding the second record.
     */
    public checkRoomUploadHelper save(checkRoomUpload upload){
       checkRoomUpload upload1= dao.queryBuilder().where(
                checkRoomUploadDao.Properties.SchoolRoomId.eq(upload.getSchoolRoomId()),
                checkRoomUploadDao.Properties.CheckDate.eq(TimeUtils.getToday()))
                .unique();
       if (upload1!=null){
           dao.delete(upload1);
       }
       dao.insert(upload);
       return this;
    }
    /**
     * Returns today's record for the room, or null when there is none; it does not read the flag
     * that its name suggests.
     */
    public checkRoomUpload getIsCanSave(int roomId){
        checkRoomUpload checkRoomUpload=dao.queryBuilder().where(
                checkRoomUploadDao.Properties.SchoolRoomId.eq(roomId)
                ,checkRoomUploadDao.Properties.CheckDate.eq(TimeUtils.getToday())
                ).unique();
       return checkRoomUpload;
    }
    public  checkRoomUploadHelper upload(){
        List<checkRoomCommit> list=new ArrayList<>();
        // `temp` is loaded once and captured by the callback, so the success handling touches only
        // these rows; rows saved while the request is in flight are left alone.
        List<checkRoomUpload> temp=dao.loadAll();
        for (int i = 0; i <temp.size() ; i++) {
            // Unflagged rows are skipped for sending but stay in `temp`, so they still take part
            // in the update and stale-date deletion on success.
            if (temp.get(i).getIsCanSave()) {
                checkRoomCommit checkRoomCommit = new checkRoomCommit();
                // The stored string is parsed back into objects so that `records` carries nested
                // JSON rather than a quoted string.
                checkRoomCommit.setJsonStrList((List<checkRoomUploadLower>) GsonUtil.getInstance().jsonToObject(new TypeToken<List<checkRoomUploadLower>>() {
                }.getType(), temp.get(i).getJsonStrList()));
                checkRoomCommit.setCheckDate(temp.get(i).getCheckDate());
                checkRoomCommit.setSchoolCampusId(temp.get(i).getSchoolCampusId());
                checkRoomCommit.setSchoolLiveareaId(temp.get(i).getSchoolLiveareaId());
                checkRoomCommit.setSchoolFlatId(temp.get(i).getSchoolFlatId());
                checkRoomCommit.setSchoolRoomId(temp.get(i).getSchoolRoomId());
                checkRoomCommit.setSchoolCampusName(temp.get(i).getSchoolCampusName());
                checkRoomCommit.setSchoolLiveAreaName(temp.get(i).getSchoolLiveAreaName());
                checkRoomCommit.setSchoolFlatName(temp.get(i).getSchoolFlatName());
                checkRoomCommit.setSchoolRoomName(temp.get(i).getSchoolRoomName());
                list.add(checkRoomCommit);
            }
        }
        Map<String,String> map=new HashMap<>();
        map.put("token", AccountsHelper.with(context).getTOKEN());
        // With no flagged rows the list is empty and the request is still posted with an empty
        // array.
        map.put("records",GsonUtil.getInstance().objectToJson(list));
        OkHttpManager.getInstance().postRequest("https://admin.server.example/apartment/checkroom/record/upload",new mCallBack<IllegalGoodsSyncSuccessBean>(){
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, IllegalGoodsSyncSuccessBean illegalGoodsSyncSuccessBean) {
                super.onSuccess(call, response, illegalGoodsSyncSuccessBean);
                // Any other code, or a failed request, leaves the flags set, so the next `upload`
                // sends the same rows again.
                if (illegalGoodsSyncSuccessBean.getReturnCode().equals("000000")){
                    List<checkRoomUpload> errorList=new ArrayList<>();
                    for (int i = 0; i < temp.size(); i++) {
                        if (temp.get(i).getIsCanSave()){
                            temp.get(i).setIsCanSave(false);//设置成未保存
                        }
                        // Rows dated before today are deleted whether or not they were sent, while
                        // today's rows are kept unflagged. For example, with flagged rows for
                        // yesterday and today, both are posted, then yesterday's is removed and
                        // today's stays, so `getIsCanSave` and `save` still find it.
                        if (!temp.get(i).getCheckDate().equals(TimeUtils.getToday())){
                            errorList.add(temp.get(i));
                        }
                    }
                    // All rows are updated first and the stale ones deleted afterwards, each in
                    // its own transaction.
                    dao.updateInTx(temp);
                    dao.deleteInTx(errorList);
                    FunctionHelper.with(context).setCheckRoomSync(2);
                }
            }
        },map);
        return this;
    }


}
