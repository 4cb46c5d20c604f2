package com.belvatia.hqb.uis.stayvacation;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.uis.managers.LoadingDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Holiday stays, from the home grid's 假期留宿 tile, with the buildings the first data load stored. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
        Robolectric.buildActivity(LoadingDataActivity.class).setup();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static StayVacationActivity stays() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionHelper.with(home).functionClick(home, "stayroom");
        StayVacationActivity stays = next(StayVacationActivity.class);
        idleUntil(() -> rows(stays).contains("姓名"));
        return stays;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The total, then each stay: name, phone, room, reason and the times listed in the row. */
    private static String rows(StayVacationActivity stays) {
        RecyclerView list = stays.findViewById(R.id.stayVacation_data_rv);
        StringBuilder out = new StringBuilder(text(stays.getWindow().getDecorView(), R.id.stayVacation_total_tv)).append('\n');
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ListView times = row.findViewById(R.id.item_stayvacation_time_lv);
            if (times == null) {
                continue;
            }
            out.append(text(row, R.id.item_stayVacation_name_tv)).append(' ').append(text(row, R.id.item_stayVacation_tel_tv))
                    .append(' ').append(text(row, R.id.item_stayVacation_room_tv)).append(' ').append(text(row, R.id.item_stayVacation_remark_tv));
            for (int t = 0; t < times.getChildCount(); t++) {
                out.append(" [").append(text(times.getChildAt(t), R.id.item_stayvacation_listView_tv)).append(']');
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** A finger's tap on a row of the list. */
    private static void tap(ListView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theOpenHolidaysStaysOfABuildingShow() {
        StayVacationActivity stays = stays();
        assertEquals("2026   寒假", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
        assertEquals("2\n"
                + "姓名：张伟 电话：13800000001 宿舍：101-1号床 备注：留校实习 [2027-01-25/2027-02-05] [2027-02-12/2027-02-21]\n"
                + "姓名：陈静 电话：13800000005 宿舍：102-2号床 备注：准备考研 [2027-01-25/2027-02-21]\n", rows(stays));

        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        idleUntil(() -> rows(stays).startsWith("1\n"));
        assertEquals("1\n姓名：马超 电话：13800000013 宿舍：101-1号床 备注：家远 [2027-01-25/2027-02-10]\n", rows(stays));
    }

    @Test
    public void anotherHolidayIsChosen() {
        StayVacationActivity stays = stays();
        click(stays, R.id.title_flat_tv);
        ListView holidays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listPopUpWindow_pw);
        assertEquals("国庆节", text(holidays.getChildAt(0), R.id.listPopUpWindow_tv));
        assertEquals("寒假", text(holidays.getChildAt(1), R.id.listPopUpWindow_tv));
        tap(holidays, 0);
        idleUntil(() -> rows(stays).startsWith("1\n"));
        assertEquals("2026   国庆节", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
        assertEquals("1\n姓名：王芳 电话：13800000002 宿舍：101-2号床 备注：社团活动 [2026-10-01/2026-10-07]\n", rows(stays));

        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        idleUntil(() -> rows(stays).equals("0\n"));
    }

    @Test
    public void withNoHolidayOpenNothingIsAsked() {
        server.data.getAsJsonArray("holidays").get(1).getAsJsonObject().addProperty("openStatus", false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionHelper.with(home).functionClick(home, "stayroom");
        StayVacationActivity stays = next(StayVacationActivity.class);
        idleUntil(() -> text(stays.getWindow().getDecorView(), R.id.stayVacation_total_tv).equals("0"));
        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        assertEquals("学校已经放假啦", toast());
        click(stays, R.id.title_flat_tv);
        assertEquals("", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
    }
}
