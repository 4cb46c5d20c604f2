/*
 * Uploads pending score records in three ordered stages linked by callbacks. `getParams` posts the
 * token to fetch STS parameters, and its success hands the returned `Oss` to the private
 * `upload(Oss)`. That method loads every `ToBeCommitAll` row and builds `commit` objects whose
 * photo field holds URLs built from the bucket, endpoint and displayer, then posts them as JSON.
 * Only after a success return code are the collected photo paths passed to OssManager.
 * `successUpload` runs after OssManager's callback, or at once when there are no photos: it marks
 * each matching `RoomStatus` as viewed, deletes the sent rows and sets the grade sync value to 2.
 * The fields `list_photo` and `list_commit` carry state from one stage to the next.
 */
package com.belvatia.hqb.upload;

import android.content.Context;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.belvatia.hqb.db.RoomStatusDao;
import com.belvatia.hqb.javabeans.Oss;
import com.belvatia.hqb.javabeans.RoomStatus;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.javabeans.commit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.OssManager;
import com.belvatia.hqb.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class scoreUploadHelper {
    private Context context;
    private List<String> list_photo;//需要上传到oss里面的图片地址
    private List<ToBeCommitAll> list_commit;//本次上传的打分记录
    private static scoreUploadHelper helper;
    public static scoreUploadHelper with(Context context) {
        if (helper == null) {
            helper = new scoreUploadHelper();
        }
        // The application context is stored rather than the caller's, and it is replaced on every
        // call to `with`.
        helper.context = context.getApplicationContext();
        return helper;
    }
    public scoreUploadHelper upload(){
        // A fresh list is created here, and `upload(Oss)` clears it again before filling it, so
        // photos from an earlier run are never resent.
        list_photo = new ArrayList<>();
        getParams();
        return this;
    }
    //获取sts
    private  void getParams(){
        Map<String,String> params=new HashMap<>();
        params.put("token",AccountsHelper.with(context).getTOKEN());
        // A failed request only runs the base handler, so nothing is built or sent and the rows
        // stay queued.
        OkHttpManager.getInstance().postRequest("https://admin.server.example/oss/getSts", new mCallBack<ResponseEntity<Oss>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Oss> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                // Calls the private one-argument overload, not the public `upload()`, passing on
                // the STS parameters.
                upload(responseEntity.getParam());
            }
        },params);
    }
    private void upload(Oss oss){
        List<ToBeCommitAll> toBeCommitAllList = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().loadAll();
        // Keeping the exact rows serialized here lets `successUpload` delete only these rows; rows
        // queued after this load are left for the next run.
        list_commit = toBeCommitAllList;
        List<commit> commitList = new ArrayList<>();
        list_photo.clear();
        for (int p = 0; p < toBeCommitAllList.size(); p++) {
            commit commit = new commit();
            commit.setApartmentMarkTemplateId(toBeCommitAllList.get(p).getApartmentMarkTemplateId());
            commit.setLevelTemplateId(toBeCommitAllList.get(p).getLevelTemplateId());
            commit.setRecordTime(toBeCommitAllList.get(p).getRecordTime());
            commit.setSchoolCampusId(toBeCommitAllList.get(p).getSchoolCampusId());
            commit.setSchoolFlatId(toBeCommitAllList.get(p).getSchoolFlatId());
            commit.setSchoolLiveAreaId(toBeCommitAllList.get(p).getSchoolLiveAreaId());
            commit.setSchoolRoomId(toBeCommitAllList.get(p).getSchoolRoomId());
            commit.setSchoolSemesterId(toBeCommitAllList.get(p).getSchoolSemesterId());
            commit.setSchoolFloorId(toBeCommitAllList.get(p).getSchoolFloorId());
            commit.setScore(toBeCommitAllList.get(p).getScore());
            commit.setScoreTemplateId(toBeCommitAllList.get(p).getScoreTemplateId());
            // The sync time is the moment the request is built, separate from the stored record
            // time.
            commit.setSycnTime(TimeUtils.getCurrentTime_Today());
            commit.setScoreDeductedReason(toBeCommitAllList.get(p).getScoreDeductedReason());
            List<commit.BedMarkListBean> bedMarkListBeans = (List<commit.BedMarkListBean>) GsonUtil.getInstance().jsonToObject(new TypeToken<List<commit.BedMarkListBean>>() {}.getType(), toBeCommitAllList.get(p).getBedMarkList());
            // A null or empty parse result is swapped for an empty list, so the field is
            // serialized as an empty array instead of being left null.
            if (bedMarkListBeans != null && bedMarkListBeans.size() > 0)
                commit.setBedMarkList(bedMarkListBeans);
            else
                commit.setBedMarkList(new ArrayList<commit.BedMarkListBean>());
            List<commit.RoomMarkListBean> roomMarkListBeans = (List<commit.RoomMarkListBean>) GsonUtil.getInstance().jsonToObject(new TypeToken<List<commit.RoomMarkListBean>>() {
            }.getType(), toBeCommitAllList.get(p).getRoomMarkList());
            if (roomMarkListBeans != null && roomMarkListBeans.size() > 0)
                commit.setRoomMarkList(roomMarkListBeans);
            else
                commit.setRoomMarkList(new ArrayList<commit.RoomMarkListBean>());
            StringBuilder photoNameBuilder = new StringBuilder("");
            // An empty photo string sends an empty photo field and adds nothing to `list_photo`.
            if (!toBeCommitAllList.get(p).getPhotoes().equals("")) {
                String photo[] = toBeCommitAllList.get(p).getPhotoes().split("\\|");
                for (int i = 0; i < photo.length; i++) {
                    list_photo.add(photo[i]);
                    String photoArr[] = photo[i].split("/");
                    String photoName = "http://" + oss.getOssBucket() + "." + oss.getOssEndpoint() + "/" +
                            oss.getDisplayer()+photoArr[photoArr.length - 1];
                    // The comma goes only between entries, so the joined string has no trailing
                    // comma.
                    if (i == photo.length - 1) {
                        photoNameBuilder.append(photoName);
                    } else {
                        photoNameBuilder.append(photoName + ",");
                    }
                }
            }
            commit.setPhotoes(photoNameBuilder.toString());
            commitList.add(commit);
        }
        Log.e("打分上传","数据request=="+commitList);
        Log.d("上传json---开始时间", System.currentTimeMillis() + "");
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(context).getTOKEN());
        params.put("records", "" + GsonUtil.getInstance().objectToJson(commitList));
        OkHttpManager.getInstance().postRequest("https://admin.server.example/apartment/markRecord/upload", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity) {
                super.onSuccess(call, response, responseEntity);
                Log.d("上传json---成功时间", System.currentTimeMillis() + "");
                // Comparing from the literal side also handles a null return code. The records are
                // posted before the photos are handed to OssManager, and any other code leaves
                // everything queued.
                if ("000000".equals(responseEntity.getReturnCode())) {
                    if (list_photo.size() != 0) {
                        Log.d("上传图片---开始时间", System.currentTimeMillis() + ",总共" + list_photo.size() + "张");
                        // `successUpload` runs only when OssManager calls `success()`; until then,
                        // the rows stay in the table.
                        OssManager.getInstance().init(list_photo, oss, new OssManager.Success() {
                            @Override
                            public void success() {
                                Log.d("上传图片---成功时间", System.currentTimeMillis() + "\"");
                                successUpload();
                            }
                        });
                    } else {
                        successUpload();
                    }
                }
            }
        }, params);
    }

    private void successUpload(){
        List<ToBeCommitAll> toBeCommitAllList = list_commit;
        RoomStatusDao roomStatusDao = GeeseApplicationUtils.getDaoSession().getRoomStatusDao();
        for (int i = 0; i < toBeCommitAllList.size(); i++) {
            // The status tag is the room id and the template id joined by "_", so room 12 with
            // template 3 looks up "12_3"; rows with no matching status are skipped.
            RoomStatus roomStatus = roomStatusDao.queryBuilder().where(RoomStatusDao.Properties.Tag.eq(toBeCommitAllList.get(i).getSchoolRoomId()+"_"+toBeCommitAllList.get(i).getApartmentMarkTemplateId())).unique();
            if (roomStatus != null) {
                roomStatus.setViewStatus(true);
                roomStatusDao.update(roomStatus);
            }
        }
        // Deletes the rows captured in `list_commit` rather than reloading, so records added
        // during the upload remain.
        GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().deleteInTx(toBeCommitAllList);
        FunctionHelper.with(context).setGradeSync(2);
    }
}
