/*
 * Each test calls freshProcess and then stores a current account with token "t1" and gesture
 * "12369" before it opens UnLockActivity. The tests check that the right gesture goes home, that
 * wrong gestures count down until the fifth sends the user to login with the account cleared, and
 * that a stroke that is too short costs no try. The account is stored before the activity is
 * built, because the screen reads it as it starts.
 */
package com.belvatia.hqb.uis.managers;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.widgets.LockGestureWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvatia.hqb.Screens.draw;
import static com.belvatia.hqb.Screens.freshProcess;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Unlock on a later start, from the unlock screen the launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class UnLockJobsTest {
    private UnLockActivity unLock;
    private LockGestureWidget lock;

    @Before
    public void setUp() {
        freshProcess();
        AccountsInfo info = new AccountsInfo();
        info.setPhone("13900000001");
        info.setToken("t1");
        AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info).changeCurrent("13900000001").saveGesture("12369");
        unLock = Robolectric.buildActivity(UnLockActivity.class).setup().get();
        lock = unLock.findViewById(R.id.unLock_lock_lw);
    }

    @Test
    public void theRightGestureOpensHome() {
        draw(lock, "12369");
        assertTrue(unLock.isFinishing());
        assertEquals(GeeseMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongGestureCountsDownAndTheFifthSendsToLogin() {
        // The variable left runs 4, 3, 2, 1, so each of the first four wrong draws reports the
        // tries it leaves, and one try remains after the loop.
        for (int left = 4; left > 0; left--) {
            draw(lock, "14789");
            assertEquals("密码不正确,你还有" + left + "次机会！", toast());
        }
        assertFalse(unLock.isFinishing());
        // peekNextStartedActivity is used so that the check removes nothing from the queue of
        // started activities.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // closing and opening the screen again keeps the count
        unLock.finish();
        unLock = Robolectric.buildActivity(UnLockActivity.class).setup().get();
        lock = unLock.findViewById(R.id.unLock_lock_lw);
        draw(lock, "14789");
        assertEquals("密码错误次数超过5次,请重新登录", toast());
        next(LoginActivity.class);
        // Being sent to login after too many failures leaves no current account.
        assertEquals("", AccountsHelper.with(unLock).getACCOUNT());
    }

    @Test
    public void aStrokeOfFewerThanFourPointsIsRefusedAndUsesNoTry() {
        // "123" joins only three points. It is refused with its own message, and the wrong draw
        // after it still reports 4 tries left, which shows the short stroke was not counted.
        draw(lock, "123");
        assertEquals("至少连接4个点，请重新绘制", toast());
        draw(lock, "14789");
        assertEquals("密码不正确,你还有4次机会！", toast());
    }
}
