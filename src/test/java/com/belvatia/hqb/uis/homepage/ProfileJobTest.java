/*
 * Walks the full path into the app against the stub server. It signs in with phone and password,
 * draws the same gesture twice on the lock screen, and passes through the data-loading screen to
 * home. It then taps the photo to open the profile. The profile's texts must list the name, staff
 * number, phone and managed buildings, with the buildings joined by a slash.
 */
package com.belvatia.hqb.uis.homepage;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.managers.AdminInfoActivity;
import com.belvatia.hqb.uis.managers.LoadingDataActivity;
import com.belvatia.hqb.uis.managers.LoginActivity;
import com.belvatia.hqb.uis.managers.SetLockActivity;
import com.belvatia.hqb.widgets.LockGestureWidget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.draw;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.Screens.waitFor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theProfileShowsTheOperatorAndHisBuildings() throws Exception {
        server = startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etusername, "13900000001");
        type(login, R.id.etpassword, "123456");
        click(login, R.id.login_makeSure_btn);
        SetLockActivity lock = waitFor(SetLockActivity.class);
        draw((LockGestureWidget) lock.findViewById(R.id.setLock_lock_lw), "12369");
        // Drawing the same gesture a second time is what moves on to data loading.
        draw((LockGestureWidget) lock.findViewById(R.id.setLock_lock_lw), "12369");
        next(LoadingDataActivity.class);
        GeeseMainActivity home = waitFor(GeeseMainActivity.class);
        // Empties the queue of started activities, so the next one read comes from the photo tap
        // and not from the sign-in path.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        click(home, R.id.photo);
        String profile = texts(next(AdminInfoActivity.class));
        // The full text is passed as the message, so a failure shows what the profile did contain.
        assertTrue(profile, profile.contains("姓名\n李宿管\n工号\nA001\n电话\n13900000001\n管理楼栋\n1号楼/2号楼\n"));
    }
}
