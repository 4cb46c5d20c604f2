/*
 * Robolectric tests of the operator account screens (logout, settings, password change, account
 * switching and deleting) against a stub HTTP server. The server starts before each test and stops
 * after it. account() copies a seed operator from the server's data into the local account store,
 * with a token the server issued, so authenticated calls succeed. post() calls the server
 * directly, outside the app, to check server-side effects such as a dropped token or a changed
 * password. home(), inDialog(), rows() and row() locate screens and views. next() and waitFor()
 * read activities the app has started, so helpers clear the started-activity queue when they leave
 * unwanted entries in it.
 */
package com.belvatia.hqb.uis.managers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.widgets.KeyValueEditWidget;
import com.belvatia.hqb.widgets.LockGestureWidget;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.belvatia.hqb.Screens.settle;
import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.draw;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started fresh for each test, so its seed data and issued tokens never carry across tests.
     */
    private StubServer server;

    @Before
    public void setUp() throws IOException {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Stores seed operator i as a saved account with a token the server issued, its gesture "12369". */
    private AccountsInfo account(int i) {
        // Index i into the server's "operators" seed array. The tests use operator 0 with the
        // phone "13900000001".
        JsonObject op = server.data.getAsJsonArray("operators").get(i).getAsJsonObject();
        AccountsInfo info = new AccountsInfo();
        info.setPhone(op.get("phone").getAsString());
        info.setPassword(op.get("password").getAsString());
        info.setRealName(op.get("realName").getAsString());
        info.setNumber(op.get("number").getAsString());
        info.setToken(server.issueToken(op));
        // The gesture that accountsAddSwitchAndDelete later draws on the unlock screen.
        info.setGesture("12369");
        // Insertion alone does not make the account current; callers follow with changeCurrent.
        AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info);
        return info;
    }

    private static AccountsHelper accounts() {
        return AccountsHelper.with(RuntimeEnvironment.getApplication());
    }

    /** The home screen of the current account; the permission request it starts is not followed. */
    private static GeeseMainActivity home() {
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        // Lets the home screen's startup work finish before its started activities are discarded.
        settle();
        // Clears the queue of started activities so that later next() calls see only what a test
        // itself triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    private static String post(String url, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // The varargs are key/value pairs: ("token", t) posts token=t. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // A blocking call on the test thread that returns the whole response body as text.
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
    }

    /** The shown dialog that holds the view. */
    private static View inDialog(int id) {
        // Shown dialogs can include ones already dismissed, so only one still showing counts. The
        // first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        throw new AssertionError("no dialog shows " + id);
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        String token = account(0).getToken();
        // Makes operator 0 the current account, which the home and profile screens display.
        accounts().changeCurrent("13900000001");
        click(home(), R.id.name);
        AdminInfoActivity profile = next(AdminInfoActivity.class);

        click(profile, R.id.exit_login);
        assertEquals("确定要退出登录吗？", ((TextView) inDialog(R.id.dialogUtils_content_tv)).getText().toString());
        // The right-hand button confirms the logout.
        click(inDialog(R.id.dialogUtils_right_tv));

        waitFor(LoginActivity.class);
        assertEquals("", accounts().getACCOUNT());
        // Every saved account row is gone, not only the current one.
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getAccountsInfoDao().count());
        // Posting the old token returns a reply containing 100001 once the session has ended.
        assertTrue(post(server.url() + "sys/version/findOne", "token", token).contains("100001"));
    }

    @Test
    public void settingsOpenWifiAndCheckForAnUpdate() throws Exception {
        account(0);
        accounts().changeCurrent("13900000001");
        // Built directly rather than through the home screen.
        AdminInfoActivity profile = Robolectric.buildActivity(AdminInfoActivity.class).setup().get();
        click(profile, R.id.title_right_iv);
        SettingActivity settings = next(SettingActivity.class);
        assertTrue(texts(settings).contains("当前版本2.1.0"));

        click(settings, R.id.setting_wifi_ll);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());

        click(settings, R.id.setting_update_ll);
        // The update check runs asynchronously, so the test waits until its dialog is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.findViewById(R.id.versionchecklib_version_dialog_commit) != null);
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());
        update.dismiss();

        // Setting the server's version name to the app's shown version, 2.1.0, makes the second
        // check answer with a toast instead of a dialog.
        server.data.getAsJsonObject("version").addProperty("name", "2.1.0");
        click(settings, R.id.setting_update_ll);
        idleUntil(() -> "已经是最新版本".equals(toast()));
    }

    @Test
    public void contactPageLoadsTheCompanySite() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_web);
        ContactUSActivity contact = next(ContactUSActivity.class);
        WebView web = contact.findViewById(R.id.contactUS_webView_wv);
        assertEquals(contact.getString(R.string.contactUS_url), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Sets the three fields' values directly rather than typing into them.
     */
    private static void fill(Activity screen, String old, String now, String confirm) {
        ((KeyValueEditWidget) screen.findViewById(R.id.modifyPassword_old_kv)).setValueText(old);
        ((KeyValueEditWidget) screen.findViewById(R.id.modifyPassword_new_kv)).setValueText(now);
        ((KeyValueEditWidget) screen.findViewById(R.id.modifyPassword_confirm_kv)).setValueText(confirm);
    }

    /**
     * Seeds operator 0 as current, then reaches the password screen the way a user does, from
     * settings.
     */
    private ModifyPasswordActivity passwordScreen() throws Exception {
        account(0);
        accounts().changeCurrent("13900000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.setting_modify_ll);
        return next(ModifyPasswordActivity.class);
    }

    @Test
    public void aChangedPasswordIsTheOneLoginAccepts() throws Exception {
        ModifyPasswordActivity screen = passwordScreen();
        // 123456 is the seed password that the login post below also uses.
        fill(screen, "123456", "abc789", "abc789");
        click(screen, R.id.modifyPassword_ensure_btn);

        // A successful change logs the operator out and returns to login with no current account.
        LoginActivity login = waitFor(LoginActivity.class);
        assertEquals("", accounts().getACCOUNT());
        // The server now rejects the old password with 110109.
        assertTrue(post(server.url() + "login", "name", "13900000001", "password", "123456").contains("110109"));
        type(login, R.id.etusername, "13900000001");
        type(login, R.id.etpassword, "abc789");
        click(login, R.id.login_makeSure_btn);
        // A successful login continues to the lock-setup screen and stores the new account and
        // password.
        waitFor(SetLockActivity.class);
        assertEquals("13900000001", accounts().getACCOUNT());
        assertEquals("abc789", accounts().getPSW());
    }

    @Test
    public void thePasswordFormRefusesEmptyRepeatedAndUnconfirmedPasswords() throws Exception {
        ModifyPasswordActivity screen = passwordScreen();
        // Covers, in order: an empty new password, a new password equal to the old one, and a
        // confirmation that differs.
        fill(screen, "123456", "", "");
        click(screen, R.id.modifyPassword_ensure_btn);
        assertEquals(screen.getString(R.string.modifyPassword_empty), toast());
        fill(screen, "123456", "123456", "123456");
        click(screen, R.id.modifyPassword_ensure_btn);
        assertEquals(screen.getString(R.string.modifyPassword_repeat), toast());
        fill(screen, "123456", "abc789", "abc788");
        click(screen, R.id.modifyPassword_ensure_btn);
        assertEquals(screen.getString(R.string.modifyPassword_differ), toast());
        // The old password still logs in (000000), so none of the refused forms reached the
        // server.
        assertTrue(post(server.url() + "login", "name", "13900000001", "password", "123456").contains("000000"));
    }

    /** The rows of the account list: each name, with "*" when it carries the current mark. */
    private static String rows(AccountManageActivity screen) {
        // Reads only the children currently laid out, in on-screen order.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(R.id.account)).getText())
                    .append(row.findViewById(R.id.select).getVisibility() == View.VISIBLE ? "*" : "").append(' ');
        }
        // Trimming removes the trailing separator, e.g. "李宿管* 王宿管".
        return out.toString().trim();
    }

    private static View row(AccountManageActivity screen, int position) {
        // Returns null for a row that is not laid out, so the .itemView access would throw.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void accountsAddSwitchAndDelete() throws Exception {
        account(0);
        account(1);
        accounts().changeCurrent("13900000001");
        AdminInfoActivity profile = Robolectric.buildActivity(AdminInfoActivity.class).setup().get();
        click(profile, R.id.adminInfo_account_kv);
        AccountManageActivity screen = next(AccountManageActivity.class);
        assertEquals("李宿管* 王宿管", rows(screen));
        // Adding an account opens login; next() takes that started activity off the queue so it
        // cannot be mistaken for a later one.
        click(screen, R.id.accountManage_tv);
        next(LoginActivity.class);

        // a tap switches, and the other account's gesture unlocks its home screen
        click(row(screen, 1));
        assertEquals("切换成功，请重新解锁", toast());
        assertEquals("李宿管 王宿管*", rows(screen));
        // Runs the delayed work that opens the unlock screen after the switch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        UnLockActivity unlock = next(UnLockActivity.class);
        draw((LockGestureWidget) unlock.findViewById(R.id.unLock_lock_lw), "12369");
        GeeseMainActivity home = next(GeeseMainActivity.class);
        // Discards the permission request the new home screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertEquals("王宿管", ((TextView) home.findViewById(R.id.name)).getText().toString());
        click(home, R.id.name);
        click(next(AdminInfoActivity.class), R.id.adminInfo_account_kv);
        screen = next(AccountManageActivity.class);

        // edit mode: deleting the other account leaves the current one; deleting the current one goes to login
        click(screen, R.id.right);
        // In edit mode, row 0 is 李宿管, the account that is not current.
        click(row(screen, 0).findViewById(R.id.delete));
        click(inDialog(R.id.btn_ok));
        assertEquals("王宿管*", rows(screen));
        // the list leaves edit mode after a delete, while the button still reads "完成"
        click(screen, R.id.right);
        // The first tap only brings the button back in step with the list; this second tap shows
        // the delete buttons again.
        click(screen, R.id.right);
        // The only row left is the current account, so this delete logs out to login.
        click(row(screen, 0).findViewById(R.id.delete));
        click(inDialog(R.id.btn_ok));
        next(LoginActivity.class);
        assertEquals("", accounts().getACCOUNT());
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getAccountsInfoDao().count());
    }
}
