/*
 * Shows one rule-breaking goods record loaded by id and lets staff set its owner, record a claim,
 * or mark it handled. Tapping the owner field or the claim button opens SelectModeActivity, and
 * the StudentBaseInfo event that comes back is handled by Event, which fills owner and/or claimer
 * fields according to whoType set at click time and then calls saveInfo. Handling skips selection
 * and goes from a confirm dialog straight to saveInfo. Each successful update posts
 * MessageEvent(8) and reloads the record through getGoodsInfo, which redraws the texts and picks
 * visible controls from the record status. The activity is registered on EventBus from onCreate
 * until onDestroy.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.beans.illegalgoods.IllegalGoodsUnclaimedGoodsBean;
import com.belvatia.hqb.beans.late.LateRegisterDetailListDataBean;
import com.belvatia.hqb.javabeans.MessageEvent;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.DialogHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NetUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;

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

/**
 * 违章物品信息
 */
public class IllegalGoodsGoodsInfoActivity extends BaseBackActivity implements View.OnClickListener {
    /**
     * Holds the single goods picture; getGoodsInfo always hands it a one-item list.
     */
    private addPhotoView photoView;
    private TextView mIllegalGoodsGoodsInfoGoodsNameTv;
    private TextView mIllegalGoodsGoodsInfoRoomTv;
    private TextView mIllegalGoodsGoodsInfoAddTimeTv;
    private TextView mIllegalGoodsGoodsInfoTypeTv;
    private TextView mIllegalGoodsGoodsInfoRemarkTv;
    private ImageView mIllegalGoodsGoodsInfoOwnerIv;
    private TextView mIllegalGoodsGoodsInfoOwnerTv;
    /**
     * Owner and claimer values are filled from the picked student in Event; owner name and id are
     * also overwritten from the server record on every getGoodsInfo, and saveInfo sends whichever
     * set whoType calls for.
     */
    private String mOwnerName = "";
    private int mOwnerId = 0;
    private String mClaimerName = "";
    private int mClaimerId = 0;
    /**
     * Copied from getDistinguishType of the picked student and sent as claimWay.
     */
    private int mClaimType = 0;

    private String token;
    private String goodName = "";
    /**
     * Read from the "goodsId" extra; 0 means the extra was missing, and then no request is made.
     */
    private int mGoodsId;
    /**
     * Value sent as "status": 1 is set by the claim button and 2 by the dispose button, the same
     * codes getGoodsInfo shows as claimed and handled.
     */
    private int status;
    /**
     * School and owner contact fields are only filled in Event for whoType 1 or 4 and only sent by
     * saveInfo in those cases.
     */
    private int schoolCollegeId = 0;
    private int schoolGradeId = 0;
    private String ownerUserNumber = "";
    private String ownerUserPhone = "";
    private String ownerUserCardId = "";
    private String ownerUserRoom = "";
    private String schoolCollegeName = "";
    private String schoolGradeName = "";

    private Button claim;
    private Button dispose;
    private LinearLayout button;
    private LinearLayout already;//已处理
    private TextView claimName;//认领人
    private TextView addUserName; //登记人
    private TextView claimTime;//认领时间
    private TextView statusText;//状态
    /**
     * Defaults to true when the extra is absent; gates the action buttons and the owner picker
     * icon, and is forced to false once a handled record (status 2) is loaded.
     */
    private boolean canEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_goods_goods_info);
        EventBus.getDefault().register(this);
        enableBack(true, "违章物品信息");
        // Fixed to landscape for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        photoView = findViewById(R.id.illegalGoodsGoodsInfo_iv);
        mIllegalGoodsGoodsInfoGoodsNameTv = findViewById(R.id.illegalGoodsGoodsInfo_goodsName_tv);
        mIllegalGoodsGoodsInfoRoomTv = findViewById(R.id.illegalGoodsGoodsInfo_room_tv);
        mIllegalGoodsGoodsInfoAddTimeTv = findViewById(R.id.illegalGoodsGoodsInfo_addTime_tv);
        mIllegalGoodsGoodsInfoTypeTv = findViewById(R.id.illegalGoodsGoodsInfo_type_tv);
        mIllegalGoodsGoodsInfoRemarkTv = findViewById(R.id.illegalGoodsGoodsInfo_remark_tv);
        claim = findViewById(R.id.claim);
        dispose = findViewById(R.id.dispose);
        button = findViewById(R.id.button);
        already = findViewById(R.id.already);
        claimName = findViewById(R.id.claimName);
        addUserName = findViewById(R.id.addUserName);
        claimTime = findViewById(R.id.claimTime);
        statusText = findViewById(R.id.statusText);

        mIllegalGoodsGoodsInfoOwnerIv = findViewById(R.id.illegalGoodsGoodsInfo_owner_iv);
        mIllegalGoodsGoodsInfoOwnerTv = findViewById(R.id.illegalGoodsGoodsInfo_owner_tv);
        // The text and the icon open the same owner selection; which one is visible depends on
        // whether the record already has an owner.
        mIllegalGoodsGoodsInfoOwnerTv.setOnClickListener(this);
        mIllegalGoodsGoodsInfoOwnerIv.setOnClickListener(this);
        claim.setOnClickListener(this);
        dispose.setOnClickListener(this);

        photoView.initView(this, false, 1);
        photoView.setImgSize(200, 200);
        token = AccountsHelper.with(IllegalGoodsGoodsInfoActivity.this).getTOKEN();
        // A missing extra yields 0, which the check below treats as bad data.
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        canEdit = getIntent().getBooleanExtra("canEdit", true);
        // Loading needs both a network and a non-zero id; otherwise only a toast is shown and the
        // fields stay blank.
        if (NetUtils.isNetEnable(IllegalGoodsGoodsInfoActivity.this)) {
            if (mGoodsId != 0) {
                getGoodsInfo();
            } else {
                ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "数据出错");
            }
        } else {
            ToastUtils.showToastMiddle(GeeseApplicationUtils.getAppContext(), 2, "网络出错，请检查网络连接");
        }
    }

    /**
     * Remembers which action waits for a picked student: 1 set owner, 2 claim with a known owner,
     * 3 dispose, 4 claim where the claimer also becomes owner. Event and saveInfo both switch on
     * it, so it must be set before the selection returns.
     */
    private int whoType;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.illegalGoodsGoodsInfo_owner_tv:
            case R.id.illegalGoodsGoodsInfo_owner_iv:
                // Owner selection sends only owner and school fields, no status change.
                whoType = 1;
                Intent intent = new Intent(IllegalGoodsGoodsInfoActivity.this, SelectModeActivity.class);
                intent.putExtra("type", 6);
                startActivity(intent);
                break;

            //认领人
            case R.id.claim:
                // Example: if the last load gave owner name "" or id 0, whoType becomes 4 and the
                // picked claimer is saved as owner too; with name "X" and id 5 it is 2 and only
                // claim fields are sent.
                whoType = mOwnerName == null || mOwnerName.length() == 0 || mOwnerId == 0 ? 4 : 2;
                // Set now but sent only when saveInfo runs after the student comes back.
                status = 1;
                Intent intent1 = new Intent(IllegalGoodsGoodsInfoActivity.this, SelectModeActivity.class);
                intent1.putExtra("type", 6);
                startActivity(intent1);
                break;
            case R.id.dispose:
                // Disposal needs no student; the dialog's OK calls saveInfo directly, while cancel
                // just leaves whoType 3 and status 2 set for the next call.
                whoType = 3;
                status = 2;
                DialogHelper.with(IllegalGoodsGoodsInfoActivity.this)
                        .setCanceledOnTouchOutside(true)
                        .setTitle("")
                        .setMessage(goodName+"是否已处理？")
                        .buildTwoButton(new DialogHelper.twoButton() {
                            @Override
                            public void okClick(String ok) {
                                saveInfo();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        });

                break;


            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it touches views. Fields to fill are chosen by whoType as it
     * stood when the selection was started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentBaseInfo studentBaseInfo) {
        switch (whoType) {
            case 1://归还人
                // Shows the picked name at once, before the reload after saving redraws the owner
                // area from the server.
                mIllegalGoodsGoodsInfoOwnerIv.setVisibility(View.GONE);
                mIllegalGoodsGoodsInfoOwnerTv.setVisibility(View.VISIBLE);
                mIllegalGoodsGoodsInfoOwnerTv.setText(studentBaseInfo.getUserdetail().getRealName());

                schoolCollegeId = studentBaseInfo.getCollegeId();
                schoolCollegeName = studentBaseInfo.getCollege();
                schoolGradeId = studentBaseInfo.getGradeId();
                schoolGradeName = studentBaseInfo.getGrade();

                mOwnerId = studentBaseInfo.getUserdetail().getId();
                mOwnerName = studentBaseInfo.getUserdetail().getRealName();
                ownerUserNumber = studentBaseInfo.getUserdetail().getNumber();
                ownerUserPhone = studentBaseInfo.getUserdetail().getPhone();
                ownerUserCardId = studentBaseInfo.getUserdetail().getCardId();
                // Joins five parts with "-": campus A, area B, flat 3, floor 2, room 201 give
                // "A-B-3-2-201".
                ownerUserRoom = studentBaseInfo.getSchoolCampusName() + "-" + studentBaseInfo.getLiveArea() + "-" + studentBaseInfo.getFlat() + "-" + studentBaseInfo.getSchoolFloorName() + "-" + studentBaseInfo.getRoomName();
                break;
            case 2:
                mClaimerName = studentBaseInfo.getUserdetail().getRealName();
                mClaimerId = studentBaseInfo.getUserdetail().getId();
                mClaimType = studentBaseInfo.getDistinguishType();
                break;

            // Copies the same student into both the claimer fields and the owner fields, so one
            // request both assigns the owner and records the claim.
            case 4:
                mClaimerName = studentBaseInfo.getUserdetail().getRealName();
                mClaimerId = studentBaseInfo.getUserdetail().getId();
                mClaimType = studentBaseInfo.getDistinguishType();

                schoolCollegeId = studentBaseInfo.getCollegeId();
                schoolCollegeName = studentBaseInfo.getCollege();
                schoolGradeId = studentBaseInfo.getGradeId();
                schoolGradeName = studentBaseInfo.getGrade();

                mOwnerId = studentBaseInfo.getUserdetail().getId();
                mOwnerName = studentBaseInfo.getUserdetail().getRealName();
                ownerUserNumber = studentBaseInfo.getUserdetail().getNumber();
                ownerUserPhone = studentBaseInfo.getUserdetail().getPhone();
                ownerUserCardId = studentBaseInfo.getUserdetail().getCardId();
                ownerUserRoom = studentBaseInfo.getSchoolCampusName() + "-" + studentBaseInfo.getLiveArea() + "-" + studentBaseInfo.getFlat() + "-" + studentBaseInfo.getSchoolFloorName() + "-" + studentBaseInfo.getRoomName();
                break;


        }
        // Runs for every delivered StudentBaseInfo, so each selection posts an update at once with
        // no extra confirmation.
        saveInfo();
    }

    /**
     * Builds the form for the update request: token and id are always present, further keys depend
     * on whoType, and for any other value (such as the initial 0) only those two are sent.
     */
    private void saveInfo() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", token);
        map.put("id", String.valueOf(mGoodsId));

        switch (whoType) {
            case 1://归还人
                map.put("schoolCollegeId", schoolCollegeId + "");
                map.put("schoolCollegeName", schoolCollegeName);
                map.put("schoolGradeId", schoolGradeId + "");
                map.put("schoolGradeName", schoolGradeName);

                map.put("ownerUserId", String.valueOf(mOwnerId));
                map.put("ownerUserName", mOwnerName);
                map.put("ownerUserRoom", ownerUserRoom);
                map.put("ownerUserNumber", ownerUserNumber);
                map.put("ownerUserPhone", ownerUserPhone);
                map.put("ownerUserCardId", ownerUserCardId);
                break;

            case 2:
                // Sends status 1 set by the claim button, marking the record claimed.
                map.put("status", status + "");
                map.put("claimUserId", String.valueOf(mClaimerId));
                map.put("claimUserName", mClaimerName);
                // Claim time is the device time at the moment of sending, not when the claim
                // button was pressed.
                map.put("claimTime", TimeUtils.getCurrentTime_Today());
                map.put("claimWay", String.valueOf(mClaimType));
                break;

            case 3:
                // Only the status changes, to 2, which getGoodsInfo then shows as handled.
                map.put("status", status + "");
                break;
            // Union of cases 1 and 2: owner, school and claim fields in one request.
            case 4:
                map.put("schoolCollegeId", schoolCollegeId + "");
                map.put("schoolCollegeName", schoolCollegeName);
                map.put("schoolGradeId", schoolGradeId + "");
                map.put("schoolGradeName", schoolGradeName);

                map.put("ownerUserId", String.valueOf(mOwnerId));
                map.put("ownerUserName", mOwnerName);
                map.put("ownerUserRoom", ownerUserRoom);
                map.put("ownerUserNumber", ownerUserNumber);
                map.put("ownerUserPhone", ownerUserPhone);
                map.put("ownerUserCardId", ownerUserCardId);


                map.put("status", status + "");
                map.put("claimUserId", String.valueOf(mClaimerId));
                map.put("claimUserName", mClaimerName);
                map.put("claimTime", TimeUtils.getCurrentTime_Today());
                map.put("claimWay", String.valueOf(mClaimType));
                break;
            default:
                break;
        }

        // A failure only goes to the base callback and the screen stays as it was; a success
        // triggers a full reload instead of patching the views locally.
        OkHttpManager.getInstance().postRequest("https://admin.service.example/apartmentPeccancyGoodsBook/update", new mCallBack<LateRegisterDetailListDataBean>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, LateRegisterDetailListDataBean datas) {
                super.onSuccess(call, response, datas);
                // Closes any dialog DialogHelper shows for this activity, such as the disposal
                // confirmation.
                DialogHelper.with(IllegalGoodsGoodsInfoActivity.this).dissmiss();
                // Tells other EventBus subscribers that a record changed.
                EventBus.getDefault().post(new MessageEvent(8));
                getGoodsInfo();
            }
        }, map);
    }


    /**
     * Fetches the record by token and id and redraws the whole screen from it; it runs once from
     * onCreate and again after each successful save.
     */
    private void getGoodsInfo() {
        Map<String, String> map = new HashMap<>(16);
        map.put("token", token);
        map.put("id", String.valueOf(mGoodsId));
        OkHttpManager.getInstance().postRequest("https://admin.service.example/apartmentPeccancyGoodsBook/findById", new mCallBack<ResponseEntity<Param<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean>>>() {
            @Override
            protected void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            protected void onSuccess(Call call, Response response, ResponseEntity<Param<IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean>> data) {
                super.onSuccess(call, response, data);
                // Only a non-null response updates the views; otherwise the screen keeps its
                // previous state.
                if (data != null) {
                    IllegalGoodsUnclaimedGoodsBean.ParamBean.PageBean.RowsBean entity = data.getParam().getEntity();
                    final List<LocalMedia> list = new ArrayList<>();
                    LocalMedia localMedia = new LocalMedia();
                    if (!entity.getGoodsImg().equals("")) {
                        localMedia.setPath(entity.getGoodsImg());
                    }else {
                        localMedia.setPath(
                                "" + ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                                        + getResources().getResourcePackageName(R.drawable.default_avator) + '/'
                                        + getResources().getResourceTypeName(R.drawable.default_avator) + '/'
                                        + getResources().getResourceEntryName(R.drawable.default_avator));
                    }
                    list.add(localMedia);
                    photoView.NotifyChange(list);
                    // Kept for the disposal confirm message.
                    goodName=entity.getGoodsName();
                    mIllegalGoodsGoodsInfoGoodsNameTv.setText("物品名称：" + entity.getGoodsName());
                    mIllegalGoodsGoodsInfoRoomTv.setText("登记寝室：" + entity.getBookRoom());
                    mIllegalGoodsGoodsInfoAddTimeTv.setText("登记时间：" + entity.getBookTime());
                    mIllegalGoodsGoodsInfoTypeTv.setText("颜色/型号：" + entity.getGoodsSpec());
                    mIllegalGoodsGoodsInfoRemarkTv.setText("备注：" + entity.getNote());
                    // 0 is unclaimed, 1 claimed, 2 handled; any other value leaves the status area
                    // and buttons as they were.
                    switch (entity.getStatus()) {
                        case 0:
                            // Claim and dispose buttons appear only when editing is allowed, and
                            // the owner text is tappable under the same rule.
                            button.setVisibility(canEdit == true ? View.VISIBLE : View.GONE);
                            mIllegalGoodsGoodsInfoOwnerTv.setEnabled(canEdit);
                            already.setVisibility(View.GONE);
                            statusText.setText("未认领");
                            statusText.setBackgroundResource(R.drawable.status_orang);//状态
                            break;
                        case 1:
                            // A claimed record cannot be changed here: owner selection is disabled
                            // and the buttons are hidden.
                            mIllegalGoodsGoodsInfoOwnerTv.setEnabled(false);
                            button.setVisibility(View.GONE);
                            already.setVisibility(View.VISIBLE);
                            claimName.setVisibility(View.VISIBLE);
                            claimName.setText("认领人:" + entity.getClaimUserName());
                            addUserName.setText("认领登记人:" + entity.getLastUpdateUserName());
                            claimTime.setText("认领时间:" + entity.getLastUpdateTime());
                            statusText.setText("已认领");
                            statusText.setBackgroundResource(R.drawable.status_green);
                            break;

                        case 2:
                            // Clearing canEdit before the owner check below keeps the add-owner
                            // icon hidden for handled records, even if the screen was opened with
                            // editing allowed.
                            canEdit =false;
                            mIllegalGoodsGoodsInfoOwnerTv.setEnabled(false);
                            button.setVisibility(View.GONE);
                            already.setVisibility(View.VISIBLE);
                            // Handled records have no claimer, so only the registering user and
                            // time are shown.
                            claimName.setVisibility(View.GONE);
                            addUserName.setText("处理登记人:" + entity.getLastUpdateUserName());
                            claimTime.setText("处理时间:" + entity.getLastUpdateTime());
                            statusText.setText("已处理");
                            statusText.setBackgroundResource(R.drawable.status_rectangle);
                            break;

                    }

                    // These two values decide at the claim button whether a claim goes through
                    // case 2 or case 4.
                    mOwnerName = entity.getOwnerUserName();
                    mOwnerId = entity.getOwnerUserId();

                    // With no owner, the add icon appears only if editing is allowed; with an
                    // owner, the name text is shown instead.
                    if (entity.getOwnerUserName() == null || entity.getOwnerUserName().length() == 0) {
                        mIllegalGoodsGoodsInfoOwnerIv.setVisibility(canEdit == true ? View.VISIBLE : View.GONE);
                        mIllegalGoodsGoodsInfoOwnerTv.setVisibility(View.GONE);
                    } else {
                        mIllegalGoodsGoodsInfoOwnerIv.setVisibility(View.GONE);
                        mIllegalGoodsGoodsInfoOwnerTv.setVisibility(View.VISIBLE);
                        mIllegalGoodsGoodsInfoOwnerTv.setText(entity.getOwnerUserName());
                    }
                }
            }
        }, map);
    }

    /**
     * Unregisters only when registered, so a second unregister call is never made.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
