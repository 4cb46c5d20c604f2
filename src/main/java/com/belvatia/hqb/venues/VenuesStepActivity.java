/*
 * Collects the rest of a venue booking and submits it. On registration the activity receives two
 * sticky events: VenuesInsert gives the chosen venue and time slot, and VenuesById gives the
 * venue's device list, which becomes checkboxes. A StudentBaseInfo event fills in the applicant.
 * Dictionary pickers set the organisation type and the use. The commit button checks every
 * required field, posts the form together with the checked devices, and on success broadcasts
 * MessageEvent(13).
 */
package com.belvatia.hqb.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.ManualSearchActivity;
import com.belvatia.hqb.javabeans.DevicesBean;
import com.belvatia.hqb.javabeans.GetAparment;
import com.belvatia.hqb.javabeans.GradeByCollege;
import com.belvatia.hqb.javabeans.GroupCampus;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.VenuesById;
import com.belvatia.hqb.javabeans.VenuesInsert;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.ScreenDisplayUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VenuesStepActivity extends BaseBackActivity implements View.OnClickListener {

    private TextView venuesName;
    private TextView time;
    private EditText remark;
    private EditText useMarkDesc, orgIdentity, departName, phone;
    private TextView student, useType, apartment;
    private LinearLayout check_group;
    /**
     * Holds one checkbox per device of the venue, in the same order as they were added to
     * check_group, so insert() can walk them to find the checked ones.
     */
    private List<CheckBox> checkBoxList = new ArrayList<>();


    /**
     * Booking draft taken from the sticky VenuesInsert event. The student event and the picker
     * selections change it, and insert() reads it when building the request.
     */
    private VenuesInsert insert;
    /**
     * Venue details from the sticky VenuesById event; insert() reads only its venuesTypeId.
     */
    private VenuesById venuesById;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_venues_step);
        enableBack(true, "场馆预约");
        check_group = findViewById(R.id.check_group);
        apartment = findViewById(R.id.apartment);
        useType = findViewById(R.id.useType);
        student = findViewById(R.id.student);
        phone = findViewById(R.id.phone);
        departName = findViewById(R.id.departName);
        orgIdentity = findViewById(R.id.orgIdentity);
        useMarkDesc = findViewById(R.id.useMarkDesc);
        remark = findViewById(R.id.remark);
        venuesName = findViewById(R.id.venuesName);
        time = findViewById(R.id.time);

        // Registration comes after every findViewById because sticky events are delivered during
        // register() and their handlers write straight into these views.
        EventBus.getDefault().register(this);

        findViewById(R.id.commit).setOnClickListener(this);
        apartment.setOnClickListener(this);
        useType.setOnClickListener(this);
        student.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The commit button submits the form. The two picker fields load a dictionary first: 3
        // loads the use types and 2 loads the organisation types. The student field opens a search
        // screen.
        switch (view.getId()) {

            case R.id.commit:
                insert();
                break;
            case R.id.useType:
                getApartment(3);
                break;
            case R.id.student:
                Intent intent = new Intent(VenuesStepActivity.this, ManualSearchActivity.class);
                // Extra "type" = 8 tells the search screen which mode to open in.
                intent.putExtra("type", 8);
                startActivity(intent);
                break;
            case R.id.apartment:
                getApartment(2);
                break;
        }
    }

    private void insert() {
        // The conditions are checked in order: null, then empty, then numeric zero. A userId of
        // "0" therefore counts as no applicant chosen, so the toast shows and nothing is sent.
        if (insert.getUserId() == null || insert.getUserId().length() == 0 || Integer.parseInt(insert.getUserId()) == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择预约人");
            return;
        }
        // Each check below stops at the first missing field and shows a toast naming it, so the
        // request goes out only when all seven checks pass.
        if (phone.getText().toString() == null || phone.getText().toString().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写联系方式");
            return;
        }
        if (insert.getApplyDepart() == null || insert.getApplyDepart().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择组织类型");
            return;
        }
        if (departName.getText().toString() == null || departName.getText().toString().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写组织名称");
            return;
        }
        if (orgIdentity.getText().toString() == null || orgIdentity.getText().toString().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写组织身份");
            return;
        }
        if (insert.getUseMark() == null || insert.getUseMark().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择用途");
            return;
        }
        if (useMarkDesc.getText().toString() == null || useMarkDesc.getText().toString().length() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写具体用途");
            return;
        }
        new LoadingDialog(this, "预约").show();
        // Every value is sent as a form string; numeric ids are turned into text by string
        // concatenation.
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("venuesId", insert.getVenuesId());
        map.put("venuesName", insert.getVenuesName());
        map.put("appointmentTime", insert.getAppointmentTime());
        map.put("startTime", insert.getStartTime());
        map.put("endTime", insert.getEndTime());
        map.put("phone", phone.getText().toString());
        map.put("useMark", insert.getUseMark());
        // The remark text is sent under the key "remake", as written.
        map.put("remake", remark.getText().toString());
        List<DevicesBean> needDevices = new ArrayList<>();
        // A checkbox's view id is the device id set in Event(VenuesById), so each checked box maps
        // back to a device. For example, with devices 5 and 7 and only 7 checked, the list holds a
        // single bean with id 7 and that box's label as its name.
        for (int i = 0; i < checkBoxList.size(); i++) {
            if (checkBoxList.get(i).isChecked()) {
                DevicesBean devicesBean = new DevicesBean();
                devicesBean.setId(checkBoxList.get(i).getId());
                devicesBean.setName(checkBoxList.get(i).getText().toString());
                needDevices.add(devicesBean);
            }
        }
        // The selected devices go as one JSON string field. If none are checked, an empty JSON
        // array is sent.
        map.put("devicesJsonList", GsonUtil.getInstance().objectToJson(needDevices));
        map.put("userId", insert.getUserId());
        map.put("userName", insert.getUserName());
        map.put("userNumber", insert.getUserNumber());
        map.put("schoolCollegeId", insert.getSchoolCollegeId());
        map.put("schoolCollegeName", insert.getSchoolCollegeName());
        map.put("schoolGradeId", insert.getSchoolGradeId());
        map.put("schoolGradeName", insert.getSchoolGradeName());
        map.put("applyDepart", insert.getApplyDepart());
        map.put("departName", departName.getText().toString());
        map.put("orgIdentity", orgIdentity.getText().toString());
        map.put("useMarkDesc", useMarkDesc.getText().toString());
        map.put("venuesTypeId", venuesById.getVenuesTypeId() + "");
        // Every booking sent from this screen carries appointStatus "2".
        map.put("appointStatus", "2");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/venuesAppointment/insert", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity entity) {
                super.onSuccess(call, response, entity);
                // Only the return code "000000" counts as success. Any other code passes the
                // server's message to doCallBackRegister and skips the event broadcast.
                if (!"000000".equals(entity.getReturnCode())) {
                    CallBackData.doCallBackRegister(entity.getReturnMsg());
                    return;
                }
                // MessageEvent(13) notifies other EventBus subscribers that the booking was
                // created.
                EventBus.getDefault().post(new MessageEvent(13));
                CallBackData.doCallBack(true);
            }
        }, map);
    }

    /**
     * Type 2 asks for the venues_org_type dictionary, and any other value asks for
     * venues_use_type. The same type goes to showDialog, which decides whether the pick fills
     * applyDepart or useMark.
     */
    private void getApartment(final int type) {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("dictType", type == 2 ? "venues_org_type" : "venues_use_type");
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<GetAparment>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<GetAparment>> entity) {
                super.onSuccess(call, response, entity);
                // When the dictionary is null or empty, a toast is shown and no picker opens.
                if (entity.getParam().getList() == null || entity.getParam().getList().size() <= 0) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "所选学院没有班级信息");
                    return;
                }
                showDialog(type, entity.getParam().getList());
            }
        }, map);
    }

    /**
     * Loads the grades for the college stored in the draft and shows them in a single-column
     * picker with type 1.
     */
    private void findGrade() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("schoolCollegeId", insert.getSchoolCollegeId());
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/school/grade/findList", new mCallBack<ResponseEntity<Params<GradeByCollege>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<GradeByCollege>> entity) {
                super.onSuccess(call, response, entity);
                if (entity.getParam().getList() == null || entity.getParam().getList().size() <= 0) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "所选学院没有班级信息");
                    return;
                }
                showDialog(1, entity.getParam().getList());
            }
        }, map);
    }


    /**
     * Builds two lists in step, so that index i in both refers to the same campus. That is the
     * shape a linked two-column picker needs.
     */
    private void getCampus() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", AccountsHelper.with(this).getTOKEN());
        OkHttpManager.getInstance().postRequest("https://admin.venues-service.example/school/college/group/campus", new mCallBack<ResponseEntity<Params<GroupCampus>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<GroupCampus>> entity) {
                super.onSuccess(call, response, entity);
                List<GroupCampus> groupCampusList = new ArrayList<>();
                List groupCollegeList = new ArrayList<>();
                for (GroupCampus campus : entity.getParam().getList()) {
                    // Campuses whose college list is null or empty are dropped. This keeps the
                    // first column free of entries that have nothing under them.
                    if (campus.getList() != null) {
                        if (campus.getList().size() > 0) {
                            groupCampusList.add(campus);
                            groupCollegeList.add(campus.getList());
                        }
                    }
                }
                showDialog(0, groupCampusList, groupCollegeList);
            }
        }, map);
    }


    /**
     * Being sticky, this also runs at register() time when the event was posted before the
     * activity started. The time label reads "<appointmentTime> <startTime>-<endTime>", for
     * example "… 08:00-10:00".
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(VenuesInsert insert) {
        this.insert = insert;
        venuesName.setText(insert.getVenuesName());
        time.setText(insert.getAppointmentTime() + " " + insert.getStartTime() + "-" + insert.getEndTime());
    }

    /**
     * Not sticky, so it arrives only while the activity is registered. It fills the applicant and
     * their college and grade into the draft. Each value is concatenated with "", so a null field
     * becomes the text "null".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentBaseInfo studentBaseInfo) {
        student.setText(studentBaseInfo.getUserdetail().getRealName() + "");
        insert.setSchoolCollegeId(studentBaseInfo.getCollegeId() + "");
        insert.setSchoolCollegeName(studentBaseInfo.getCollege() + "");
        insert.setSchoolGradeId(studentBaseInfo.getGradeId() + "");
        insert.setSchoolGradeName(studentBaseInfo.getGrade() + "");
        insert.setUserId(studentBaseInfo.getUserdetail().getId() + "");
        insert.setUserName(studentBaseInfo.getUserdetail().getRealName() + "");
        insert.setUserNumber(studentBaseInfo.getUserdetail().getNumber() + "");
    }


    /**
     * Adds one checkbox to check_group for each device, using the device id as the view id so
     * insert() can recover it later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(VenuesById venuesById) {
        this.venuesById = venuesById;
        for (int i = 0; i < venuesById.getDevicesList().size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            checkBox.setText(venuesById.getDevicesList().get(i).getName().toString());
            checkBox.setTextSize(20);
            // The 20dp right padding is converted to pixels so the gap between checkboxes looks
            // the same across screen densities.
            checkBox.setPadding(0, 0, DisplayUtil.dp2px(this, 20), 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setId(venuesById.getDevicesList().get(i).getId());
            check_group.addView(checkBox);
            checkBoxList.add(checkBox);
        }
    }


    //1-班级选择
    private void showDialog(final int type, final List... lists) {
        // Hides the soft keyboard before the bottom picker opens.
        ScreenDisplayUtils.closeKeyBoard(this);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes lists[0]. Type 2 writes the picked item name to the apartment
                // view and then copies it into applyDepart. Type 3 does the same through useType
                // into useMark.
                switch (type) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        apartment.setText(((GetAparment) lists[0].get(options1)).getItemName());
                        insert.setApplyDepart(apartment.getText().toString());
                        break;
                    case 3:
                        useType.setText(((GetAparment) lists[0].get(options1)).getItemName());
                        insert.setUseMark(useType.getText().toString());
                        break;
                }
            }
        }).build();
        // One list gives a single-column picker and two lists give a linked two-column picker. Any
        // other count shows the picker with no data.
        if (lists.length == 2) {
            pvOptions.setPicker(lists[0], lists[1]);
        } else if (lists.length == 1) {
            pvOptions.setPicker(lists[0]);
        }
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
