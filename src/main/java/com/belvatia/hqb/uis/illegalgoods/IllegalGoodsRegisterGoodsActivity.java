/*
 * Form for registering one violation item in a room whose flat, floor and room ids and names
 * arrive as intent extras. Photos come back through onActivityResult, and the owner comes back
 * through a StudentBaseInfo EventBus event after SelectModeActivity opens. On commit the name and
 * at least one photo are required. The record is then built from the form, the extras and the
 * campus and live-area data of the matching local flat tree row. It is passed to
 * illegalGoodUploadHelper, followed by CallBackData.doCallBack(true) and an illegal-goods sync
 * flag of 1.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.db.FlatTreeBeanDao;
import com.belvatia.hqb.javabeans.FlatTreeBean;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.illegalUpload;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.upload.illegalGoodUploadHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.LoadingDialog;
import com.belvatia.hqb.utils.OssHelper;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IllegalGoodsRegisterGoodsActivity extends BaseBackActivity {
    private int flatId;
    private String flatName;
    private int floorId;
    private String floorName;
    private int roomId;
    private String roomName;
    private FlatTreeBeanDao flatTreeBeanDao;

    private EditText name;
    private TextView time;
    private EditText shape;
    private EditText remark;
    private Button commit;
    private addPhotoView addPhoto;
    private TextView ownerUserName;
    /**
     * A value of 0 means no owner was picked. It is sent as 0 if Event never fires.
     */
    private int ownerUserId = 0;

    /**
     * Photos chosen so far. It is kept in step with addPhoto: onActivityResult appends to it and
     * the delete callback replaces it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Picker results are appended to the existing selection rather than replacing it,
                // and the view is refreshed with the whole list.
                if (resultCode == RESULT_OK) {
                    List<LocalMedia> reslutPhoto = PictureSelector.obtainMultipleResult(data);
                    selectList.addAll(reslutPhoto);
                    addPhoto.NotifyChange(selectList);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_goods_register_goods);
        enableBack(true, "添加违章物品");
        EventBus.getDefault().register(this);

        // Missing extras give 0 for ids and null for names. These go unchanged into the saved
        // record.
        flatId = getIntent().getIntExtra("flatId", 0);
        flatName = getIntent().getStringExtra("flatName");
        floorId = getIntent().getIntExtra("floorId", 0);
        floorName = getIntent().getStringExtra("floorName");
        roomId = getIntent().getIntExtra("roomId", 0);
        roomName = getIntent().getStringExtra("roomName");


        name = findViewById(R.id.name);
        time = findViewById(R.id.time);
        shape = findViewById(R.id.shape);
        remark = findViewById(R.id.remark);
        commit = findViewById(R.id.commit);
        addPhoto = findViewById(R.id.addPhoto);
        ownerUserName = findViewById(R.id.ownerUserName);
        flatTreeBeanDao = GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao();

        ownerUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IllegalGoodsRegisterGoodsActivity.this, SelectModeActivity.class);
                // With type 6, the chosen student does not come back as an activity result but
                // through Event(StudentBaseInfo).
                intent.putExtra("type", 6);
                startActivity(intent);
            }
        });

        addPhoto.initView(this, true, 1);
        addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
            @Override
            public void delete(List<LocalMedia> list) {
                // The list is replaced wholesale, so selectList holds exactly what the view still
                // shows after a deletion.
                selectList.clear();
                selectList.addAll(list);
            }
        });

        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//日期格式
        // The time is set once when the screen opens. bookTime later reads this TextView, so the
        // record carries the opening time in yyyy-MM-dd HH:mm:ss form, not the commit time.
        time.setText(format.format(currentTimeMillis));

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the name and a photo are checked. Spec, remark and owner may be left empty.
                if (name.getText().toString().length() == 0 || selectList.size() == 0) {
                    ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "请填写完整并上传照片");
                    return;
                }
                new LoadingDialog(IllegalGoodsRegisterGoodsActivity.this, "登记").show();

                illegalUpload bean = new illegalUpload();
                bean.setGoodsName(name.getText().toString());
                bean.setGoodsSpec(shape.getText().toString());
                bean.setBookTime(time.getText().toString());
                bean.setNote(remark.getText().toString());

                // Only the first compressed path is stored, however many photos are selected.
                bean.setGoodsImg(OssHelper.compressPath(selectList).get(0));

                //设置宿舍树
                FlatTreeBean flatTreeBean;
                // Campus and live-area data are not passed in the intent. They are looked up from
                // the local flat tree row whose Id equals flatId.
                flatTreeBean = flatTreeBeanDao.queryBuilder().where(FlatTreeBeanDao.Properties.Id.eq(flatId)).unique();

                bean.setSchoolCampusId(flatTreeBean.getSchoolAreasID());
                bean.setSchoolCampusName(flatTreeBean.getSchoolAreasName());
                bean.setSchoolLiveAreaId(flatTreeBean.getSchoolLiveAreasID());
                bean.setSchoolLiveAreaName(flatTreeBean.getSchoolLiveAreasName());

                bean.setSchoolFlatId(flatId);
                bean.setSchoolFlatName(flatName);
                bean.setSchoolFloorId(floorId);
                bean.setSchoolFloorName(floorName);
                bean.setSchoolRoomId(roomId);
                bean.setSchoolRoomName(roomName);
                // House type is always sent as id 0 with an empty name.
                bean.setSchoolHouseTypeId(0);
                bean.setSchoolHouseTypeName("");

                bean.setOwnerUserId(ownerUserId);
                bean.setOwnerUserName(ownerUserName.getText().toString());
                // New records get status 0, the same status value the unclaimed list requests.
                bean.setStatus(0);

                illegalGoodUploadHelper.with(IllegalGoodsRegisterGoodsActivity.this).save(bean);

                CallBackData.doCallBack(true);
                FunctionHelper.with(IllegalGoodsRegisterGoodsActivity.this).setIllegalGoodsSync(1);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentBaseInfo studentBaseInfo) {
        // Each event overwrites both the shown name and the id that will be sent, so the last
        // selection wins.
        ownerUserName.setText(studentBaseInfo.getUserdetail().getRealName());
        ownerUserId = studentBaseInfo.getUserdetail().getId();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
