/*
 * Sets up a current account directly through AccountsHelper, with no server, then draws gestures
 * on the lock widget of SetLockActivity. A second draw that does not match resets the prompt and
 * stores nothing. Two matching draws store the gesture and start LoadingDataActivity.
 */
package com.belvatia.hqb.uis.managers;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.widgets.LockGestureWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.belvatia.hqb.Screens.draw;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Set the gesture lock, on the screen a login opens. */
@RunWith(RobolectricTestRunner.class)
public class SetLockJobsTest {

    @Test
    public void twoDifferentDrawsAreRefusedAndAMatchIsStored() {
        AccountsInfo info = new AccountsInfo();
        info.setPhone("13900000001");
        // Inserting the account and making it current gives SetLockActivity an account to read.
        // The returned helper is kept so the stored gesture can be read back later.
        AccountsHelper account = AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info).changeCurrent("13900000001");
        SetLockActivity setLock = Robolectric.buildActivity(SetLockActivity.class).setup().get();
        LockGestureWidget lock = setLock.findViewById(R.id.setLock_lock_lw);
        TextView top = setLock.findViewById(R.id.setLock_top_tv);

        // A gesture is given to draw as the grid points in drawing order, so "12369" and "14789"
        // are different strokes.
        draw(lock, "12369");
        assertEquals("再次输入手势密码", top.getText().toString());
        assertEquals(View.VISIBLE, setLock.findViewById(R.id.setLock_bottom_tv).getVisibility());
        draw(lock, "14789");
        assertEquals("两次密码不一致，请重新设置", toast());
        // After a mismatch the prompt returns to the first step, so the next two draws form a new
        // pair.
        assertEquals("设置手势密码", top.getText().toString());
        // A null gesture shows that the mismatched pair saved nothing.
        assertNull(account.getGESTURE());

        draw(lock, "14789");
        draw(lock, "14789");
        assertEquals("14789", account.getGESTURE());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingDataActivity.class.getName(), next.getComponent().getClassName());
    }
}
