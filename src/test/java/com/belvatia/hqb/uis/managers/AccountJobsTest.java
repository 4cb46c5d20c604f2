package com.belvatia.hqb.uis.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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
        JsonObject op = server.data.getAsJsonArray("operators").get(i).getAsJsonObject();
        AccountsInfo info = new AccountsInfo();
        info.setPhone(op.get("phone").getAsString());
        info.setPassword(op.get("password").getAsString());
        info.setRealName(op.get("realName").getAsString());
        info.setNumber(op.get("number").getAsString());
        info.setToken(server.issueToken(op));
        info.setGesture("12369");
        AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info);
        return info;
    }

    private static AccountsHelper accounts() {
        return AccountsHelper.with(RuntimeEnvironment.getApplication());
    }

    /** The screens guard their buttons against a second tap within a second; a test taps faster. */
    private static void tap(Activity activity, int id) throws ReflectiveOperationException {
        java.lang.reflect.Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        click(activity, id);
    }

    /** The home screen of the current account; the permission request it starts is not followed. */
    private static GeeseMainActivity home() {
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    private static String post(String url, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute().body().string();
    }

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        String token = account(0).getToken();
        accounts().changeCurrent("13900000001");
        tap(home(), R.id.name);
        AdminInfoActivity profile = next(AdminInfoActivity.class);

        tap(profile, R.id.exit_login);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.findViewById(R.id.dialogUtils_content_tv) != null);
        confirm.findViewById(R.id.dialogUtils_right_tv).performClick();

        waitFor(LoginActivity.class);
        assertEquals("", accounts().getACCOUNT());
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getAccountsInfoDao().count());
        assertTrue(post(server.url() + "sys/version/findOne", "token", token).contains("100001"));
    }

    @Test
    public void settingsOpenWifiAndCheckForAnUpdate() throws Exception {
        account(0);
        accounts().changeCurrent("13900000001");
        AdminInfoActivity profile = Robolectric.buildActivity(AdminInfoActivity.class).setup().get();
        tap(profile, R.id.title_right_iv);
        SettingActivity settings = next(SettingActivity.class);
        assertTrue(texts(settings).contains("当前版本2.1.0"));

        tap(settings, R.id.setting_wifi_ll);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());

        tap(settings, R.id.setting_update_ll);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.findViewById(R.id.versionchecklib_version_dialog_commit) != null);
        assertEquals("修复已知问题", ((android.widget.TextView) update.findViewById(R.id.tv_msg)).getText().toString());
        update.dismiss();

        server.data.getAsJsonObject("version").addProperty("name", "2.1.0");
        tap(settings, R.id.setting_update_ll);
        idleUntil(() -> "已经是最新版本".equals(toast()));
    }

    @Test
    public void contactPageLoadsTheCompanySite() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_web);
        ContactUSActivity contact = next(ContactUSActivity.class);
        WebView web = contact.findViewById(R.id.contactUS_webView_wv);
        assertEquals(contact.getString(R.string.contactUS_url), shadowOf(web).getLastLoadedUrl());
    }
}
