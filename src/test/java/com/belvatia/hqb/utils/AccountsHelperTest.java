/*
 * Checks that storing an account whose phone is already stored replaces its token and password in
 * the same row, so the row count stays at 2. It also checks that the gesture saved for the current
 * account survives that update. Deleting the current account then leaves no current account and an
 * empty token, while the other row remains.
 */
package com.belvatia.hqb.utils;

import com.belvatia.hqb.javabeans.AccountsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccountsHelperTest {

    /**
     * Builds an account with the given phone, token and password and a fixed real name.
     */
    private static AccountsInfo account(String phone, String token, String password) {
        AccountsInfo info = new AccountsInfo();
        info.setPhone(phone);
        info.setToken(token);
        info.setPassword(password);
        info.setRealName("李宿管");
        return info;
    }

    @Test
    public void anAccountStoredAgainIsUpdatedInPlaceAndKeepsItsGesture() {
        AccountsHelper helper = AccountsHelper.with(RuntimeEnvironment.getApplication());
        // insert returns the helper, so this one chain stores the account, makes it current and
        // saves its gesture.
        helper.insert(account("13900000001", "t1", "123456")).changeCurrent("13900000001").saveGesture("0148");
        helper.insert(account("13900000002", "t9", "654321"));

        // The same phone as the first account, with a new token and password.
        helper.insert(account("13900000001", "t2", "abcdef"));

        assertEquals(2, GeeseApplicationUtils.getDaoSession().getAccountsInfoDao().count());
        assertEquals("13900000001", helper.getACCOUNT());
        assertEquals("t2", helper.getTOKEN());
        assertEquals("abcdef", helper.getPSW());
        assertEquals("0148", helper.getGESTURE());

        // Deletes the current account. Below, the current account reads as null, the token as "",
        // and only the second account's row is left.
        helper.delete("13900000001");
        assertNull(helper.getAccountInfo());
        assertEquals("", helper.getTOKEN());
        assertEquals(1, GeeseApplicationUtils.getDaoSession().getAccountsInfoDao().count());
    }
}
