/*
 * Registers a new bulk-goods item for the student passed in the intent. onCreate finds the views
 * and builds two fixed in/out radio buttons. It also stamps the current time and starts a
 * dictionary request that fills the goods-name radio group. The plus and minus icons change a
 * count that cannot drop below 1. The confirm button checks both radio groups and copies the form
 * into fields. It then either uploads the selected photos through OssHelper first, using the first
 * returned URL, or goes straight to addBulkGoods. That method posts the form with the student's
 * housing and profile details, and on success sets result code 1 and reports true through
 * CallBackData.
 */
package com.belvatia.hqb.uis.bulkgoods;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.javabeans.StudentBaseInfo;
import com.belvatia.hqb.javabeans.getCommit;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Params;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.CallBackData;
import com.belvatia.hqb.utils.DisplayUtil;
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

public class GoodsAddActivity extends BaseBackActivity implements View.OnClickListener {

    private Button mBulkGoodsRegisterGoodsMakeSureBtn;
    private RadioGroup mBulkGoodsRegisterGoodsGoodsEt;
    private TextView mBulkGoodsRegisterGoodsTimeTv;
    private EditText mBulkGoodsRegisterGoodsRemarkEt;
    private EditText mBulkGoodsRegisterGoodsGoodsTypeEt;
    private TextView mBulkGoodsRegisterGoodsNumberTv;
    private ImageView mBulkGoodsRegisterGoodsNumberReduceIv;
    private ImageView mBulkGoodsRegisterGoodsNumberAddIv;
    private RadioGroup outIn;
    private addPhotoView addPhoto;
    /**
     * Supplied by the caller under "userBundleIntent". addBulkGoods reads many values from it and
     * from its userdetail, so the caller must pass it.
     */
    private StudentBaseInfo bulkGoodsUserInfoBean;

    private String goodsName;
    /**
     * Starts at 1 and is written into the count label on every change. At submit it is parsed back
     * from that label.
     */
    private int goodsNumber = 1;
    private String goodsType;
    private String goodsRemark;
    private String token;
    /**
     * Sent as the goodsImg value. It stays empty unless a photo upload has returned a URL.
     */
    private String imgPath="";
    /**
     * Photos picked so far. Picker results are appended to it, the delete callback replaces it,
     * and a non-empty list makes confirm upload before registering.
     */
    private List<LocalMedia> selectList=new ArrayList<>();
    private String goodsAddTime;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK&&requestCode==188) {
            // New picks are appended, not swapped in, so earlier photos stay and NotifyChange
            // always receives the whole list.
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            addPhoto.NotifyChange(selectList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_goods_register_goods);
        enableBack(true,"新增大宗物品");
        bulkGoodsUserInfoBean = (StudentBaseInfo) getIntent().getSerializableExtra("userBundleIntent");
        token = AccountsHelper.with(GoodsAddActivity.this).getTOKEN();
        addPhoto = (addPhotoView) findViewById(R.id.addPhoto);
        mBulkGoodsRegisterGoodsMakeSureBtn = (Button) findViewById(R.id.bulkGoodsRegisterGoods_makeSure_btn);
        mBulkGoodsRegisterGoodsMakeSureBtn.setOnClickListener(this);
        mBulkGoodsRegisterGoodsTimeTv = (TextView) findViewById(R.id.bulkGoodsRegisterGoods_time_tv);
        mBulkGoodsRegisterGoodsRemarkEt = (EditText) findViewById(R.id.bulkGoodsRegisterGoods_remark_et);
        mBulkGoodsRegisterGoodsGoodsTypeEt = (EditText) findViewById(R.id.bulkGoodsRegisterGoods_goodsType_et);
        mBulkGoodsRegisterGoodsNumberAddIv = (ImageView) findViewById(R.id.bulkGoodsRegisterGoods_numberAdd_iv);
        mBulkGoodsRegisterGoodsNumberAddIv.setOnClickListener(this);
        mBulkGoodsRegisterGoodsNumberTv = (TextView) findViewById(R.id.bulkGoodsRegisterGoods_goodsNumber_tv);
        mBulkGoodsRegisterGoodsNumberReduceIv = (ImageView) findViewById(R.id.bulkGoodsRegisterGoods_numberReduce_iv);
        mBulkGoodsRegisterGoodsNumberReduceIv.setOnClickListener(this);
        mBulkGoodsRegisterGoodsGoodsEt = (RadioGroup) findViewById(R.id.bulkGoodsRegisterGoods_goods_et);
        outIn = (RadioGroup) findViewById(R.id.outIn);
        // Built in code so the button ids can be fixed. outIn.getCheckedRadioButtonId() then gives
        // the passType value directly, or -1 when nothing is chosen.
        List<String> list = new ArrayList<>();
        list.add("入楼");
        list.add("出楼");
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(list.get(i));
            radioButton.setTextSize(20);
            radioButton.setPadding(0, DisplayUtil.dp2px(this, 10f), DisplayUtil.dp2px(this, 20f), DisplayUtil.dp2px(this, 10f));
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            // the button id is sent as passType: 2 = in, 1 = out
            radioButton.setId(i == 0 ? 2 : 1);
            outIn.addView(radioButton);
        }
        // The opening time is shown in the label and read back from it at submit. The outTime sent
        // is therefore the moment the screen opened, formatted as year-month-day
        // hour:minute:second.
        long time = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mBulkGoodsRegisterGoodsTimeTv.setText(sdf.format(time));
        addPhoto.initView(this, true, 1);
        // After a delete, selectList is replaced with the view's remaining photos, so the upload
        // matches what the user still sees.
        addPhoto.setDeletePhoto(new addPhotoView.deletePhoto() {
            @Override
            public void delete(List<LocalMedia> list) {
                selectList.clear();
                selectList.addAll(list);
            }
        });
        // The goods-name buttons arrive asynchronously. Until this request succeeds the group is
        // empty, and confirm can only show the choose-name toast.
        getCommitSelect();
    }


    private void addBulkGoods() {
        final Map<String, String> params = new HashMap<>(16);
        params.put("token", token);
        // keyword and goodsName both carry the selected name.
        params.put("keyword", goodsName);
        params.put("schoolLiveAreaId", String.valueOf(bulkGoodsUserInfoBean.getLiveAreaId()));
        params.put("schoolLiveAreaName", bulkGoodsUserInfoBean.getLiveArea());// 园区名称
        params.put("schoolFlatId", String.valueOf(bulkGoodsUserInfoBean.getSchoolFlatId()));
        params.put("schoolFlatName", bulkGoodsUserInfoBean.getFlat()); // 公寓名称
        params.put("schoolRoomId", String.valueOf(bulkGoodsUserInfoBean.getSchoolRoomId()));
        params.put("schoolRoomName", bulkGoodsUserInfoBean.getRoomName()); // 房间名称
        // The house-type id is sent empty, while its name comes from the student record.
        params.put("schoolHouseTypeId", "");
        params.put("schoolHouseTypeName", bulkGoodsUserInfoBean.getHouseType());
        params.put("goodsName", goodsName);
        // Goes out as decimal text; for example, a count of 3 is sent as "3".
        params.put("goodsNum", "" + goodsNumber);
        params.put("goodsSpec", goodsType);
        params.put("goodsImg", imgPath);
        params.put("outReason", goodsRemark);
        params.put("outTime", goodsAddTime);
        params.put("userId", String.valueOf(bulkGoodsUserInfoBean.getUserdetail().getId()));
        params.put("userNumber", bulkGoodsUserInfoBean.getUserdetail().getNumber());
        params.put("userName", bulkGoodsUserInfoBean.getUserdetail().getRealName());
        params.put("schoolBedId", String.valueOf(bulkGoodsUserInfoBean.getSchoolBedId()));
        params.put("schoolBedName", bulkGoodsUserInfoBean.getBedName());
        params.put("education", bulkGoodsUserInfoBean.getEducation());
        // Gives 1 for out or 2 for in, from the ids set in onCreate. onClick only calls this
        // method after checking the value is not -1.
        params.put("passType", String.valueOf(outIn.getCheckedRadioButtonId()));
        params.put("schoolCollegeId", ""+bulkGoodsUserInfoBean.getCollegeId());
        params.put("schoolCollegeName", bulkGoodsUserInfoBean.getCollege());
        params.put("schoolGradeId", ""+bulkGoodsUserInfoBean.getGradeId());
        params.put("schoolGradeName", bulkGoodsUserInfoBean.getGrade());
        params.put("userPhone", bulkGoodsUserInfoBean.getUserdetail().getPhone());
        params.put("schoolCampusId", ""+bulkGoodsUserInfoBean.getSchoolCampusId());
        params.put("schoolCampusName", bulkGoodsUserInfoBean.getSchoolCampusName());
        OkHttpManager
                .getInstance()
                .postRequest("https://admin.apartment.example/apartmentBulkGoodsBook/insert", new mCallBack<ResponseEntity>() {
                    @Override
                    protected void onFailure(final Call call, final IOException e) {
                        super.onFailure(call, e);
                        // A network failure reports false to CallBackData.
                        CallBackData.doCallBack(false);
                    }

                    @Override
                    protected void onSuccess(final Call call, final Response response, final ResponseEntity mResponseEntity) {
                        super.onSuccess(call, response, mResponseEntity);
                        // Result code 1 is RESULT_FIRST_USER, not RESULT_OK (-1), so the calling
                        // screen must check for 1.
                        GoodsAddActivity.this.setResult(1);
                        CallBackData.doCallBack(true);
                    }
                }, params);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getCommitSelect() {
        final Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(GoodsAddActivity.this).getTOKEN());
        // The dictType value chooses which dictionary list the server returns; here it is the
        // bulk-goods names.
        params.put("dictType", "bulk_goods");
        OkHttpManager
                .getInstance()
                .postRequest("https://admin.apartment.example/sys/dict/data/findList", new mCallBack<ResponseEntity<Params<getCommit>>>() {
                    @Override
                    protected void onFailure(final Call call, final IOException e) {
                        super.onFailure(call, e);
                    }

                    @Override
                    protected void onSuccess(final Call call, final Response response, final ResponseEntity<Params<getCommit>> param) {
                        super.onSuccess(call, response, param);
                        // Adds one radio button per dictionary entry, in the order the server
                        // returns them.
                        for (int i = 0; i < param.getParam().getList().size(); i++) {
                            RadioButton radioButton = new RadioButton(GoodsAddActivity.this);
                            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            radioButton.setLayoutParams(layoutParams);
                            radioButton.setText(param.getParam().getList().get(i).getItemName());
                            radioButton.setTextSize(20);
                            radioButton.setPadding(0, DisplayUtil.dp2px(GoodsAddActivity.this, 10f), DisplayUtil.dp2px(GoodsAddActivity.this, 20f), DisplayUtil.dp2px(GoodsAddActivity.this, 10f));
                            radioButton.setGravity(Gravity.CENTER_VERTICAL);
                            // the id doubles as the child index when reading the selection
                            radioButton.setId(i);
                            // addView appends, so button i lands at child index i. This holds only
                            // while the group has no other children and this request fills it
                            // once.
                            mBulkGoodsRegisterGoodsGoodsEt.addView(radioButton);
                        }

                    }
                }, params);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bulkGoodsRegisterGoods_numberAdd_iv:
                // There is no upper limit; each tap adds one.
                goodsNumber = goodsNumber + 1;
                mBulkGoodsRegisterGoodsNumberTv.setText(String.valueOf(goodsNumber));
                break;
            case R.id.bulkGoodsRegisterGoods_numberReduce_iv:
                // Keeps the count at 1 or more. At 1 a toast is shown and the value stays; from 3
                // a tap gives 2.
                if (goodsNumber == 1) {
                    ToastUtils.showToastMiddle(GoodsAddActivity.this, 1,"物品数量最少为1");
                } else {
                    goodsNumber = goodsNumber - 1;
                    mBulkGoodsRegisterGoodsNumberTv.setText(String.valueOf(goodsNumber));
                }
                break;
            case R.id.bulkGoodsRegisterGoods_makeSure_btn:
                // -1 means no button is checked. The goods name is checked before the direction,
                // so only the first missing choice is reported.
                if (mBulkGoodsRegisterGoodsGoodsEt.getCheckedRadioButtonId() == -1) {
                    ToastUtils.showToastMiddle(GoodsAddActivity.this, 2,"请选择物品名称");
                   }else if(outIn.getCheckedRadioButtonId()==-1){
                    ToastUtils.showToastMiddle(GoodsAddActivity.this, 2,"请选择出入类型");
                }  else {
                    // The checked id is used as a child index, which depends on ids 0..n-1
                    // matching positions in the group.
                    goodsName = ((RadioButton) mBulkGoodsRegisterGoodsGoodsEt.getChildAt(mBulkGoodsRegisterGoodsGoodsEt.getCheckedRadioButtonId())).getText().toString();
                    // Parses the label, which always holds the last goodsNumber written, so the
                    // value does not change.
                    goodsNumber = Integer.parseInt(mBulkGoodsRegisterGoodsNumberTv.getText().toString().trim());
                    goodsType = mBulkGoodsRegisterGoodsGoodsTypeEt.getText().toString().trim();
                    goodsAddTime = mBulkGoodsRegisterGoodsTimeTv.getText().toString().trim();
                    goodsRemark = mBulkGoodsRegisterGoodsRemarkEt.getText().toString().trim();
                    // With photos selected, registration waits for the upload. addBulkGoods runs
                    // from the URL callback, so imgPath is set before the params are built.
                    if(selectList.size()>0){
                        OssHelper.with(GoodsAddActivity.this).setList_photo(OssHelper.compressPath(selectList)).setGetNetUrlPicture(new OssHelper.getNetUrlPicture() {
                            @Override
                            public void getUrlList(List<String> ImgPathList) {
                                // Only the first uploaded URL is kept; any other URLs are not
                                // sent.
                                imgPath=ImgPathList.get(0);
                                LoadingDialog dialog=new LoadingDialog(GoodsAddActivity.this,"登记");
                                dialog.show();
                                addBulkGoods();
                            }

                            @Override
                            public void getUrlString(String path) {

                            }
                        }).build();
                    }else{
                        // Without photos, registration starts at once and imgPath keeps its
                        // current value.
                        LoadingDialog dialog=new LoadingDialog(GoodsAddActivity.this,"登记");
                        dialog.show();
                        addBulkGoods();
                    }

                }
                break;
            default:
                break;

        }

    }
}
