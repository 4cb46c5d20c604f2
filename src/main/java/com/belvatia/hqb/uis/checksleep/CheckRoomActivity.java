/*
 * Records a per-bed room check for one dormitory room and stores the result locally for a later
 * upload. onCreate first offers to refresh base data, and every path that goes on calls init,
 * which sets up the layout and list and loads the status choices from the server or the local
 * table. When the inherited tree reports a room click, RoomClick builds one row per bed from the
 * local bed and student tables. Each row's selection is either restored from a record saved
 * earlier or defaulted to the type whose item value is "0". Taps in typeAdapter post MessageEvent
 * 10, which drives setNum to recount the totals. save turns the rows into a checkRoomUpload,
 * stores it through checkRoomUploadHelper and moves on with NextRoom.
 */
package com.belvatia.hqb.uis.checksleep;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.FlatTreeBaseActivity;
import com.belvatia.hqb.baseActivity.GetBaseDataHelper;
import com.belvatia.hqb.db.BedsBeanDao;
import com.belvatia.hqb.db.CheckRoomTypeDao;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.db.StuInfoDao;
import com.belvatia.hqb.javabeans.BedsBean;
import com.belvatia.hqb.javabeans.CheckRoomType;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.RoomsBean;
import com.belvatia.hqb.javabeans.StuInfo;
import com.belvatia.hqb.javabeans.checkRoomStu;
import com.belvatia.hqb.javabeans.checkRoomUpload;
import com.belvatia.hqb.javabeans.checkRoomUploadLower;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.upload.checkRoomUploadHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.GsonUtil;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hooks into FlatTreeBaseActivity by overriding its FlatClick and RoomClick callbacks, setting its
 * TYPE field and calling its NextRoom after a save.
 */
public class CheckRoomActivity extends FlatTreeBaseActivity {


    private RecyclerView recyclerView;
    private checkRoomAdapter adapter;

    private TextView should, real, absent;
    private Button save;

    /**
     * The adapter is given this same list object, so RoomClick clears and refills it in place
     * rather than replacing it.
     */
    private List<checkRoomStu> list = new ArrayList<>();
    /**
     * FlatClick sets flatID and RoomClick sets roomID. save reads both, so a flat and a room must
     * have been clicked first.
     */
    private int flatID, roomID;
    private String flatName, roomName;
    private FlatTreeBeanDao flatTreeBeanDao;
    private StuInfoDao stuInfoDao;
    private CheckRoomTypeDao checkRoomTypeDao;
    /**
     * Copied into every occupied row by RoomClick. Rows built before getDataType's response
     * arrives get whatever this list holds at that moment.
     */
    private List<CheckRoomType> typeList = new ArrayList<>();
    /**
     * Number of beds in the current room that have a student; it becomes the "should" count and
     * the base that absent is worked out from.
     */
    private int overallStu = 0;
    private BedsBeanDao bedsBeanDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bedsBeanDao = GeeseApplicationUtils.getDaoSession().getBedsBeanDao();
        // Prefixes the stored last-update value so the user can judge whether a refresh is needed.
        String baseUpdateTime = "上次更新时间：" + SPUtils.read(this, "update_base_time");
        String message = baseUpdateTime + "\n注意：当楼栋、宿舍信息变更时（例如学生调宿），请务必点击确定进行更新";
        // Nothing is laid out until init runs. OK refreshes base data first and then calls init,
        // while Cancel calls init at once with the current local data.
        DialogHelper.with(this).setTitle("确定要进行基础数据更新吗？")
                .setMessage(message).buildTwoButton(new DialogHelper.twoButton() {
            @Override
            public void okClick(String name) {
                // Offline, the prompt is replaced by a Wi-Fi prompt. OK finishes the activity and
                // opens Wi-Fi settings; Cancel does nothing, so init never runs on that path.
                if (!NetUtils.isNetEnable(CheckRoomActivity.this)) {
                    DialogHelper.with(CheckRoomActivity.this).dissmiss();
                    DialogHelper.with(CheckRoomActivity.this).setTitle("")
                            .setMessage("请连接网络再次进入,点击“确定”跳转WIFI配置页面，点击“取消”自行退出。")
                            .buildTwoButton(new DialogHelper.twoButton() {
                                @Override
                                public void okClick(String name) {
                                    finish();
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                }

                                @Override
                                public void cancleClick() {

                                }
                            });

                } else {
                    DialogHelper.with(CheckRoomActivity.this).setMessage("正在同步数据，请勿关闭...").buildLoadingProgress();
                    // init is called only from the success callback, so rows are built from the
                    // freshly synced local tables.
                    GetBaseDataHelper.getBaseData(CheckRoomActivity.this, new GetBaseDataHelper.success() {
                        @Override
                        public void success() {
                            DialogHelper.with(CheckRoomActivity.this).setProgress(300);
                            init();
                        }
                    });
                }
            }

            @Override
            public void cancleClick() {
                init();
            }
        });
    }

    private void init() {
        TYPE = 0;
        setContentView(R.layout.layout_check_room);
        enableBack(true, TimeUtils.getToday());
        // Registration happens here and not in onCreate, so Event can only arrive once the count
        // views exist. onDestroy checks isRegistered because init may never have run.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recyclerView);
        should = findViewById(R.id.should);
        absent = findViewById(R.id.absent);
        real = findViewById(R.id.real);
        save = findViewById(R.id.save);

        flatTreeBeanDao = GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao();
        checkRoomTypeDao = GeeseApplicationUtils.getDaoSession().getCheckRoomTypeDao();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new checkRoomAdapter(list, this);
        recyclerView.setAdapter(adapter);
        stuInfoDao = GeeseApplicationUtils.getDaoSession().getStuInfoDao();

        // Online, the list starts empty and getDataType fills it asynchronously; offline, it comes
        // from the cached table, with a toast if that table is empty.
        if (NetUtils.isNetEnable(CheckRoomActivity.this)) {
            getDataType();
        } else {
            typeList = checkRoomTypeDao.loadAll();
            if (typeList.size() <= 0) {
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "缺少查寝状态");
            }
        }


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    public void RoomClick(int position, RoomsBean roomsBean) {
        super.RoomClick(position, roomsBean);
        if (roomsBean.getSchoolRoomId() == -1) {
            return;
        }
        roomID = (int) (long) roomsBean.getSchoolRoomId();
        roomName = roomsBean.getSchoolRoomName();

        boolean isCanSave;
        // A record saved earlier for this room is reused: its JSON list of per-student entries is
        // parsed to restore each student's chosen status.
        checkRoomUpload upload = checkRoomUploadHelper.with(this).getIsCanSave(roomID);
        List<checkRoomUploadLower> checkRoomUploadLowerList = null;
        if (upload != null) {
            Type type = new TypeToken<List<checkRoomUploadLower>>() {
            }.getType();
            checkRoomUploadLowerList = (List<checkRoomUploadLower>) GsonUtil.getInstance().jsonToObject(type, upload.getJsonStrList());
        }

        // With no saved record, saving is allowed unless the room is flagged empty; otherwise the
        // stored flag decides. Green means enabled, grey means disabled.
        if (upload == null) {
            isCanSave = !roomsBean.isEmptyRoom();

        } else {
            isCanSave = upload.getIsCanSave();
        }
        save.setBackgroundColor(isCanSave ? 0xff01bc73 : 0xfff2f2f2);
        save.setEnabled(isCanSave);

        list.clear();
        overallStu = 0;
        //查找床位信息
        List<BedsBean> bedsBeanList = bedsBeanDao
                .queryBuilder()
                .where(BedsBeanDao.Properties.RoomID.eq(roomsBean.getSchoolRoomId()))
                .list();
        // No beds shows a "空空如也！" result dialog, and the list stays empty.
        if (bedsBeanList == null || bedsBeanList.size() == 0) {
            DialogHelper.with(this).setMessage("空空如也！").buildResult(2);
        }
        for (BedsBean bedsBean : bedsBeanList) {
            checkRoomStu cls = new checkRoomStu();
            cls.setSchoolBedName(bedsBean.getSchoolBedName());
            cls.setSchoolBedID(bedsBean.getSchoolBedId());
            // Only beds with a student id count toward overallStu. The student is looked up by
            // UserId, and unique() expects a single matching row.
            if (bedsBean.getStuID() != null) {
                overallStu++;
                StuInfo stuInfo = stuInfoDao
                        .queryBuilder()
                        .where(StuInfoDao.Properties.UserId.eq(bedsBean.getStuID()))
                        .unique();

                cls.setUserId(stuInfo.getUserId());
                cls.setName(stuInfo.getUserName());
                cls.setPhone(stuInfo.getUserPhone());
                cls.setPhoto(stuInfo.getHeadImgUrl());
                cls.setNumber(stuInfo.getUserNumber());


                List<checkRoomStu.typeList> typeChosenList = new ArrayList<>();
                for (CheckRoomType type : typeList) {
                    checkRoomStu.typeList c = new checkRoomStu.typeList();
                    // Default selection: only the type with item value "0" is checked, so for
                    // types "0", "1" and "2" just "0" starts selected.
                    if (upload == null) {

                        c.setCheck(type.getItemValue().equals("0"));

                    } else {
                        // Restoring: for each saved entry with this student's id, the type whose
                        // item value equals the saved checkRoomType as text gets checked. A saved
                        // 2 checks "2", and a student with no saved entry ends up with nothing
                        // checked.
                        for (int m = 0; m < checkRoomUploadLowerList.size(); m++) {
                            if (stuInfo.getUserId() == checkRoomUploadLowerList.get(m).getUserId()) {
                                c.setCheck(type.getItemValue().equals("" + checkRoomUploadLowerList.get(m).getCheckRoomType()));
                            }
                        }
                    }
                    c.setItemValue(type.getItemValue());
                    c.setItemName(type.getItemName());
                    typeChosenList.add(c);
                }
                cls.setTypeList(typeChosenList);
            } else {
                // A userId of -1 marks an empty bed; checkRoomAdapter hides its details and save
                // skips it. The empty type list keeps setNum from counting it.
                cls.setUserId(-1L);
                cls.setName("");
                cls.setPhone("");
                cls.setTypeList(new ArrayList<checkRoomStu.typeList>());
            }
            list.add(cls);
        }
        adapter.notifyDataSetChanged();
        should.setText(overallStu + "");
        setNum();
    }

    @Override
    public void FlatClick(int id, String name) {
        // Kept only so save can look up the campus and live-area data and label the record.
        super.FlatClick(id, name);
        flatID = id;
        flatName = name;
    }

    /**
     * Posts the token and the dictionary type, and on success appends the returned choices to
     * typeList.
     */
    private void getDataType() {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountsHelper.with(this).getTOKEN());
        map.put("dictType", "check_room_type");
        OkHttpManager.getInstance().postRequest("https://admin.campus-service.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<CheckRoomType>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Params<CheckRoomType>> responseEntity) {
                super.onSuccess(call, response, responseEntity);
                if (responseEntity.getParam().getList() != null && responseEntity.getParam().getList().size() > 0) {
                    typeList.addAll(responseEntity.getParam().getList());
                    // The cached table is wiped before inserting, so it mirrors the latest server
                    // list for the next offline start.
                    checkRoomTypeDao.deleteAll();
                    checkRoomTypeDao.insertOrReplaceInTx(typeList);
                }

                // Runs after any successful response, so an empty server list with nothing cached
                // still warns the user.
                if (typeList.size() <= 0) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "缺少查寝状态");
                }

            }
        }, map);
    }

    /**
     * typeAdapter posts type 10 on every status tap; other event types are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event.getType() == 10) {
            setNum();
        }
    }

    /**
     * A row counts as real when its checked type has item value "0". The break stops any row from
     * counting twice. For example, 4 occupied beds with 3 marked "0" show real 3 and absent 1.
     */
    private void setNum() {
        int trueNum = 0;
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getTypeList().size(); j++) {
                if (list.get(i).getTypeList().get(j).isCheck() && list.get(i).getTypeList().get(j).getItemValue().equals("0")) {
                    trueNum++;
                    break;
                }
            }
        }
        real.setText(trueNum + "");
        absent.setText(overallStu - trueNum + "");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels pending OkHttp requests under this activity's class-name tag.
        OkHttpManager.getInstance().cancelTag(getLocalClassName());
        DialogHelper.with(this).dissmiss();
    }

    private void save() {
        // Builds one record for the current room, dated today.
        checkRoomUpload upload = new checkRoomUpload();
        //基础信息
        int flat = (int) flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(this.flatID)).unique().getSchoolLiveAreasID();
        int campusId = (int) flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(this.flatID)).unique().getSchoolAreasID();
        String campusName = flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(this.flatID)).unique().getSchoolAreasName();
        String liveAreaName = flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(this.flatID)).unique().getSchoolLiveAreasName();
        upload.setSchoolCampusId(campusId);
        upload.setSchoolCampusName(campusName);
        upload.setSchoolLiveareaId(flat);
        upload.setSchoolLiveAreaName(liveAreaName);
        upload.setSchoolFlatId(flatID);
        upload.setSchoolFlatName(flatName);
        upload.setSchoolRoomId(roomID);
        upload.setSchoolRoomName(roomName);
        upload.setCheckDate(TimeUtils.getToday());
        // Stored as savable, so RoomClick keeps the button enabled when this room is opened again.
        upload.setIsCanSave(true);
        List<checkRoomUploadLower> stuList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Empty beds (userId -1) produce no entry.
            if (list.get(i).getUserId() != -1) {
                checkRoomUploadLower checkRoomUploadLower = new checkRoomUploadLower();
                // The first checked type sets the entry's fields and the loop stops. A student
                // with nothing checked still gets an entry, but its fields stay unset.
                for (int j = 0; j < list.get(i).getTypeList().size(); j++) {
                    if (list.get(i).getTypeList().get(j).isCheck()) {
                        checkRoomUploadLower.setUserId((int) list.get(i).getUserId());
                        checkRoomUploadLower.setNumber(list.get(i).getNumber());
                        checkRoomUploadLower.setSchoolBedId((int) list.get(i).getSchoolBedID());
                        checkRoomUploadLower.setSchoolBedName(list.get(i).getSchoolBedName());
                        checkRoomUploadLower.setRelName(list.get(i).getName());
                        // The item value is parsed as an int, so a non-numeric value would throw
                        // NumberFormatException.
                        checkRoomUploadLower.setCheckRoomType(Integer.parseInt(list.get(i).getTypeList().get(j).getItemValue()));
                        break;
                    }
                }
                stuList.add(checkRoomUploadLower);
            }
        }
        // Stored as JSON in the same form that RoomClick parses back with TypeToken.
        upload.setJsonStrList(GsonUtil.getInstance().objectToJson(stuList));
        checkRoomUploadHelper.with(CheckRoomActivity.this).save(upload);
        FunctionHelper.with(this).setCheckRoomSync(1);
        NextRoom();

    }
}
