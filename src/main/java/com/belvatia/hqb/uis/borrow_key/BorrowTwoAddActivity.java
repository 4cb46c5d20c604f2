/*
 * Records a new key loan: the borrower's name and phone, an optional ID number, a purpose, a time,
 * a remark, photos and one or more rooms. onCreate wires the views, fills the three-level
 * building/floor/room picker from the local database and fetches the purpose options from the
 * server. Each room pick appends a display string to list and a scopesJson to list_range, and the
 * adapter draws its rows from list. On submit, isNull validates the form and any photos are
 * uploaded first. commit then posts the form with the upload's URL string and the serialised
 * scopes, and broadcasts success through EventBus.
 */
package com.belvatia.hqb.uis.borrow_key;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.db.FloorsBeanDao;
import com.belvatia.hqb.db.RoomsBeanDao;
import com.belvatia.hqb.javabeans.BuildingBean;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.FloorsBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.PickerViewBean;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.javabeans.scopesJson;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.CustomRadioGroup;
import com.belvatia.hqb.utils.DisplayUtil;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ScreenDisplayUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class BorrowTwoAddActivity extends BaseBackActivity {
    private RecyclerView recyclerView;
    private Button commit;
    private SelectRoomAdapter adapter;
    private EditText et_name, et_IDcard, et_phone, et_remark;
    private CustomRadioGroup tv_purpose;
    private TextView tv_time;
    private addPhotoView addPhoto;
    /**
     * Picker data built by setDialog: list_building[i] is a flat, list_floor[i] holds its floors
     * and list_room[i][j] holds the rooms of floor j, so the three lists must stay aligned index
     * by index for the picker's positions to map back to beans.
     */
    private List<PickerViewBean.flat> list_building = new ArrayList<>();
    private List<List<PickerViewBean.floor>> list_floor = new ArrayList<>();
    private List<List<List<PickerViewBean.room>>> list_room = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Display strings shown by the adapter; it starts with one "" placeholder that the first pick
     * removes, after which entry n describes the same room as list_range entry n.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Scopes sent as scopesJson, one entry per real room pick and none for the placeholder row.
     */
    private List<scopesJson> list_range = new ArrayList<>();
    /**
     * Photos currently attached; picker results append to it and addPhoto's delete callback
     * replaces it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // A result under request code 188 is appended to the current photos, and the
                    // photo view is refreshed with the combined list.
                    case 188:
                        selectList.addAll(PictureSelector.obtainMultipleResult(data));
                        addPhoto.NotifyChange(selectList);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_borrow);
        enableBack(true, "新增借钥匙");
        recyclerView = findViewById(R.id.recyclerView);
        commit = findViewById(R.id.commit);
        et_name = findViewById(R.id.et_name);
        et_IDcard = findViewById(R.id.et_IDcard);
        et_phone = findViewById(R.id.et_phone);
        tv_purpose = findViewById(R.id.tv_purpose);
        tv_time = findViewById(R.id.tv_time);
        et_remark = findViewById(R.id.et_remark);
        addPhoto = findViewById(R.id.addPhoto);

        addPhoto.initView(this, true, 3);
        // Deleting in the photo view hands back the photos that remain, and they replace
        // selectList so the upload matches what is shown.
        addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
            @Override
            public void delete(List<LocalMedia> list) {
                selectList.clear();
                selectList.addAll(list);
            }
        });

        // The time starts as today's value from TimeUtils and is sent unchanged as lendTime.
        tv_time.setText(TimeUtils.getCurrentTime_Today());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is given the same list object, so edits to list followed by
        // notifyDataSetChanged redraw the rows.
        adapter = new SelectRoomAdapter(list);
        adapter.setClick(new SelectRoomAdapter.OnClick() {
            @Override
            public void OnclickAdd() {
                showDialog();
            }

            @Override
            public void OnclickReduce(int position) {
                // The last row is never removed, so at least one row always shows; removing the
                // same position from list and list_range keeps the two aligned once the
                // placeholder is gone.
                if (list.size() == 1) return;
                list.remove(position);
                list_range.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        // Placeholder so that one empty room row shows before any pick.
        list.add("");
        adapter.notifyDataSetChanged();

        // Picker data is loaded here, before any click can reach showDialog, because the picker
        // takes these lists when it is first built.
        setDialog();

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isNull has already shown a toast for the first missing field when it returns
                // true.
                if (isNull()) return;

                // With photos attached, commit runs only from the upload's URL-string callback;
                // getUrlList does nothing here.
                if (selectList.size() > 0) {
                    OssHelper.with(BorrowTwoAddActivity.this).setList_photo(OssHelper.compressPath(selectList)).setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                        @Override
                        public void getUrlString(String urlString) {
                            commit(urlString);
                        }

                        @Override
                        public void getUrlList(List<String> url) {
                        }
                    }).build();
                } else {
                    // Without photos the form goes out at once, and the empty string makes commit
                    // leave out idPhotoes.
                    commit("");
                }
            }
        });

        getCommitSelect();
    }

    /**
     * Closes the keyboard so it does not cover the picker, then builds the picker once and reuses
     * it on later opens with the lists passed to setPicker.
     */
    private void showDialog() {
        ScreenDisplayUtils.closeKeyBoard(this);
        if (pvOptions == null) {
            //条件选择器初始化
            pvOptions = new OptionsPickerBuilder(BorrowTwoAddActivity.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    //返回的分别是三个级别的选中位置
                    String tx = list_building.get(options1).getSchoolCampusName() + "-"
                            + list_building.get(options1).getSchoolLiveAreasName() + "-" + list_building.get(options1).getSchoolFlatName() + "-"
                            + list_floor.get(options1).get(options2).getSchoolFloorName() + "-" + list_room.get(options1).get(options2).get(option3).getSchoolRoomName();
                    // When both floor and room are the "全部" entries, the room part is dropped, so
                    // "CampusA-Area1-Flat3-全部-全部" becomes "CampusA-Area1-Flat3-全部"; a real room
                    // under a "全部" floor keeps all five parts.
                    if (list_floor.get(options1).get(options2).getSchoolFloorName().equals("全部") &&
                            list_room.get(options1).get(options2).get(option3).getSchoolRoomName().equals("全部")) {
                        tx = list_building.get(options1).getSchoolCampusName() + "-"
                                + list_building.get(options1).getSchoolLiveAreasName() + "-" + list_building.get(options1).getSchoolFlatName() + "-"
                                + list_floor.get(options1).get(options2).getSchoolFloorName();
                    }
                    // The first real pick replaces the "" placeholder; later picks just append.
                    if (list.get(0).equals("")) list.remove(0);
                    // Ids and names of every level are copied into the scope, including id 0 when
                    // a "全部" entry was picked.
                    scopesJson json = new scopesJson();
                    json.setSchoolCampusId(list_building.get(options1).getSchoolCampusId());
                    json.setSchoolCampusName(list_building.get(options1).getSchoolCampusName());
                    json.setSchoolLiveAreasID(list_building.get(options1).getSchoolLiveAreasID());
                    json.setSchoolLiveAreasName(list_building.get(options1).getSchoolLiveAreasName());
                    json.setSchoolFlatId(list_building.get(options1).getSchoolFlatId());
                    json.setSchoolFlatName(list_building.get(options1).getSchoolFlatName());
                    json.setSchoolFloorId(list_floor.get(options1).get(options2).getSchoolFloorId());
                    json.setSchoolFloorName(list_floor.get(options1).get(options2).getSchoolFloorName());
                    json.setSchoolRoomId(list_room.get(options1).get(options2).get(option3).getSchoolRoomId());
                    json.setSchoolRoomName(list_room.get(options1).get(options2).get(option3).getSchoolRoomName());
                    list_range.add(json);
                    list.add(tx);
                    adapter.notifyDataSetChanged();
                }
            }).build();

            pvOptions.setPicker(list_building, list_floor, list_room);//三级选择器
        }

        pvOptions.show();
    }

    /**
     * Fetches the purpose options using the token and the dictType lend_key_purpose; a failure
     * only reaches the base callback, which leaves the group with no buttons.
     */
    private void getCommitSelect() {
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("dictType", "lend_key_purpose");
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<getCommit>> paramsResponseEntity) {
                super.onSuccess(call, response, paramsResponseEntity);
                // Each returned item becomes one radio button in tv_purpose, in the server's
                // order.
                for (int i = 0; i < paramsResponseEntity.getParam().getList().size(); i++) {
                    RadioButton radioButton = new RadioButton(BorrowTwoAddActivity.this);
                    radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    radioButton.setText(paramsResponseEntity.getParam().getList().get(i).getItemName());
                    radioButton.setTextSize(20);
                    // Padding is 0 on the left, 10dp on the top, 20dp on the right and 10dp on the
                    // bottom, each converted to pixels.
                    radioButton.setPadding(0, DisplayUtil.dp2px(BorrowTwoAddActivity.this, 10), DisplayUtil.dp2px(BorrowTwoAddActivity.this, 20), DisplayUtil.dp2px(BorrowTwoAddActivity.this, 10));
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                    // The id is the button's 0-based position, which commit relies on: it reads
                    // the child at the checked id, so id 2 gives the third button's text.
                    radioButton.setId(i);
                    tv_purpose.addView(radioButton);
                }
            }
        }, params);
    }

    /**
     * Builds the picker's three parallel lists from the local database: one entry per stored
     * building, its floors found by BuildID, and each floor's rooms found by FloorID.
     */
    private void setDialog() {
        List<BuildingBean> list_build = GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().loadAll();
        for (int i = 0; i < list_build.size(); i++) {
            List<List<PickerViewBean.room>> r_l2 = new ArrayList<>();
            List<PickerViewBean.floor> f_l2 = new ArrayList<>();

            List<FloorsBean> list_floors2 = GeeseApplicationUtils.getDaoSession().getFloorsBeanDao().queryBuilder().
                    where(FloorsBeanDao.Properties.BuildID.eq(list_build.get(i).getSchoolFlatId())).
                    list();
            // A "全部" floor with id 0 is put first for every building, so floor index 0 in the
            // picker is always that entry.
            FloorsBean l_1 = new FloorsBean();
            l_1.setSchoolFloorId(0L);
            l_1.setSchoolFloorName("全部");
            list_floors2.add(0, l_1);
            for (int j = 0; j < list_floors2.size(); j++) {
                List<PickerViewBean.room> r_1 = new ArrayList<>();
                // Each floor's room list likewise starts with a "全部" room of id 0; for the id-0
                // floor, the query then adds any rooms stored under FloorID 0.
                r_1.add(new PickerViewBean.room(0, "全部"));
                List<RoomsBean> list_room = GeeseApplicationUtils.getDaoSession().getRoomsBeanDao().queryBuilder().
                        where(RoomsBeanDao.Properties.FloorID.eq(list_floors2.get(j).getSchoolFloorId())).
                        list();
                for (int k = 0; k < list_room.size(); k++) {
                    r_1.add(new PickerViewBean.room(list_room.get(k).getSchoolRoomId().intValue(), list_room.get(k).getSchoolRoomName()));
                }
                r_l2.add(r_1);
                f_l2.add(new PickerViewBean.floor(list_floors2.get(j).getSchoolFloorId().intValue(), list_floors2.get(j).getSchoolFloorName()));
            }
            // Outside the floor loop, list_room names the field again rather than the loop's local
            // query result.
            list_room.add(r_l2);
            list_floor.add(f_l2);

            // Campus and live-area ids and names come from the FlatTreeBean whose Id equals the
            // building's flat id.
            FlatTreeBean flat = GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao().queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(list_build.get(i).getSchoolFlatId().intValue())).unique();
            PickerViewBean.flat flat2 = new PickerViewBean.flat(list_build.get(i).getSchoolFlatId().intValue(), list_build.get(i).getSchoolFlatName());
            flat2.setSchoolCampusId(flat.getSchoolAreasID());
            flat2.setSchoolCampusName(flat.getSchoolAreasName());
            flat2.setSchoolLiveAreasID(flat.getSchoolLiveAreasID());
            flat2.setSchoolLiveAreasName(flat.getSchoolLiveAreasName());
            list_building.add(flat2);
        }
    }

    private void commit(String picture) {
        // Only numbers longer than 11 characters are refused, e.g. a 12-digit entry; shorter
        // numbers pass.
        if (et_phone.getText().toString().length() > 11) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写正确手机号");
            return;
        }
        // A loading dialog is shown before the request is sent.
        new LoadingDialog(this, "提交").show();
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(this).getTOKEN());
        params.put("realName", "" + et_name.getText().toString());
        params.put("phone", "" + et_phone.getText().toString());
        // ID number, remark and photo URLs are sent only when non-empty; name, phone, purpose,
        // time and scopes are always sent.
        if (et_IDcard.getText().toString().length() > 0)
            params.put("idcard", "" + et_IDcard.getText().toString());
        // Uses the checked id as a child index, which matches the ids assigned in getCommitSelect.
        params.put("purpose", "" + ((RadioButton) tv_purpose.getChildAt(tv_purpose.getCheckedRadioButtonId())).getText().toString());
        params.put("lendTime", "" + tv_time.getText().toString());
        if (et_remark.getText().toString().length() > 0)
            params.put("note", "" + et_remark.getText().toString());//备注信息
        if (picture.length() > 0)
            params.put("idPhotoes", picture);
        // Every picked scope is sent as a JSON array built from list_range.
        params.put("scopesJson", GsonUtil.getInstance().objectToJson(list_range));
        OkHttpManager.getInstance().postRequest("https://admin.apartment-service.example/apartment/lend/key/insert", new mCallBack<ResponseEntity>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                CallBackData.doCallBack(false);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity request_data_bean) {
                super.onSuccess(call, response, request_data_bean);
                // Any return code other than "000000" passes the server's message to CallBackData
                // and skips the success event.
                if (!"000000".equals(request_data_bean.getReturnCode())) {
                    CallBackData.doCallBackRegister(request_data_bean.getReturnMsg());
                    return;
                }
                // MessageEvent(6) is broadcast before CallBackData is told of success.
                EventBus.getDefault().post(new MessageEvent(6));
                CallBackData.doCallBack(true);
            }
        }, params);
    }

    /**
     * Returns true when the form cannot be sent, checking name, phone, rooms and purpose in that
     * order; ID number and remark are optional.
     */
    private boolean isNull() {
        if (et_name.getText().toString().equals("")) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写姓名");
            return true;
        }
        if (et_phone.getText().toString().equals("")) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写联系电话");
            return true;
        }
        // list_range is empty until a real room is picked, so the placeholder row alone fails this
        // check.
        if (list_range.size() == 0) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择所借寝室");
            return true;
        }
        // A checked id of -1 means no purpose button is selected.
        if (tv_purpose.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请选择钥匙用途");
            return true;
        }
        return false;
    }
}
