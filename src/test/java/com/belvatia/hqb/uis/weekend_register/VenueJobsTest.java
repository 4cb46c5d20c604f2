/*
 * Robolectric tests of the weekend-whereabouts screen, run against a stub server. setUp shifts the
 * first semester so that today falls inside it, signs in and loads the buildings. Each test opens
 * the screen and reads its state back as plain strings through the title, tabs and rows helpers,
 * which read the views directly. The tests then click tabs, buildings and weeks and wait for the
 * strings to change. tearDown calls release before it stops the server.
 */
package com.belvatia.hqb.uis.weekend_register;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.VenueScreens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.VenueScreens.loadBuildings;
import static com.belvatia.hqb.VenueScreens.release;
import static com.belvatia.hqb.VenueScreens.tap;
import static com.belvatia.hqb.VenueScreens.tile;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Weekend whereabouts, from the home grid's 周末去向 tile, with the buildings the first data load stored. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {
    /**
     * One day in milliseconds, kept as long so that 100 * DAY (8,640,000,000) does not overflow
     * int.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // the first semester began ten days ago: this is its second week
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        // Days 0 to 6 of the semester are week 1 and days 7 to 13 are week 2, so a start ten days
        // back puts today in week 2, as the title assertions expect.
        semester.addProperty("startTime", format.format(new Date(System.currentTimeMillis() - 10 * DAY)));
        // An end 100 days ahead keeps today inside the semester; betweenSemestersNoWeekIsAsked
        // moves this end into the past.
        semester.addProperty("endTime", format.format(new Date(System.currentTimeMillis() + 100 * DAY)));
        signIn(server, "13900000001", "12369");
        loadBuildings();
    }

    @After
    public void tearDown() {
        // Releases the screens before the server they talk to is stopped.
        release();
        server.stop();
    }

    /**
     * Opens the screen from the tile keyed "week" and waits until both the tabs and the shown
     * page's rows are filled, because they arrive from the server after the screen starts. A
     * screen with no rows would never satisfy this wait, which is why the between-semesters test
     * opens the tile directly.
     */
    private static WeekendRegisterActivity weekend() {
        WeekendRegisterActivity weekend = tile("week", WeekendRegisterActivity.class);
        idleUntil(() -> tabs(weekend).length() > 0 && !rows(weekend).isEmpty());
        return weekend;
    }

    private static String title(WeekendRegisterActivity weekend) {
        return ((TextView) weekend.findViewById(R.id.title_flat_tv)).getText().toString();
    }

    /**
     * Joins each tab's text with single spaces, for example "回家(2) 外出(1) 留校(1)". An empty tab row
     * gives "".
     */
    private static String tabs(WeekendRegisterActivity weekend) {
        ViewGroup tabs = weekend.findViewById(R.id.weekend_typeTitle_ll);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            out.append(((TextView) tabs.getChildAt(i)).getText()).append(' ');
        }
        return out.toString().trim();
    }

    /** The rows of the type shown. */
    private static String rows(WeekendRegisterActivity weekend) {
        // Takes the fragment for the pager's current item and reads the name text of each row in
        // its list. Each row becomes one line ending in a newline, so an empty list gives "".
        ViewPager pager = weekend.findViewById(R.id.weekend_vp);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return VenueScreens.rows(page.findViewById(R.id.weekTypeFragment_rv), R.id.item_weekRegister_name_tv);
    }

    @Test
    public void theWeeksWhereaboutsOfABuildingShowByType() {
        WeekendRegisterActivity weekend = weekend();
        assertEquals("2026-2027学年第一学期第2周", title(weekend));
        // The three counts, 2, 1 and 1, are what the first building holds for week 2.
        assertEquals("回家(2) 外出(1) 留校(1)", tabs(weekend));
        assertEquals("姓名：王芳 电话：13800000002 宿舍：101-2号床 第2周  回家 第1周  外出 备注：周日晚返校\n"
                + "姓名：李娜 电话：13800000003 宿舍：101-3号床 第2周  回家 备注：无\n", rows(weekend));

        // Child 2 is the third tab. The wait is for its first row, because the page changes only
        // after the click is handled.
        click(((ViewGroup) weekend.findViewById(R.id.weekend_typeTitle_ll)).getChildAt(2));
        idleUntil(() -> rows(weekend).startsWith("姓名：张伟"));
        assertEquals("姓名：张伟 电话：13800000001 宿舍：101-1号床 第2周  留校 第1周  回家 备注：无\n", rows(weekend));
    }

    @Test
    public void anotherBuildingOrWeekIsChosen() {
        WeekendRegisterActivity weekend = weekend();
        click(((ViewGroup) weekend.findViewById(R.id.weekend_typeTitle_ll)).getChildAt(2));
        idleUntil(() -> rows(weekend).startsWith("姓名：张伟"));
        // another building reloads the type shown
        tap(weekend.findViewById(R.id.weekend_flat_lv), 1);
        idleUntil(() -> tabs(weekend).equals("回家(1) 外出(0) 留校(0)") && rows(weekend).isEmpty());
        click(((ViewGroup) weekend.findViewById(R.id.weekend_typeTitle_ll)).getChildAt(0));
        idleUntil(() -> rows(weekend).startsWith("姓名：马超"));
        assertEquals("姓名：马超 电话：13800000013 宿舍：101-1号床 第2周  回家 备注：无\n", rows(weekend));

        tap(weekend.findViewById(R.id.weekend_flat_lv), 0);
        idleUntil(() -> tabs(weekend).equals("回家(2) 外出(1) 留校(1)") && rows(weekend).startsWith("姓名：王芳"));
        // Clicking the title opens the week list as a popup. Its two entries are weeks 1 and 2,
        // the weeks up to today.
        click(weekend, R.id.title_flat_tv);
        ListView weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listPopUpWindow_pw);
        assertEquals(2, weeks.getAdapter().getCount());
        // Entry 0 is week 1, which changes both the counts and the title.
        tap(weeks, 0);
        idleUntil(() -> tabs(weekend).equals("回家(1) 外出(1) 留校(0)") && rows(weekend).startsWith("姓名：张伟"));
        assertEquals("2026-2027学年第一学期第1周", title(weekend));
        assertEquals("姓名：张伟 电话：13800000001 宿舍：101-1号床 第1周  回家 备注：回杭州\n", rows(weekend));

        // the pager keeps one page a type: a swipe to the last and on stays there
        ViewPager pager = weekend.findViewById(R.id.weekend_vp);
        pager.setCurrentItem(2);
        // ViewPager clamps an item past the end to the last index, so with three pages the 3
        // becomes 2.
        pager.setCurrentItem(3);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void betweenSemestersNoWeekIsAsked() {
        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        // Moving the semester's end to yesterday leaves today outside every semester.
        semester.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - DAY)));
        WeekendRegisterActivity weekend = tile("week", WeekendRegisterActivity.class);
        tap(weekend.findViewById(R.id.weekend_flat_lv), 1);
        // Choosing a building at this point only shows this toast.
        assertEquals("学校已经放假啦", toast());
        click(weekend, R.id.title_flat_tv);
        // Joining the two strings checks in one assertion that neither a title nor any tab was
        // ever filled, even after the title is clicked.
        assertEquals("", title(weekend) + tabs(weekend));
    }
}
