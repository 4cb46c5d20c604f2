/*
 * Screen for QR-code registration whose onCreate only runs BaseBackActivity's setup and sets no
 * layout of its own.
 */
package com.belvatia.hqb.register;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvatia.hqb.base.BaseBackActivity;

/**
 * 扫码登记
 */

public class RegisterQRCodeActivity extends BaseBackActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
