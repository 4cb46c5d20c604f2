/*
 * The test opens the duty screen directly by its Intent after moving the fourth venue appointment
 * in the stub data to today's date and the current minute. It waits until that booking shows and
 * checks that bookings of every fixture venue are listed. It then signs the booking in through its
 * row's sign button and a confirmation dialog. Finally it checks that the same JSON object on the
 * server has its status changed.
 */
package com.belvatia.hqb.duty;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.VenueScreens.release;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The duty records: nothing in the app opens them, the host starts the screen by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {
    private StubServer server;
    /**
     * Kept in a field so the lambdas below can read the activity once it is built.
     */
    private DutyActivity duty;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        release();
        server.stop();
    }

    /**
     * Returns the bound row whose stu_name text is exactly the given name, or null when no bound
     * row has it. The lookup is repeated after refreshes because the list can rebind its rows.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.stu_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theDutyRecordsListEveryVenuesBookingsAndSignTodaysIn() {
        // The pattern gives "yyyy-MM-dd HH:mm": the first ten characters are the date, and from
        // index 11 on is the HH:mm time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // Index 3 is the fourth appointment. It is edited in place before the screen opens, so the
        // screen's first load already sees it.
        JsonObject today = server.data.getAsJsonArray("venueAppointments").get(3).getAsJsonObject();
        today.addProperty("appointmentTime", now.substring(0, 10) + " 00:00:00");
        today.addProperty("startTime", now.substring(11));
        today.addProperty("appointStatus", 2);
        // setup() drives the activity through create, start and resume with the Intent as the host
        // would send it.
        duty = Robolectric.buildActivity(DutyActivity.class, new Intent(RuntimeEnvironment.getApplication(), DutyActivity.class)).setup().get();
        idleUntil(() -> texts(duty).contains("陈静"));
        assertTrue(texts(duty).startsWith("值班记录\n预约\n"));
        for (String name : new String[]{"张伟", "王芳", "李娜"}) {
            assertTrue(name, texts(duty).contains(name));
        }

        RecyclerView list = duty.findViewById(R.id.recyclerView);
        // The sign button shows on this booking's row.
        assertTrue(row(list, "陈静").findViewById(R.id.sign).isShown());
        click(row(list, "陈静").findViewById(R.id.sign));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirmation names the booking's person before anything is sent.
        assertEquals("确定签到(陈静)？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
        // Waits for both the toast and a freshly found row whose status reads signed in, since the
        // row view may be replaced when the list reloads.
        idleUntil(() -> "签到成功".equals(toast()) && row(list, "陈静") != null
                && "已签到".contentEquals(((TextView) row(list, "陈静").findViewById(R.id.status)).getText()));
        // The app's request changed the stub server's copy of this appointment to status 1.
        assertEquals(1, today.get("appointStatus").getAsInt());
    }
}
