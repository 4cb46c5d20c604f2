/*
 * Collects one visitor's details for a student's room and posts a registration request. onCreate
 * builds the relationship radio buttons and wires three listeners: the photo view keeps selectList
 * in step with deletions, the time field opens a date-and-time picker, and the commit button
 * checks the form. Valid input either goes through OssHelper, which turns the chosen local photos
 * into uploaded URLs, or skips straight to addVisitorData. addVisitorData builds the request from
 * the form and from the StudentBaseInfo passed in as the "info" extra. A successful reply posts
 * MessageEvent type 9 so that listening screens can reload.
 */
package com.belvatia.hqb.uis.visitor_register;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.beans.visitor.AddVisitorSuccessBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.DialogUtils;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.widgets.DateAndTimeWidget;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VisitorRegisterVisitorActivity extends BaseBackActivity {
    private EditText name;
    private EditText phone;
    private EditText idCard;
    private EditText remark;
    private TextView time;
    private addPhotoView addPhoto;
    private Button commit;
    private RadioGroup addVisitor;
    /**
     * Photos chosen for upload, in pick order. Picker results are appended to it, and the photo
     * view's delete callback replaces its whole contents, so after a delete it matches what the
     * view shows.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Student and room data taken from the "info" extra in onCreate; addVisitorData reads it for
     * nearly every request parameter.
     */
    private StudentBaseInfo baseInfo;
    private int relationshipType =0;//1 父母 2 亲戚 3 同学 4 老师 5 朋友 9 其他

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker's choose request is handled. New picks are
        // added to those already chosen rather than replacing them, and the photo view is then
        // redrawn from the combined list.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                selectList.addAll(images);
                addPhoto.NotifyChange(selectList);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_register_visitor);
        enableBack(true,"新增访客");
        baseInfo= (StudentBaseInfo) getIntent().getSerializableExtra("info");
        name= (EditText) findViewById(R.id.name);
        phone= (EditText) findViewById(R.id.phone);
        idCard= (EditText) findViewById(R.id.idCard);
        remark= (EditText) findViewById(R.id.remark);
        time= (TextView) findViewById(R.id.time);
        addPhoto= (addPhotoView) findViewById(R.id.addPhoto);
        commit= (Button) findViewById(R.id.commit);
        addVisitor= (RadioGroup) findViewById(R.id.addVisitor);
        List<String> visitors = new ArrayList<>();
        visitors.add("父母");
        visitors.add("老师");
        visitors.add("亲戚");
        visitors.add("同学");
        visitors.add("朋友");
        visitors.add("其他");
        // Buttons are built in code so that each id can carry its relationship code, given in
        // codes in the order of this list.
        int[] codes = {1, 4, 2, 3, 5, 9};
        // Example: the second label, at index 1, gets id codes[1] = 4. Checking it later makes
        // relationshipType 4, which is sent as userRelation.
        for (int i = 0; i < visitors.size(); i++) {
            RadioButton radioButton=new RadioButton(this);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(lp);
            radioButton.setText(visitors.get(i));
            radioButton.setTextSize(20);
            // Padding is given in dp and converted to pixels: 10dp at the top and bottom, 20dp on
            // the right and none on the left.
            radioButton.setPadding(0,DisplayUtil.dp2px(this,10f),DisplayUtil.dp2px(this,20f),DisplayUtil.dp2px(this,10f));
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            // The checked id is the relationship code. An id of 0 is never assigned.
            radioButton.setId(codes[i]);
            addVisitor.addView(radioButton);
        }
        addPhoto.initView(this,true,2);
        // When the user removes a photo, the view hands back its remaining list, which replaces
        // selectList so that removed photos are not uploaded.
        addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
            @Override
            public void delete(List<LocalMedia> localMedia) {
                selectList.clear();
                selectList.addAll(localMedia);
            }
        });
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateAndTimeWidget dateAndTimeWidget=new DateAndTimeWidget(VisitorRegisterVisitorActivity.this);
                dateAndTimeWidget.show();
                dateAndTimeWidget.setOnClickButton(new DateAndTimeWidget.OnClickButtonListener() {
                    @Override
                    public void onClickButtonListener(String date_string, String time) {
                        // The picker's date and time strings are joined with one space. This text
                        // is later sent as addTime, both inside the staff entry and as a top-level
                        // parameter.
                        VisitorRegisterVisitorActivity.this.time.setText(date_string+" "+time);
                    }
                });
                DialogUtils.fromBottom(dateAndTimeWidget);
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at submit time so that the current selection is the one addVisitorData
                // sends.
                relationshipType=addVisitor.getCheckedRadioButtonId();
                // Name, phone, ID card and remark must all be non-empty. Only after that are the
                // relationship and then the time checked, so the user sees one toast at a time.
                if (!name.getText().toString().equals("")&&
                        !phone.getText().toString().equals("")&&
                        !idCard.getText().toString().equals("")&&
                        !remark.getText().toString().equals("")){
                    // RadioGroup returns -1 when nothing is checked. Since no button is given id
                    // 0, the initial 0 is also treated as no choice.
                    if (relationshipType==0||relationshipType==-1){
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(),1,"请选择来访人关系");
                    }else if (time.getText().toString().equals("")){
                        ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(),1,"请选择入楼时间");
                    }else {
                        // With photos, the compressed paths are uploaded and registration waits
                        // for the URL list. Without photos, it registers at once with both image
                        // fields empty.
                        if (selectList.size()>0){
                            OssHelper.with(VisitorRegisterVisitorActivity.this).setList_photo(OssHelper.compressPath(selectList)).setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                                @Override
                                public void getUrlList(List<String> list) {
                                    // The first URL becomes the ID-card image, and the second,
                                    // when there is one, becomes the head image. Example: two
                                    // photos give cardImage = list[0] and headImage = list[1];
                                    // with one photo, headImage is sent as an empty string.
                                    if (list.size()>1){
                                        new LoadingDialog(VisitorRegisterVisitorActivity.this,"登记").show();
                                        addVisitorData(list.get(0),list.get(1));
                                    }else {
                                        new LoadingDialog(VisitorRegisterVisitorActivity.this,"登记").show();
                                        addVisitorData(list.get(0),"");
                                    }
                                }

                                @Override
                                public void getUrlString(String url) {

                                }
                            }).build();
                        }else {
                            new LoadingDialog(VisitorRegisterVisitorActivity.this,"登记").show();
                            addVisitorData("", "");
                        }

                    }
                }else {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(),1,"请填写完整");
                }
            }
        });
    }

    private void addVisitorData(String imgZm,String imgBm) {
        // Builds a one-element JSON array by hand. JSONObject.quote wraps each text value in
        // double quotes and escapes quotes, backslashes and control characters, so a name typed as
        // a"b is sent as "a\"b". userRelation is an unquoted number and cardType is the fixed
        // string "1".
        String staffs = "[{\"name\":" + JSONObject.quote(name.getText().toString()) + "," +
                "\"phone\":" + JSONObject.quote(phone.getText().toString()) + "," +
                "\"userRelation\":" + relationshipType + "," +
                "\"cardId\":" + JSONObject.quote(idCard.getText().toString()) + "," +
                "\"cardImage\":" + JSONObject.quote(imgZm) + "," +
                "\"headImage\":" + JSONObject.quote(imgBm) + "," +
                "\"cardType\":\"" + "1" + "\"," +
                "\"remark\":" + JSONObject.quote(remark.getText().toString()) + "," +
                "\"addTime\":" + JSONObject.quote(time.getText().toString()) +
                "}]";
        // 16 is only the initial capacity. The campus, college, grade, area, flat, room and bed
        // ids and names all come from baseInfo, with numeric ids converted by String.valueOf.
        // Visitor name, phone, time and remark repeat values that are also inside staffs.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("userId", String.valueOf(baseInfo.getUserdetail().getId()));
        map.put("schoolLiveAreaId", String.valueOf(baseInfo.getLiveAreaId()));
        map.put("schoolFlatId", String.valueOf(baseInfo.getSchoolFlatId()));
        map.put("schoolRoomId", String.valueOf(baseInfo.getSchoolRoomId()));
        map.put("schoolLiveAreaName", baseInfo.getLiveArea());
        map.put("schoolFlatName", baseInfo.getFlat());
        map.put("schoolRoomName", baseInfo.getRoomName());
        map.put("schoolBedId", String.valueOf(baseInfo.getSchoolBedId()));
        map.put("schoolBedName", baseInfo.getBedName());
        map.put("realName", baseInfo.getUserdetail().getRealName());
        map.put("userNumber", baseInfo.getUserdetail().getNumber());
        map.put("visitorName", name.getText().toString());
        map.put("visitorPhone", phone.getText().toString());
        map.put("schoolCampusId", String.valueOf(baseInfo.getSchoolCampusId()));
        map.put("schoolCampusName", baseInfo.getSchoolCampusName());
        map.put("addTime", time.getText().toString());
        map.put("remark", remark.getText().toString());
        map.put("schoolCollegeId", String.valueOf(baseInfo.getCollegeId()));
        map.put("schoolCollegeName", baseInfo.getCollege());
        map.put("schoolGradeId", String.valueOf(baseInfo.getGradeId()));
        map.put("schoolGradeName", baseInfo.getGrade());
        map.put("staffs", staffs);
        // The post is asynchronous. Its outcome is reported to CallBackData as false when
        // onFailure runs with an I/O error, or as true on success.
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/visitorRecord/insert", new mCallBack<AddVisitorSuccessBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, AddVisitorSuccessBean addVisitorSuccessBean) {
                super.onSuccess(call, response, addVisitorSuccessBean);
                CallBackData.doCallBack(true);
                // VistorAddActivity listens for type 9 and clears and refetches its visitor list
                // when it arrives.
                EventBus.getDefault().post(new MessageEvent(9));
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 1, "添加成功");
            }
        }, map);
    }
}
