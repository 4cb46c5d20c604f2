/*
 * Launches a QR scanner as soon as the screen opens and shows the decoded text when the scan
 * returns. onCreate binds views with ButterKnife and sets the title. initData then starts
 * CaptureActivity under request code QRCODE. onActivityResult accepts only that code with
 * RESULT_OK and reveals the result row, with a prefix string before the scanned text. The back
 * icon closes the screen.
 */
package com.belvatia.hqb.uis.bulkgoods;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.managers.BaseGeeseActivity;
import com.belvatia.hqb.zxings.android.CaptureActivity;

public class BulkGoodsQRCodeActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView mTitleBackIv;
    @BindView(R.id.title_middle_tv)
    TextView mTitleMiddleTv;
    @BindView(R.id.bulkGoodsQRCode_result_tv)
    TextView mBulkGoodsQRCodeResultTv;
    @BindView(R.id.bulkGoodsQRCode_ll)
    LinearLayout mBulkGoodsQRCodeLl;

    /**
     * Request code that links the scanner launch in initData to its result in onActivityResult.
     */
    private final int QRCODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_goods_qrcode);
        // Must run after setContentView and before initTitle, because the bound fields are null
        // until it runs.
        ButterKnife.bind(this);
        initTitle();
        initData();
        isNetEnable();

    }

    @Override
    protected void initTitle() {
        mTitleBackIv.setVisibility(View.VISIBLE);
        mTitleMiddleTv.setVisibility(View.VISIBLE);
        mTitleMiddleTv.setText(setStringData(R.string.bulkGoodsQRCode_title));
    }

    private void initData() {

        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("pageType",2);
        startActivityForResult(intent, QRCODE);
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Results with another request code, and cancelled scans, are ignored, so the result row
       // keeps its current visibility.
       if(requestCode==QRCODE&&resultCode==RESULT_OK){
            String result = data.getStringExtra("codedContent");

            // A null or empty scan result changes nothing on screen.
            if (!TextUtils.isEmpty(result)) {
                mBulkGoodsQRCodeLl.setVisibility(View.VISIBLE);
                mBulkGoodsQRCodeResultTv.setText(setStringData(R.string.bulkGoodsQRCode_result)+result);
            }
        }
    }
}
