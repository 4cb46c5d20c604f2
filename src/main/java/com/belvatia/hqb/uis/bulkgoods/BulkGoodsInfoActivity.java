/*
 * Shows the stored details of one bulk-goods record. onCreate reads the "goodsId" extra and
 * prepares the photo view. Only when that id is positive does it call getGoodsInfo, which posts
 * the login token and the id to the detail service. The success callback copies the returned bean
 * into the labels. It shows the image block only when the record carries an image path.
 */
package com.belvatia.hqb.uis.bulkgoods;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.beans.bulkgoods.BulkGoodsInfoBean;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.okhttp.Param;
import com.belvatia.hqb.okhttp.ResponseEntity;
import com.belvatia.hqb.okhttp.mCallBack;
import com.belvatia.hqb.utils.AccountsHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class BulkGoodsInfoActivity extends BaseBackActivity {
    /**
     * Holds 0 when the intent has no "goodsId" extra, and 0 means no record is fetched.
     */
    private int goodsIdIntent;
    private addPhotoView photoView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_goods_info);
        enableBack(true,"大宗物品详情");
        goodsIdIntent=getIntent().getIntExtra("goodsId",0);
        photoView = (addPhotoView) findViewById(R.id.addPhoto);
        // Runs before the request is sent, so the view is set up by the time a response calls
        // NotifyChange on it.
        photoView.initView(this, false, 1);
        // A missing id (0) or a negative id sends no request, and the labels keep their layout
        // values.
        if (goodsIdIntent > 0) {
            getGoodsInfo();
        }

    }
    private void getGoodsInfo(){
        // The 16 is only the map's initial capacity; two entries are stored.
        Map<String, String> params = new HashMap<>(16);
        params.put("token", AccountsHelper.with(BulkGoodsInfoActivity.this).getTOKEN());
        params.put("id",String.valueOf(goodsIdIntent));
        OkHttpManager
                .getInstance()
                .postRequest("https://admin.apartment.example/apartmentBulkGoodsBook/findById",new mCallBack<ResponseEntity<Param<BulkGoodsInfoBean>>>(){
                    @Override
                    protected void onFailure(final Call call, final IOException e) {
                        super.onFailure(call, e);
                    }
                    @Override
                    protected void onSuccess(final Call call, final Response response, final ResponseEntity<Param<BulkGoodsInfoBean>> param) {
                        super.onSuccess(call, response, param);
                        // When the payload is null, nothing on screen changes.
                        if(param.getParam()!=null){
                            BulkGoodsInfoBean infoBean = param.getParam().getEntity();
                            ((TextView) findViewById(R.id.bulkGoodsInfo_goodsName_tv)).setText(infoBean.getGoodsName() + "");
                            ((TextView)findViewById(R.id.outIn)).setText(infoBean.getPassType()==1?"出楼":"入楼");
                            ((TextView) findViewById(R.id.bulkGoodsInfo_goodsNumber_tv)).setText(infoBean.getGoodsNum() + "");
                            ((TextView) findViewById(R.id.bulkGoodsInfo_goodsType_tv)).setText(infoBean.getGoodsSpec() + "");
                            ((TextView) findViewById(R.id.bulkGoodsInfo_goodsRemark_tv)).setText(infoBean.getOutReason() + "");
                            ((TextView) findViewById(R.id.bulkGoodsInfo_goodsTime_tv)).setText(infoBean.getOutTime() + "");
                            // A null or empty image path hides the whole image block instead of
                            // showing an empty photo view.
                            if (infoBean.getGoodsImg() != null && !infoBean.getGoodsImg().equals("")) {
                                findViewById(R.id.imgs).setVisibility(View.VISIBLE);
                                List<LocalMedia> list = new ArrayList<>();
                                // The remote path is wrapped in a LocalMedia and placed in a
                                // one-item list, because that is the form NotifyChange takes.
                                LocalMedia localMedia = new LocalMedia();
                                localMedia.setPath(infoBean.getGoodsImg());
                                list.add(localMedia);
                                photoView.NotifyChange(list);
                            } else {
                                findViewById(R.id.imgs).setVisibility(View.GONE);
                            }
                        }
                    }
                }, params);

    }
}
