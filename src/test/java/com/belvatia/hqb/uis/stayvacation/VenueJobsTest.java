/*
 * Tests the holiday-stay screen opened from the home tile "stayroom". setUp signs in operator
 * 13900000001 and runs loadBuildings so that a building list exists, and tearDown calls release
 * before it stops the server. stays() opens the screen and waits for a stay row. rows() joins the
 * total and each stay's name-row text into one string that the tests compare whole. The tests
 * cover the default holiday and a change of building, a holiday picked from the title popup, and
 * the case where no holiday is open.
 */
package com.belvatia.hqb.uis.stayvacation;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.VenueScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.VenueScreens.loadBuildings;
import static com.belvatia.hqb.VenueScreens.release;
import static com.belvatia.hqb.VenueScreens.tap;
import static com.belvatia.hqb.VenueScreens.tile;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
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
        loadBuildings();
    }

    @After
    public void tearDown() {
        release();
        server.stop();
    }

    private static StayVacationActivity stays() {
        StayVacationActivity stays = tile("stayroom", StayVacationActivity.class);
        // Waiting for "姓名" means at least one stay row has been bound. Waiting on the total alone
        // could match before the list loads.
        idleUntil(() -> rows(stays).contains("姓名"));
        return stays;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The total, then the stays. */
    private static String rows(StayVacationActivity stays) {
        // The result is the total, a newline, then the rows string. A building with no stays for
        // the holiday gives "0\n".
        return text(stays.getWindow().getDecorView(), R.id.stayVacation_total_tv) + "\n"
                + VenueScreens.rows(stays.findViewById(R.id.stayVacation_data_rv), R.id.item_stayVacation_name_tv);
    }

    @Test
    public void theOpenHolidaysStaysOfABuildingShow() {
        StayVacationActivity stays = stays();
        // The title joins the year and the holiday name with three spaces between them.
        assertEquals("2026   寒假", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
        assertEquals("2\n"
                + "姓名：张伟 电话：13800000001 宿舍：101-1号床 2027-01-25/2027-02-05 2027-02-12/2027-02-21 备注：留校实习\n"
                + "姓名：陈静 电话：13800000005 宿舍：102-2号床 2027-01-25/2027-02-21 备注：准备考研\n", rows(stays));

        // Tapping position 1 of the building list switches the building. The total dropping to 1
        // shows that the new building's stays have arrived.
        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        idleUntil(() -> rows(stays).startsWith("1\n"));
        assertEquals("1\n姓名：马超 电话：13800000013 宿舍：101-1号床 2027-01-25/2027-02-10 备注：家远\n", rows(stays));
    }

    @Test
    public void anotherHolidayIsChosen() {
        StayVacationActivity stays = stays();
        click(stays, R.id.title_flat_tv);
        // The holiday list is the ListView inside the latest popup window, which the title click
        // opened.
        ListView holidays = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listPopUpWindow_pw);
        assertEquals("国庆节", text(holidays.getChildAt(0), R.id.listPopUpWindow_tv));
        assertEquals("寒假", text(holidays.getChildAt(1), R.id.listPopUpWindow_tv));
        // Position 0 picks the first holiday in the popup, and the title changes to match.
        tap(holidays, 0);
        idleUntil(() -> rows(stays).startsWith("1\n"));
        assertEquals("2026   国庆节", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
        assertEquals("1\n姓名：王芳 电话：13800000002 宿舍：101-2号床 2026-10-01/2026-10-07 备注：社团活动\n", rows(stays));

        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        // The second building has no stays for that holiday, so only the total "0" remains.
        idleUntil(() -> rows(stays).equals("0\n"));
    }

    @Test
    public void withNoHolidayOpenNothingIsAsked() {
        // With openStatus false on holidays[1], the test expects no open holiday. The screen then
        // shows only its no-more-data text.
        server.data.getAsJsonArray("holidays").get(1).getAsJsonObject().addProperty("openStatus", false);
        StayVacationActivity stays = tile("stayroom", StayVacationActivity.class);
        idleUntil(() -> texts(stays).contains("没有更多数据了"));
        tap(stays.findViewById(R.id.stayVacation_flat_lv), 1);
        // Tapping a building with no open holiday gives only a toast.
        assertEquals("学校已经放假啦", toast());
        click(stays, R.id.title_flat_tv);
        // The title stays empty, and clicking it leaves it empty.
        assertEquals("", text(stays.getWindow().getDecorView(), R.id.title_flat_tv));
    }
}
