/*
 * Turns local image paths into uploaded OSS objects and their public URLs. A caller takes the
 * shared instance from with(), sets the photo list and the URL callback, then calls build(), which
 * requests temporary STS parameters using the stored token. When they arrive, a URL is built for
 * every photo from bucket, endpoint and displayer prefix. The files then go to OssManager for
 * upload, and the callback receives the comma-joined string and the list once all uploads finish.
 * The static compressPath overloads choose which path of a LocalMedia is uploaded.
 */
package com.belvatia.hqb.utils;

import android.content.Context;

import com.belvatia.hqb.javabeans.Oss;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * oss帮助类
 **/
public class OssHelper {
    /**
     * Single shared instance; its photo list and callback fields are overwritten by each new
     * caller.
     */
    private static OssHelper ossHelper;
    private Context context;
    private List<String> list_photo;
    //回调函数,oss地址
    public interface getNetUrlPicture {
        void getUrlString(String urlString);
        void getUrlList(List<String> urlList);
    }
    private getNetUrlPicture getNetUrlPicture;
    public OssHelper setGetNetUrlPicture(getNetUrlPicture getNetUrlPicture){
        this.getNetUrlPicture = getNetUrlPicture;
        return this;
    }

    public static OssHelper with(Context context) {
        if (ossHelper == null) {
            ossHelper = new OssHelper();
        }
        // Replaced on every with() call; only the application context is kept, so the singleton
        // holds no activity.
        ossHelper.context = context.getApplicationContext();
        return ossHelper;
    }

    public OssHelper setList_photo(List<String> list_photo) {
        this.list_photo = list_photo;
        return this;
    }

    /**
     * Set the photo list and callback before build(), because the callback is taken at build()
     * and the photo list is read when the response arrives.
     */
    public OssHelper build() {
        /**
         * 获取oss参数
         */
        getParams();
        return this;
    }

    private void getParams() {
        // Copying and then clearing the field binds this request to the callback set before
        // build(), so a later setter call cannot redirect its result.
        final getNetUrlPicture callback = getNetUrlPicture;
        getNetUrlPicture = null;
        //请求方式及参数
        final Map<String, String> map_param = new HashMap<>();
        map_param.put("token", AccountsHelper.with(GeeseApplicationUtils.getAppContext()).getTOKEN());
        //发送请求
        OkHttpManager.getInstance().postRequest("https://admin.apartment.example/oss/getSts", new mCallBack<ResponseEntity<Oss>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Oss> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                //经过循环之后完整的url
                StringBuilder stringBuilder = new StringBuilder("");
                //循环之后的url集合
                List<String> list_photo_url = new ArrayList<>();
                for (int i = 0; i < list_photo.size(); i++) {
                    String photo = list_photo.get(i);
                    // Keeps the text after the last slash, e.g. "/storage/img/a.jpg" gives
                    // "a.jpg"; a path with no slash is used whole.
                    String photo_name = photo.split("/")[photo.split("/").length - 1];
                    //拼接完整url,使用oss上传时的对象名称
                    String full_url = "http://" + responseEntity.getParam().getOssBucket() + "."
                            + responseEntity.getParam().getOssEndpoint() + "/"
                            + responseEntity.getParam().getDisplayer() + photo_name;
                    list_photo_url.add(full_url);
                    // The last URL gets no trailing comma, so two photos yield "u1,u2".
                    if (i == list_photo.size() - 1) {
                        stringBuilder.append(full_url);
                    } else {
                        stringBuilder.append(full_url + ",");
                    }
                }
                // URLs are built before the upload starts because OssManager.upload removes each
                // path from this same list as it succeeds, which leaves list_photo empty
                // afterwards.
                OssManager.getInstance().
                        init(list_photo, responseEntity.getParam(), new OssManager.Success() {
                            @Override
                            public void success() {
                                // 上传完成后回调：逗号拼接的完整url，以及list集合形式
                                callback.getUrlString(stringBuilder.toString());
                                callback.getUrlList(list_photo_url);
                            }
                        });
            }
        }, map_param);
    }

    /**
     * 图片压缩处理，返回压缩后的地址
     */
    public static List<String> compressPath(List<LocalMedia> mSelectUriList) {
        // Maps each LocalMedia in order using the same rule as the single-item overload; an empty
        // selection gives an empty list.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < mSelectUriList.size(); i++) {
            String path = "";
            if (mSelectUriList.get(i).isCut() && !mSelectUriList.get(i).isCompressed()) {
                // 裁剪过
                path = mSelectUriList.get(i).getCutPath();
            } else if (!mSelectUriList.get(i).isCompressed() && !mSelectUriList.get(i).isCut()) {
                // 原图
                path = mSelectUriList.get(i).getPath();
            } else {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = mSelectUriList.get(i).getCompressPath();
            }
            strings.add(path);
        }
        return strings;
    }

    public static String compressPath(LocalMedia localMedia) {
        String path = "";
        if (localMedia.isCut() && !localMedia.isCompressed()) {
            // 裁剪过
            path = localMedia.getCutPath();
        } else if (!localMedia.isCompressed() && !localMedia.isCut()) {
            // 原图
            path = localMedia.getPath();
        } else {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = localMedia.getCompressPath();
        }
        return path;
    }
}
