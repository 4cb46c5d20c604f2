/*
 * Stores account records keyed by phone number and remembers which account is current by saving
 * that phone number in preferences under "current_account". The static with() call hands out one
 * shared instance and re-binds its context and DAO each time, so every caller must go through
 * with() before using any other method. insert adds a new record or updates the existing one for
 * the same phone, and changeCurrent picks the current account. The getters and the notify/save
 * methods look up the record whose phone matches the stored current phone, then read it or update
 * it. Mutating methods return this, so calls can be chained.
 */
package com.belvatia.hqb.utils;

import android.content.Context;

import com.belvatia.hqb.db.AccountsInfoDao;
import com.belvatia.hqb.javabeans.AccountsInfo;

public class AccountsHelper {
    private AccountsInfoDao accountsInfoDao;
    private Context context;
    private static AccountsHelper accountsHelper;

    /**
     * Creates the shared instance only on the first call. Every call then overwrites its context
     * and refetches the DAO from the application's DAO session, so callers from any screen share
     * the same state.
     */
    public static AccountsHelper with(Context context) {
        if (accountsHelper == null) {
            accountsHelper = new AccountsHelper();
        }
        // The application context is stored rather than the caller's, so the static instance does
        // not keep an activity reference.
        accountsHelper.context = context.getApplicationContext();
        accountsHelper.accountsInfoDao = GeeseApplicationUtils.getDaoSession().getAccountsInfoDao();
        return accountsHelper;
    }

    /**
     * Matching is by phone only. An existing row gets the listed fields copied over and is updated
     * in place; gesture is not among them, so a saved gesture survives re-login. When no row has
     * this phone, the given object itself is inserted.
     */
    public AccountsHelper insert(AccountsInfo accountsInfo) {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(accountsInfo.getPhone())).unique();
        if (info != null) {
            info.setPhone(accountsInfo.getPhone());
            info.setSchoolName(accountsInfo.getSchoolName());
            info.setLastIp(accountsInfo.getLastIp());
            info.setToken(accountsInfo.getToken());
            info.setAdminFlag(accountsInfo.getAdminFlag());
            info.setRealName(accountsInfo.getRealName());
            info.setSchoolLogo(accountsInfo.getSchoolLogo());
            info.setFlatFlag(accountsInfo.getFlatFlag());
            info.setGradeFlag(accountsInfo.getGradeFlag());
            info.setPassword(accountsInfo.getPassword());
            accountsInfoDao.update(info);
        } else {
            accountsInfoDao.insert(accountsInfo);
        }
        return this;
    }

    /**
     * Only writes the preference and does not check that a record with this phone exists. If none
     * matches, the getters below return "" or null.
     */
    public AccountsHelper changeCurrent(String phone) {
        SPUtils.put(context, "current_account", phone);
        return this;
    }

    /**
     * Does nothing when no record has this phone. It also leaves "current_account" unchanged even
     * if the deleted phone was the current one.
     */
    public AccountsHelper delete(String phone) {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(phone)).unique();
        if (info != null) {
            accountsInfoDao.delete(info);
        }
        return this;
    }

    /**
     * Writes the gesture onto the current account's row. Does nothing when no row matches the
     * stored phone.
     */
    public AccountsHelper saveGesture(String gesture) {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            info.setGesture(gesture);
            accountsInfoDao.update(info);
        }
        return this;
    }

    /**
     * Read straight from preferences; the database is not consulted.
     */
    public String getACCOUNT() {
        return SPUtils.read(context, "current_account");
    }

    /**
     * This getter and the token, gesture and name getters below share one pattern: look up the
     * current account and return "" instead of null when no row matches.
     */
    public String getPSW() {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            return info.getPassword();
        } else {
            return "";
        }
    }

    public String getTOKEN() {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            return info.getToken();
        } else {
            return "";
        }
    }

    public String getGESTURE() {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            return info.getGesture();
        } else {
            return "";
        }
    }

    public String getNAME() {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            return info.getRealName();
        } else {
            return "";
        }
    }

    /**
     * Returns null when the stored phone has no matching row.
     */
    public AccountsInfo getAccountInfo() {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }

    /**
     * Changes only the password of the current account's row. Does nothing when no row matches.
     */
    public AccountsHelper notifyPSW(String password) {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            info.setPassword(password);
            accountsInfoDao.update(info);
        }
        return this;
    }


    /**
     * Changes only the token of the current account's row. Does nothing when no row matches.
     */
    public AccountsHelper notifyTOKEN(String token) {
        AccountsInfo info = accountsInfoDao.queryBuilder().where(AccountsInfoDao.Properties.Phone.eq(SPUtils.read(context, "current_account"))).unique();
        if (info != null) {
            info.setToken(token);
            accountsInfoDao.update(info);
        }
        return this;
    }
}
