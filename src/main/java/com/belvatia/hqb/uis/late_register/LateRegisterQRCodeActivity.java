/*
 * Opens the scanner as soon as the screen is created and shows the decoded text. initTitle shows
 * the back icon and title, and initData starts CaptureActivity for a result under the QRCODE
 * request code. onActivityResult reveals the result row only when the scan succeeds with non-empty
 * content. The back icon, wired by the matching binding class, finishes the screen.
 */
package com.belvatia.hqb.uis.late_register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.managers.BaseGeeseActivity;
import com.belvatia.hqb.zxings.android.CaptureActivity;

public class LateRegisterQRCodeActivity extends BaseGeeseActivity {

    @BindView(R.id.title_back_iv)
    ImageView mTitleBackIv;
    @BindView(R.id.title_middle_tv)
    TextView mTitleMiddleTv;
    @BindView(R.id.lateRegisterQRCode_result_tv)
    TextView mLateRegisterQRCodeResultTv;
    @BindView(R.id.lateRegisterQRCode_ll)
    LinearLayout mLateRegisterQRCodeLl;
    @BindView(R.id.activity_late_register_qrcode)
    LinearLayout mActivityLateRegisterQrcode;
    /**
     * Request code that ties the scanner launch in initData to the branch in onActivityResult.
     */
    private final int QRCODE = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_register_qrcode);
        initTitle();
        // The scanner starts right away, so this screen is first seen after a scan returns or is
        // cancelled.
        initData();
        isNetEnable();
    }

    @Override
    protected void initTitle() {
        mTitleBackIv.setVisibility(View.VISIBLE);
        mTitleMiddleTv.setVisibility(View.VISIBLE);
        mTitleMiddleTv.setText(setStringData(R.string.borrowKey_qrCode_title));
    }

    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }

    private void initData() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // The decoded text comes back in the "codedContent" extra of the result intent.
        intent.putExtra("pageType", 1);
        startActivityForResult(intent, QRCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case QRCODE:
                // data is read only when the result is RESULT_OK. A cancelled scan, or empty
                // content, leaves the result row hidden.
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("codedContent");
                    if (!TextUtils.isEmpty(result)) {
                        mLateRegisterQRCodeLl.setVisibility(View.VISIBLE);
                        // The scanned text is appended after a prefix taken from the string
                        // resources.
                        mLateRegisterQRCodeResultTv.setText(setStringData(R.string.borrowKey_qrCode_result)+result);
                    }
                }
                break;
        }
    }
}
