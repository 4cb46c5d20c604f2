/*
 * Each test starts a server and builds a fresh LoginActivity. It types into the username and
 * password fields, presses the confirm button, and then checks the toast, whether the screen
 * finished or started another, and what AccountsHelper holds afterwards. The three cases are blank
 * input, a login the server refuses, and a login it accepts.
 */
package com.belvatia.hqb.uis.managers;

import com.belvatia.hqb.R;
import com.belvatia.hqb.utils.AccountsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private StubServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyNameOrPasswordGivesTheMessageAndStays() {
        // Only the name is filled here, so the empty password alone must bring up the message.
        type(login, R.id.etusername, "13900000001");
        click(login, R.id.login_makeSure_btn);
        assertEquals("账号或密码不能为空", toast());

        // A name made of a single space is expected to count as empty, just like a missing one.
        type(login, R.id.etusername, " ");
        type(login, R.id.etpassword, "123456");
        click(login, R.id.login_makeSure_btn);
        assertEquals("账号或密码不能为空", toast());
        assertFalse(login.isFinishing());
        // A null next activity means no screen was launched, so the user is still on the login
        // screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedLoginSaysSoAndGoesNoFurther() {
        type(login, R.id.etusername, "13900000001");
        type(login, R.id.etpassword, "wrong");
        click(login, R.id.login_makeSure_btn);

        // The refusal comes back from the server, not from the form, so the test idles until the
        // toast shows instead of reading it at once.
        idleUntil(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // An empty account string shows that the refused login made no account current.
        assertEquals("", AccountsHelper.with(login).getACCOUNT());
    }

    @Test
    public void aGoodLoginStoresTheAccountAsCurrentAndGoesToGestureSetting() {
        type(login, R.id.etusername, "13900000001");
        type(login, R.id.etpassword, "123456");
        click(login, R.id.login_makeSure_btn);

        // The account is read only after SetLockActivity has started, since that is when the
        // successful login has finished storing it.
        waitFor(SetLockActivity.class);
        AccountsHelper account = AccountsHelper.with(login);
        assertEquals("13900000001", account.getACCOUNT());
        assertEquals("李宿管", account.getNAME());
        assertEquals("123456", account.getPSW());
        // Only the length of the token is checked, because its value changes on each issue.
        assertEquals(32, account.getTOKEN().length());
    }
}
