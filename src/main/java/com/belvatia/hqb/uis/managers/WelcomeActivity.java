/*
 * Routes the user at launch. When a non-empty account name and token are saved, it opens
 * UnLockActivity; otherwise it opens LoginActivity. Either way it finishes itself, so pressing
 * back does not return here.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.os.Bundle;

import com.belvatia.hqb.R;
import com.belvatia.hqb.base.BaseBackActivity;
import com.belvatia.hqb.utils.AccountsHelper;

public class WelcomeActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        String account = AccountsHelper.with(this).getACCOUNT();

        // The account is checked for both null and empty, while the token is only compared with
        // "".
        if (account != null && !account.equals("") && !AccountsHelper.with(WelcomeActivity.this).getTOKEN().equals("")) {

            Intent intent = new Intent(WelcomeActivity.this, UnLockActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
