/*
 * Fills a read-only visitor detail view from values in the launching Intent. Text fields are
 * copied as they are, up to two images go to the photo view, and a numeric relationship code
 * becomes a label.
 */
package com.belvatia.hqb.uis.visitor_register;

import android.os.Bundle;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.baseActivity.addPhotoView;
import com.belvatia.hqb.widgets.KeyValueTextWidget;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

//访客登记信息弹窗
public class VisitorRegisterInfoDialogActivity extends BaseBackActivity {

    private addPhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_info_dialog);

        photoView = findViewById(R.id.addPhoto);
        photoView.initView(this, false, 2);

        // This has to run after photoView is assigned, because getIntentData passes the images to
        // it.
        getIntentData();
    }

    //接收传值
    private void getIntentData() {
        ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_name)).setValueText(getIntent().getStringExtra("visitorName"));  //访客姓名
        ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_tel)).setValueText(getIntent().getStringExtra("visitorTel"));  //访客电话
        ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_idCard)).setValueText(getIntent().getStringExtra("visitorIdCard")); //访客身份证号
        ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_time)).setValueText(getIntent().getStringExtra("visitorTime"));   //访客时间
        ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_reason)).setValueText(getIntent().getStringExtra("visitorReason")); //事由

        // An image is added only when its extra is present and non-empty, so the photo view gets
        // zero, one or two entries, with the head photo first when both exist.
        List<LocalMedia> medias = new ArrayList<>();
        if (getIntent().getStringExtra("visitorHeadImg") != null && !getIntent().getStringExtra("visitorHeadImg").equals("")) {
            LocalMedia media = new LocalMedia();
            media.setPath(getIntent().getStringExtra("visitorHeadImg"));  //访客头像
            medias.add(media);
        }
        if (getIntent().getStringExtra("visitorIdCardImg") != null && !getIntent().getStringExtra("visitorIdCardImg").equals("")) {
            LocalMedia media = new LocalMedia();
            media.setPath(getIntent().getStringExtra("visitorIdCardImg"));  //访客身份证照片
            medias.add(media);
        }
        photoView.NotifyChange(medias);

        //1父母2亲戚3同学4老师5朋友9其他
        switch (getIntent().getIntExtra("visitorRelationship", 0)) {
            case 1:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("父母");  //关系
                break;

            case 2:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("亲戚");  //关系
                break;

            case 3:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("同学");  //关系
                break;

            case 4:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("老师");  //关系
                break;

            case 5:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("朋友");  //关系
                break;

            case 9:
                ((KeyValueTextWidget)findViewById(R.id.visitorInfoDialog_relationship)).setValueText("其他");  //关系
                break;
        }
    }

}
