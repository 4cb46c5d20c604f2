/*
 * Base activity whose back helper unwinds fragment back-stack entries, one per call, before the
 * activity itself handles back.
 */
package com.belvatia.hqb.base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * 返回: 有 Fragment 回退栈时先弹出一层, 否则交给 onBackPressed()。
     */
    public void fragmentBackUp() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack only queues the pop; it takes effect when the fragment manager next
            // runs its pending transactions.
            getSupportFragmentManager().popBackStack();
        } else {
            onBackPressed();
        }
    }
}
