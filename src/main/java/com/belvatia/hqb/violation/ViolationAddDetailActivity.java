/*
 * Registers a new disciplinary record for a student, or shows an existing one, chosen by the int
 * extra id: 0 means new, and any other value is the id of a record to display. Setup fetches the
 * type dictionary first. Its success callback fills typeMap, builds one radio button per type in
 * new mode, and only then calls next, which configures the screen for the chosen mode. In new mode
 * the commit button checks that a type and a photo are selected, uploads the photo and posts the
 * record with the first returned URL; a successful post sets result code 1 for the calling list
 * screen. In detail mode next calls getDetail, which needs typeMap already filled to show the
 * type's name.
 */
package com.belvatia.hqb.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.ViolationListBean;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.CustomRadioGroup;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 新增/详情 - 违纪记录
 */
public class ViolationAddDetailActivity extends BaseBackActivity {
    /**
     * Filled at runtime with one radio button per dictionary entry; each button's id equals its
     * child index.
     */
    private CustomRadioGroup inOrOut;
    private TextView inOrOutDetail;
    private TextView time;
    private TextView remark;
    private Button commit;
    private TextView title;
    private int id;
    private addPhotoView addPhoto;
    /**
     * Read only by setCommit in new mode, for the student's identity and room fields; the detail
     * entry point in ViolationDetailListActivity passes only the id, so this stays null there.
     */
    private StudentBaseInfo studentBaseInfo;
    /**
     * Photos chosen in the picker. The picker result appends to it, and the photo view's delete
     * callback replaces its contents.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Maps a type's item value to its display name; it is filled from the dictionary before next
     * runs.
     */
    private Map<String, String> typeMap = new HashMap<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 188 is handled. The new items are appended, and
        // the photo view is then redrawn from the whole list.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片、视频、音频选择结果回调
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            selectList.addAll(list);
            addPhoto.NotifyChange(selectList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_violation_add);
        studentBaseInfo = (StudentBaseInfo) getIntent().getSerializableExtra("userBundleIntent");
        // A missing extra defaults to 0, which selects new-record mode.
        id = getIntent().getIntExtra("id", 0);
        init();
    }

    private void init() {
        inOrOut = findViewById(R.id.inOrOut);
        inOrOutDetail = findViewById(R.id.inOrOutDetail);
        time = findViewById(R.id.time);
        remark = findViewById(R.id.remark);
        commit = findViewById(R.id.commit);
        title = findViewById(R.id.lateAddTitle_middle_tv);
        addPhoto = findViewById(R.id.addPhoto);
        title.setText(id == 0 ? "新增违纪记录" : "违纪记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The rest of the setup waits for the dictionary response, so nothing mode-specific is
        // configured here.
        getCommitSelect();
    }

    private void next() {
        if (id == 0) {
            // The pattern puts one space between the date and the time, which is the separator
            // ViolationAdapter splits addTime on. This text is what setCommit later sends as
            // addTime.
            long l = System.currentTimeMillis();
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            time.setText(simpleDateFormat.format(l));
            addPhoto.initView(ViolationAddDetailActivity.this, true, 1);
            // Keeps selectList in step with the photo view after a deletion, so the empty-photo
            // check below sees the current count.
            addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
                @Override
                public void delete(List<LocalMedia> list) {
                    selectList.clear();
                    selectList.addAll(list);
                }
            });
            commit.setVisibility(View.VISIBLE);
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A value of -1 means no radio button is checked.
                    if (inOrOut.getCheckedRadioButtonId() == -1) {
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "请选择违纪类型");
                    } else {
                        if (selectList.size() == 0) {
                            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "请上传照片");
                        } else {
                            // The upload starts only after both checks pass; the compressed paths
                            // of the selected photos are handed to OssHelper.
                            OssHelper.with(ViolationAddDetailActivity.this).setList_photo(OssHelper.compressPath(selectList))
                                    .setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                                        @Override
                                        public void getUrlString(String url) {
                                        }

                                        @Override
                                        public void getUrlList(List<String> list) {
                                            (new LoadingDialog(ViolationAddDetailActivity.this, "登记")).show();
                                            // Only the first uploaded URL is sent as discImage.
                                            setCommit(list.get(0));
                                        }
                                    }).build();

                        }
                    }
                }
            });
        } else {
            // Detail mode is read-only: the remark can't be edited, the commit button and radio
            // group are hidden, and the plain type label is shown instead.
            remark.setFocusable(false);
            remark.setFocusableInTouchMode(false);
            commit.setVisibility(View.GONE);
            inOrOut.setVisibility(View.GONE);
            inOrOutDetail.setVisibility(View.VISIBLE);
            addPhoto.initView(ViolationAddDetailActivity.this, false, 1);
            getDetail();
        }
    }

    private void setCommit(String url) {
        Map<String, String> commitMap = new HashMap<>(16);
        // Every value is built with + "", so a null from a getter is sent as the text null rather
        // than left out.
        commitMap.put("token", AccountsHelper.with(ViolationAddDetailActivity.this).getTOKEN());
        commitMap.put("userId", studentBaseInfo.getUserdetail().getId() + "");
        commitMap.put("userName", studentBaseInfo.getUserdetail().getRealName() + "");
        commitMap.put("userNumber", studentBaseInfo.getUserdetail().getNumber() + "");
        commitMap.put("userCardId", studentBaseInfo.getUserdetail().getCardId() + "");
        commitMap.put("userPhone", studentBaseInfo.getUserdetail().getPhone() + "");
        // Because each button's id was set to its index in getCommitSelect, the checked id also
        // serves as the child index. The button's tag holds the type's item value, which is what
        // gets sent.
        commitMap.put("discType", inOrOut.getChildAt(inOrOut.getCheckedRadioButtonId()).getTag().toString() + "");
        commitMap.put("discImage", url + "");
        commitMap.put("note", remark.getText().toString() + "");
        commitMap.put("schoolCampusId", studentBaseInfo.getSchoolCampusId() + "");
        commitMap.put("schoolCampusName", studentBaseInfo.getSchoolCampusName() + "");
        commitMap.put("schoolLiveAreaId", studentBaseInfo.getLiveAreaId() + "");
        commitMap.put("schoolLiveAreaName", studentBaseInfo.getLiveArea() + "");
        commitMap.put("schoolFlatId", studentBaseInfo.getSchoolFlatId() + "");
        commitMap.put("schoolFlatName", studentBaseInfo.getFlat() + "");
        commitMap.put("schoolFloorId", studentBaseInfo.getSchoolFloorId() + "");
        commitMap.put("schoolFloorName", studentBaseInfo.getSchoolFloorName() + "");
        commitMap.put("schoolRoomId", studentBaseInfo.getSchoolRoomId() + "");
        commitMap.put("schoolRoomName", studentBaseInfo.getRoomName() + "");
        commitMap.put("schoolBedName", studentBaseInfo.getBedName() + "");
        commitMap.put("schoolCollegeId", studentBaseInfo.getCollegeId() + "");
        commitMap.put("schoolCollegeName", studentBaseInfo.getCollege() + "");
        commitMap.put("schoolGradeId", studentBaseInfo.getGradeId() + "");
        commitMap.put("schoolGradeName", studentBaseInfo.getGrade() + "");
        // Uses the time filled in by next when the screen opened, not the moment of submission.
        commitMap.put("addTime", time.getText().toString() + "");
        OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/apartment/break/disc/insert", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity Info) {
                super.onSuccess(call, response, Info);
                // Result code 1 is what ViolationDetailListActivity checks before reloading its
                // list.
                ViolationAddDetailActivity.this.setResult(1);
                CallBackData.doCallBack(true);
            }
        }, commitMap);
    }

    private void getCommitSelect() {
        Map<String, String> selectMap = new HashMap<>(16);
        selectMap.put("token", AccountsHelper.with(ViolationAddDetailActivity.this).getTOKEN());
        selectMap.put("dictType", "break_disc_type");
        OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> Info) {
                super.onSuccess(call, response, Info);
                // All entries are stored in both modes, because detail mode needs the names to
                // display a record's stored type.
                for (int i = 0; i < Info.getParam().getList().size(); i++) {
                    typeMap.put(Info.getParam().getList().get(i).getItemValue(), Info.getParam().getList().get(i).getItemName());
                }
                if (id == 0) {
                    inOrOut.setVisibility(View.VISIBLE);
                    inOrOutDetail.setVisibility(View.GONE);
                    for (int i = 0; i < Info.getParam().getList().size(); i++) {
                        RadioButton button = new RadioButton(ViolationAddDetailActivity.this);
                        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        button.setLayoutParams(lp);
                        // 设置选项上的文字
                        button.setText(Info.getParam().getList().get(i).getItemName());
                        button.setTextSize(20);
                        button.setPadding(0, 0, DisplayUtil.dp2px(ViolationAddDetailActivity.this, 20), 0);
                        button.setGravity(Gravity.CENTER_VERTICAL);
                        // Using the loop index as the id keeps id and child index equal; for
                        // example, the third entry gets id 2 and sits at child 2.
                        button.setId(i);
                        button.setTag(Info.getParam().getList().get(i).getItemValue());
                        inOrOut.addView(button);
                    }
                }
                // next runs only after a successful dictionary response; if the request fails, the
                // screen stays unconfigured.
                next();
            }
        }, selectMap);
    }

    // 获取详情
    private void getDetail() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(ViolationAddDetailActivity.this).getTOKEN());
        map.put("id", id + "");
        OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/apartment/break/disc/findById", new mCallBack<ResponseEntity<Param<ViolationListBean>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<ViolationListBean>> Info) {
                super.onSuccess(call, response, Info);
                // The record stores an item value, and typeMap turns it into its name; a value not
                // in the dictionary yields null.
                inOrOutDetail.setText(typeMap.get(Info.getParam().getEntity().getDiscType()));
                remark.setText(Info.getParam().getEntity().getNote());
                remark.setHint("");
                time.setText(Info.getParam().getEntity().getAddTime());
                // The image is shown only when a path is present. That path is wrapped in a
                // LocalMedia so the same photo view used for picking can display it.
                if (!Info.getParam().getEntity().getDiscImage().equals("") && Info.getParam().getEntity().getDiscImage().length() != 0) {
                    addPhoto.setVisibility(View.VISIBLE);
                    String path = Info.getParam().getEntity().getDiscImage();
                    List<LocalMedia> list = new ArrayList<>();
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    list.add(media);
                    addPhoto.NotifyChange(list);
                }
            }
        }, map);
    }
}
