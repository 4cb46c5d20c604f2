/*
 * Checks which screen WelcomeActivity starts. With no account stored it starts LoginActivity. With
 * a current account that holds a token it starts UnLockActivity. The account is stored before the
 * activity is built.
 */
package com.belvatia.hqb.uis.managers;

import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.utils.AccountsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvatia.hqb.Screens.next;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void aFreshInstallStartsAtLogin() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        next(LoginActivity.class);
    }

    @Test
    public void aCurrentAccountWithATokenGoesToUnlock() {
        AccountsInfo info = new AccountsInfo();
        info.setPhone("13900000001");
        info.setToken("t1");
        AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info).changeCurrent("13900000001");

        // No gesture is stored here: a current account with a token is enough for the unlock
        // screen to be chosen.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        next(UnLockActivity.class);
    }
}
