/*
 * Stores illegal-goods records locally and posts them to the server once their images have been
 * turned into URLs. `upload` collects each row's image path in load order, passes them to
 * OssHelper and waits for its `getUrlList` callback. When the returned URL list matches the row
 * count, it writes the URLs back into the rows by position, keeps them in `pendingUpload` and
 * posts them through `records`. A success return code sets the illegal-goods sync value to 2 and
 * deletes the rows that were sent.
 */
package com.belvatia.hqb.upload;

import android.content.Context;

import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsSyncSuccessBean;
import com.belvatia.hqb.db.illegalUploadDao;
import com.belvatia.hqb.javabeans.illegalUpload;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class illegalGoodUploadHelper {
    private Context context;
    private illegalUploadDao dao;
    private static illegalGoodUploadHelper helper;
    /**
     * Set just before `records` is called, and read into a final local at its start, so a later
     * `upload` can reassign it without changing which rows an earlier request deletes.
     */
    private List<illegalUpload> pendingUpload;

    public static illegalGoodUploadHelper with(Context context){
        if (helper==null){
            helper=new illegalGoodUploadHelper();
        }
        helper.context=context;
        helper.dao= GeeseApplicationUtils.getDaoSession().getIllegalUploadDao();
        return helper;
    }
    public illegalGoodUploadHelper save(illegalUpload upload){
        // Saving a record whose key already exists overwrites the stored row instead of adding a
        // second one.
        dao.insertOrReplace(upload);
        return this;
    }
    public illegalGoodUploadHelper upload(){
            // Every stored row is sent; index i of `PhotoesStr` matches row i, and the URL mapping
            // depends on that order.
            List<illegalUpload> list = dao.loadAll();
            List<String> PhotoesStr = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                PhotoesStr.add(list.get(i).getGoodsImg());
            }

            OssHelper.with(context)
                    .setList_photo(PhotoesStr)
                    .setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                        @Override
                        public void getUrlString(String UrlStr) {
                        }

                        @Override
                        public void getUrlList(List<String> list_url) {
                            // Pairing is by position, so the counts must match. With 3 rows and 2
                            // URLs, nothing is posted, a toast is shown and the rows stay queued
                            // with their local paths.
                            if (list_url.size() == list.size()) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Each local path is replaced by the URL at the same index
                                    // before the list is serialized.
                                    list.get(i).setGoodsImg(list_url.get(i));
                                }
                                pendingUpload = list;
                                records(GsonUtil.getInstance().objectToJson(list));
                            } else {
                                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "图片上传出错");
                            }
                        }
                    }).build();

        return this;
    }
    private  void records(String record){
        final List<illegalUpload> uploaded = pendingUpload;
        Map<String,String> params=new HashMap<>(16);
        params.put("token",AccountsHelper.with(context).getTOKEN());
        params.put("records", record);
        OkHttpManager.getInstance().postRequest("https://admin.server.example/apartment/peccancy/goods/book/upload", new mCallBack<IllegalGoodsSyncSuccessBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, IllegalGoodsSyncSuccessBean illegalGoodsSyncSuccessBean) {
                super.onSuccess(call, response, illegalGoodsSyncSuccessBean);
                // On any other code or a failed request, the rows remain in the table and are sent
                // again by the next `upload`.
                if (illegalGoodsSyncSuccessBean.getReturnCode().equals("000000")){
                    FunctionHelper.with(context).setIllegalGoodsSync(2);
                    // Only the entities captured for this request are deleted, so rows saved
                    // during the upload survive.
                    dao.deleteInTx(uploaded);
                }
            }
        }, params);
    }


}
