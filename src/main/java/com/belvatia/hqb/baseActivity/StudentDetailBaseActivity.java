/*
 * Wraps a subclass's layout inside a shared student-info frame, fills that frame with one
 * student's profile from the server, and can let the user replace the student's head photo.
 * setContentView inflates the frame, adds the child layout into its container and wires the photo
 * preview. If setChangePhoto(true) ran before it, setContentView also wires gallery picking and
 * the commit button. A subclass calls initStudentInfo with a user id, which fills the text views
 * and stores the current photo URL and the id for later use. A picked image comes back through
 * onActivityResult as a local path; commit uploads it through OssHelper, and changePhoto then
 * sends the resulting URL to the server.
 */
package com.belvatia.hqb.baseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvatia.hqb.utils.GlideEngine;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GlideRoundTransform;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class StudentDetailBaseActivity extends BaseBackActivity {
    /**
     * Read only inside setContentView, so setChangePhoto must be called before that for the
     * gallery entry and commit button to be wired.
     */
    private boolean ShowChangePhoto = false;//是否显示更换图片的入口
    private ImageView Photo;
    private TextView changePhoto;
    /**
     * Built in onCreate with rounded corners of radius 5 and the default avatar as placeholder;
     * shared by both Glide loads into Photo.
     */
    private RequestOptions myOptions;
    /**
     * Set by initStudentInfo and sent by changePhoto; stays 0 if initStudentInfo was never called
     * or returned early for lack of network.
     */
    private int userId;
    /**
     * Local path of the newly picked image; empty until onActivityResult fills it, and commit does
     * nothing while it is empty.
     */
    private String addPhotoPath = "";
    /**
     * Server URL of the current head photo from initStudentInfo; the preview falls back to it
     * while no new image has been picked.
     */
    private String alreadyPhotoPath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 188 matches forResult(188) in the change-photo click handler, so other
        // results pass through untouched.
        if (resultCode == RESULT_OK && requestCode == 188) {
            //相册选图返回
            List<LocalMedia> list_photo = new ArrayList<>();
            list_photo.addAll(PictureSelector.obtainMultipleResult(data));
            // The picker is limited to one image by maxSelectNum(1), so only the first entry of
            // the compressed list is used.
            addPhotoPath = (String) OssHelper.compressPath(list_photo).get(0);
            Glide.with(this).load(addPhotoPath).apply(myOptions).into(Photo);
            // The commit button is shown only once a non-empty path has arrived.
            if (!addPhotoPath.equals("")) findViewById(R.id.commit).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myOptions = new RequestOptions()
                .transform(new GlideRoundTransform(this, 5))
                .placeholder(R.drawable.default_avator);

    }


    @Override
    public void setContentView(int layoutResID) {
        // The shared frame becomes the real content view and the subclass layout is added into it
        // below, so findViewById reaches ids from both layouts.
        View view = getLayoutInflater().inflate(R.layout.layout_base_stuinfo_activity, null);
        super.setContentView(view);

        Photo = findViewById(R.id.Photo);
        changePhoto = findViewById(R.id.changePhoto);
        changePhoto.setVisibility(ShowChangePhoto ? View.VISIBLE : View.GONE);

        Photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews the newly picked image when there is one, otherwise the photo URL
                // loaded from the server.
                List<LocalMedia> imgs = new ArrayList<>();
                LocalMedia entity = new LocalMedia();
                if (addPhotoPath.equals("")) {
                    entity.setPath(alreadyPhotoPath);
                } else {
                    entity.setPath(addPhotoPath);
                }
                imgs.add(entity);
                PictureSelector.create(StudentDetailBaseActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(0, imgs);
            }
        });

        FrameLayout frameLayout = findViewById(R.id.fl_activity_child_container);
        View childView = LayoutInflater.from(this).inflate(layoutResID, null);
        // Index 0 places the child layout first among the container's children.
        frameLayout.addView(childView, 0);

        if (ShowChangePhoto) {
            // 是否需要更换图片
            changePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One jpg image, cropped at a 4:3 ratio to 640x480 and compressed; the result
                    // returns to onActivityResult with code 188.
                    PictureSelector.create(StudentDetailBaseActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(1)
                            .imageFormat(".jpg")
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(4, 3)
                            .minimumCompressSize(400)
                            .cropWH(640, 480)
                            .rotateEnabled(false)
                            .forResult(188);//结果回调onActivityResult
                }
            });

            findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The image is uploaded first; only the single-URL callback is handled, and
                    // the URL it returns is passed to changePhoto.
                    if (addPhotoPath.length() > 0) {
                        List<String> list_photo = new ArrayList<>();
                        list_photo.add(addPhotoPath);
                        OssHelper.with(StudentDetailBaseActivity.this)
                                .setList_photo(list_photo)
                                .setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                                    @Override
                                    public void getUrlString(String urlString) {
                                        changePhoto(urlString);
                                    }

                                    @Override
                                    public void getUrlList(List<String> list_urlString) {

                                    }
                                })
                                .build();
                    }
                }
            });
        }
    }

    /**
     * Without network, shows a toast and returns without touching userId or calling the callback.
     * Otherwise it posts the token and id, fills every profile view on success and then calls
     * getInfoFinish.complete. A null param in the response returns without filling views or
     * calling complete.
     */
    public void initStudentInfo(int userId, getInfoFinish getInfoFinish) {
        if (!NetUtils.isNetEnable(StudentDetailBaseActivity.this)) {
            ToastUtils.showToastMiddle(this, 2, getResources().getString(R.string.net_fail));
            return;
        }
        this.userId = userId;
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", String.valueOf(userId));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/user/findById", new mCallBack<ResponseEntity<Param<StudentBaseInfo>>>() {

            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<StudentBaseInfo>> assignEntity) {
                super.onSuccess(call, response, assignEntity);
                if (assignEntity.getParam() == null) {
                    return;
                }
                StudentBaseInfo studentBaseInfo = assignEntity.getParam().getEntity();
                // The same URL is loaded into Photo and kept as alreadyPhotoPath for the preview.
                Glide.with(StudentDetailBaseActivity.this).load(studentBaseInfo.getUserdetail().getHeadImgUrl()).apply(myOptions).into(Photo);
                alreadyPhotoPath = studentBaseInfo.getUserdetail().getHeadImgUrl();
                ((TextView) findViewById(R.id.bulkGoodsDetail_name_tv)).setText("姓名：" + studentBaseInfo.getUserdetail().getRealName());
                ((TextView) findViewById(R.id.bulkGoodsDetail_sex_tv)).setText("性别：" + (studentBaseInfo.getSex() == 0 ? "女" : "男"));
                ((TextView) findViewById(R.id.bulkGoodsDetail_academy_tv)).setText("学院：" + studentBaseInfo.getCollege());
                // A major of the literal text "null" or an empty string shows the label with no
                // value.
                if (studentBaseInfo.getMajor().equals("null") || studentBaseInfo.getMajor().equals("")) {
                    ((TextView) findViewById(R.id.bulkGoodsDetail_profession_tv)).setText("专业（系）：");
                } else {
                    ((TextView) findViewById(R.id.bulkGoodsDetail_profession_tv)).setText("专业（系）：" + studentBaseInfo.getMajor());
                }
                ((TextView) findViewById(R.id.bulkGoodsDetail_class_tv)).setText("班级：" + studentBaseInfo.getGrade());
                ((TextView) findViewById(R.id.bulkGoodsDetail_studentId_tv)).setText("学号：" + studentBaseInfo.getUserdetail().getNumber());
                ((TextView) findViewById(R.id.bulkGoodsDetail_tel_tv)).setText("联系电话：" + studentBaseInfo.getUserdetail().getPhone());
                ((TextView) findViewById(R.id.bulkGoodsDetail_idCard_tv)).setText("身份证：" + studentBaseInfo.getUserdetail().getCardId());
                // The boolean status picks between the checked-in and not-checked-in accommodation
                // labels.
                if (studentBaseInfo.isStatus()) {
                    ((TextView) findViewById(R.id.bulkGoodsDetail_status_tv)).setText("住宿状态：已入住");
                } else {
                    ((TextView) findViewById(R.id.bulkGoodsDetail_status_tv)).setText("住宿状态：未入住");
                }
                ((TextView) findViewById(R.id.bulkGoodsDetail_houseType_tv)).setText("户型：" + studentBaseInfo.getHouseType());
                ((TextView) findViewById(R.id.bulkGoodsDetail_liveArea_tv)).setText("生活区：" + studentBaseInfo.getLiveArea());
                ((TextView) findViewById(R.id.bulkGoodsDetail_flat_tv)).setText("楼栋：" + studentBaseInfo.getFlat());
                ((TextView) findViewById(R.id.bulkGoodsDetail_room_tv)).setText("宿舍号：" + studentBaseInfo.getRoomName());
                ((TextView) findViewById(R.id.bulkGoodsDetail_bed_tv)).setText("床位：" + studentBaseInfo.getBedName());
                // Called only after every view is filled, so the callback can rely on the
                // displayed data.
                getInfoFinish.complete(studentBaseInfo);
            }
        }, map);
    }

    /**
     * Shows a loading dialog, then posts the token, userId and new photo URL. A return code of
     * 000000 posts MessageEvent(11) on EventBus and shows the server message with buildResult(1);
     * any other code shows it with buildResult(2).
     */
    private void changePhoto(String urlString) {
        DialogHelper.with(this).setMessage("正在验证照片...").buildLoading();
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("id", userId + "");
        map.put("headImgUrl", urlString + "");

        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/uface/user/acq", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity responseEntity) {
                super.onSuccess(call, response, responseEntity);
                if (responseEntity.getReturnCode().equals("000000")) {
                    EventBus.getDefault().post(new MessageEvent(11));
                    DialogHelper.with(StudentDetailBaseActivity.this).setMessage(responseEntity.getReturnMsg()).buildResult(1);
                } else {
                    DialogHelper.with(StudentDetailBaseActivity.this).setMessage(responseEntity.getReturnMsg()).buildResult(2);
                }
            }
        }, map);
    }

    /**
     * Has effect only if called before setContentView, which is where the flag is read.
     */
    public void setChangePhoto(boolean changePhoto) {
        ShowChangePhoto = changePhoto;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks DialogHelper to dismiss its dialog, such as one opened by changePhoto, as the
        // activity goes away.
        DialogHelper.with(this).dissmiss();
    }

    /**
     * Callback for initStudentInfo; receives the parsed entity after the views have been filled.
     */
    public interface getInfoFinish {
        void complete(StudentBaseInfo entity);
    }
}
