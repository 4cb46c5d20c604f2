/*
 * Exercises RecordsActivity, the eight-tab records browser. records() signs in, builds the home
 * screen until its pager has pages, clears the queue of started activities and opens the browser.
 * page() shows a tab and returns its list once rows have arrived. cards(), borrowed from
 * VisitorJobsTest, reads each item's bound text, and open() taps the first row and describes the
 * intent it fires. Tests change server.data before any screen loads, so the requests see the
 * edited rows. Each list carries one footer item after its rows, which is why counts read as rows
 * + 1.
 */
package com.belvatia.hqb.uis.records;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.uis.visitor_register.VistorAddActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.settle;
import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.uis.visitor_register.VisitorJobsTest.cards;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The records browser, from the home tile "登记记录". */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The records screen as the home tile opens it (no extras), after the home screen stored the modules. */
    private RecordsActivity records(String phone) {
        signIn(server, phone, "12369");
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        // The records screen is built only after the pager has pages, because the home screen
        // stores the modules the browser needs.
        idleUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
        settle();
        // Clearing the queue means open() later reads the intent the record tap fired, not the one
        // the home screen fired.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return Robolectric.buildActivity(RecordsActivity.class).setup().get();
    }

    /** Shows the tab's page and waits for its first rows; the list of the page. */
    private static RecyclerView page(RecordsActivity screen, int tab) {
        // A tab is chosen by its child index in records_tabs, so 0 is the first label listed by
        // tabs() and 7 is the last.
        click(((LinearLayout) screen.findViewById(R.id.records_tabs)).getChildAt(tab));
        // Half a second of main-looper time runs the page switch, so the tab's fragment has a view
        // before the search below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment page = null;
        // The loop keeps the last fragment that is both visible to the user and has a view. If
        // none matches, page stays null and the lookup below throws, which fails the test.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint() && f.getView() != null) {
                page = f;
            }
        }
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // The test waits for more than 1 item, because the footer alone makes 1. So this waits for
        // at least one record row.
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    private static List<String> tabs(RecordsActivity screen) {
        LinearLayout tabs = screen.findViewById(R.id.records_tabs);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** Taps the first record of the list; the screen it opens and the extras it gets. */
    private static String open(RecyclerView list) {
        // Idling lets the list lay out. Without it, findViewHolderForAdapterPosition(0) can return
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The regex strips everything up to the last dot, so a component such as
        // a.b.GoCheckInActivity becomes GoCheckInActivity.
        StringBuilder out = new StringBuilder(intent.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
        // The extra keys are sorted so the string is stable. Uppercase sorts first, which gives
        // "NoStudentDetail ID=1 canEdit=false".
        for (String key : new java.util.TreeSet<>(intent.getExtras().keySet())) {
            out.append(' ').append(key).append('=').append(intent.getExtras().get(key));
        }
        return out.toString();
    }

    /** A check-in as register/report/insert stores it; none yet when the time is null. */
    private void checkIn(int userId, String name, String number, String room, String time) {
        // With a null time, addProperty stores a JSON null for reportTime, which is how a check-in
        // that has not been reported is stored.
        JsonObject record = new JsonObject();
        record.addProperty("userId", userId);
        record.addProperty("realName", name);
        record.addProperty("number", number);
        record.addProperty("headImgUrl", "");
        record.addProperty("schoolFlatId", 1);
        record.addProperty("room", room);
        record.addProperty("year", "2026");
        record.addProperty("reportTime", time);
        // The record is appended to regReports in the server's live data, so the first request the
        // screen sends already includes it.
        server.data.getAsJsonArray("regReports").add(record);
    }

    @Test
    public void eachRecordTypeHasItsTabListAndDetail() {
        checkIn(1002, "李娜", "20240003", "东生活区-1号楼-101-3号床", "2026-08-31 09:20:00");
        checkIn(1003, "刘洋", "20240004", "东生活区-1号楼-102-1号床", null);
        RecordsActivity screen = records("13900000001");
        assertEquals("[新生报到, 学生借钥匙, 非学生借钥匙, 晚出晚归, 大宗物品, 违章物品, 访客登记, 违纪记录]", tabs(screen).toString());
        // each area's own rows (seed-freshman, seed-key, seed-goods, seed-record, seed-venue), newest first
        String[][] expected = {
                {"2026-08-31 已报到 姓名：李娜 寝室：东生活区-1号楼-101-3号床 学号：20240003 报到时间：09:20:00", "GoCheckInActivity showButton=false stuId=1002"},
                {"2026-03-04 未归还 寝室：101 借钥匙人：马超 登记时间：07:45:00", "BorrowKeyRoomDetailActivity canEdit=false roomId=20101"},
                {"2026-03-03 未归还 借钥匙人：周师傅 登记时间：10:00:00", "NoStudentDetail ID=1 canEdit=false"},
                {"2026-09-05 晚归 姓名：张伟 寝室：101 原因：回家 归寝时间：23:10:00", "LaterDetailActivity showButton=false stuId=1000"},
                {"2026-09-01 物品名：冰箱 所属人：张伟 寝室：101 登记时间：10:20:00", "GoodsDetailActivity showButton=false stuId=1000"},
                {"2026-09-14 未认领 登记寝室：1号楼-201 物品名称：大功率吹风机 登记时间：20:15:00", "IllegalGoodsGoodsInfoActivity canEdit=false goodsId=3"},
                {"2026-09-03 访问中 被访人：马超 寝室：101 拜访人数：1 登记时间：09:15:00", "VistorAddActivity canEdit=false stuId=1012"},
                // the violation's type code shown by its name in the dictionary
                {"2026-11-12 姓名：张伟 类型：使用违章电器 时间：20:15:00", "ViolationDetailListActivity showButton=false stuId=1000"}};
        // For each of the 8 tabs, the first card must match expected[tab][0] and the detail intent
        // it opens must match expected[tab][1].
        for (int tab = 0; tab < 8; tab++) {
            RecyclerView list = page(screen, tab);
            assertEquals(expected[tab][0], cards(list).get(0));
            assertEquals(expected[tab][1], open(list));
        }
        // the visits that ended too, and the freshman not yet reported
        page(screen, 0);
        // The card of a freshman who has not reported has no date prefix, and the time after 报到时间
        // is empty.
        assertEquals("未报到 姓名：刘洋 寝室：东生活区-1号楼-102-1号床 学号：20240004 报到时间：", cards(page(screen, 0)).get(1));
        // A visit that has ended still appears in the records tab as the second card, marked 访问完.
        assertEquals("2026-09-02 访问完 被访人：陈静 寝室：102 拜访人数：0 登记时间：14:30:00", cards(page(screen, 6)).get(1));
    }

    @Test
    public void aLongListLoadsTwentyAtATimeAndStartsOverOnPull() throws Exception {
        // 25 copies of the first row get ids 101 to 125 and book times from August 1 to 25.
        // Together with the seeded row they make 26 rows: 20 on page one and 6 on page two.
        JsonArray rows = server.data.getAsJsonArray("stayOutBooks");
        for (int i = 1; i <= 25; i++) {
            JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", 100 + i);
            row.addProperty("bookTime", String.format("2026-08-%02d 23:00:00", i));
            rows.add(row);
        }
        RecyclerView list = page(records("13900000001"), 3);
        // The first page is 20 rows plus the footer.
        assertEquals(20 + 1, list.getAdapter().getItemCount());
        // a next page that does not come is asked for again by the next scroll
        System.setProperty("hqb.server", "http://127.0.0.1:9/");
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> "网络请求失败,请检查网络后重试".equals(toast()));
        System.setProperty("hqb.server", server.url());
        // Scrolling back to the top and flinging again reaches the end anew, so the page that
        // failed is asked for again. 26 rows plus the footer make 27.
        list.scrollToPosition(0);
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        idleUntil(() -> list.getAdapter().getItemCount() == 26 + 1);

        // a pull starts again from the first page, with what was stored since
        JsonObject late = rows.get(0).getAsJsonObject().deepCopy();
        // The copy's 2026-09-30 time makes it the newest row, so after a refresh it must be the
        // first card.
        late.addProperty("bookTime", "2026-09-30 23:30:00");
        rows.add(late);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading that field
        // by reflection lets the test call onRefresh as a pull would. If the library renames the
        // field, getDeclaredField throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // After the refresh the list is back to one page, 20 rows plus the footer, with the late
        // row first.
        idleUntil(() -> list.getAdapter().getItemCount() == 20 + 1 && cards(list).get(0).startsWith("2026-09-30"));
        assertFalse(pull.isRefreshing());
    }

    /** Opens the search of the tab's page and searches the keyword. */
    private static RecordsSearchActivity search(RecordsActivity screen, int tab) {
        RecyclerView list = page(screen, tab);
        click(((View) list.getParent().getParent()).findViewById(R.id.search));
        return next(RecordsSearchActivity.class);
    }

    private static void keyword(RecordsSearchActivity search, String keyword) {
        // The keyword is typed, and then the IME search action is sent to the field, as the
        // keyboard's search key would send it.
        type(search, R.id.input, keyword);
        ((EditText) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void days(RecordsSearchActivity search, int month, int from, int to) {
        click(search, R.id.time_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dialogUtils_start_dp)).updateDate(2026, month - 1, from);
        ((DatePicker) dialog.findViewById(R.id.dialogUtils_end_dp)).updateDate(2026, month - 1, to);
        click(dialog.findViewById(R.id.dialogUtils_ok_tv));
    }

    @Test
    public void recordsAreFoundByKeywordAndByDays() {
        RecordsActivity screen = records("13900000001");
        RecordsSearchActivity late = search(screen, 3);
        // Tab 3 opens the search with the code "stayOut".
        assertEquals("stayOut", late.getIntent().getStringExtra("code"));
        assertEquals("请输入姓名/寝室号/学号", ((TextView) late.findViewById(R.id.input)).getHint().toString());
        keyword(late, "20240001");
        // Two cards means one matching record plus the footer.
        idleUntil(() -> cards(late).size() == 2);
        assertTrue(cards(late).get(0).contains("姓名：张伟"));
        // The range September 6 to 8 holds none of this student's rows. The test expects the
        // no-result toast and the list cut back to the footer alone.
        days(late, 9, 6, 8);
        idleUntil(() -> "查无结果".equals(toast()));
        assertEquals(1, cards(late).size());
        // a single day takes in the whole day (the return at 23:10)
        days(late, 9, 5, 5);
        idleUntil(() -> cards(late).size() == 2 && cards(late).get(0).contains("姓名：张伟"));

        // violations come with their type names; the visitor search hands on canEdit
        RecordsSearchActivity violations = search(screen, 7);
        keyword(violations, "张伟");
        // Three cards means two of this student's violations plus the footer. Each is shown by its
        // type name.
        idleUntil(() -> cards(violations).size() == 3);
        assertEquals("2026-10-09 姓名：张伟 类型：夜不归宿 时间：23:30:00", cards(violations).get(1));
        RecordsSearchActivity visits = search(screen, 6);
        // The range September 2 to 3 finds two visits plus the footer. Its first row opens with
        // canEdit false.
        days(visits, 9, 2, 3);
        idleUntil(() -> cards(visits).size() == 3);
        assertEquals("[VistorAddActivity canEdit=false stuId=1012]", "[" + open(visits.findViewById(R.id.recyclerView)) + "]");
    }

    @Test
    public void aVisitRecordOpensTheVisitorsReadOnly() {
        RecyclerView list = page(records("13900000001"), 6);
        // Idling lays the list out so the holder at position 0 exists to be clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        VistorAddActivity visitors = next(VistorAddActivity.class);
        idleUntil(() -> cards(visitors).size() == 1);
        assertEquals("刘同学 13600000003 2026-09-03 09:15:00 入楼", cards(visitors).get(0));
        // When opened from the records browser, the visitors screen hides its add button (GONE)
        // and makes the leave button of each row invisible.
        assertEquals(View.GONE, visitors.findViewById(R.id.add).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = visitors.findViewById(R.id.recyclerView);
        assertEquals(View.INVISIBLE, rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.out).getVisibility());
    }

    @Test
    public void anOperatorSeesTheRecordsOfHisBuildingsOnly() {
        // 王宿管 has building 2 only: a loan to all of building 2 is his
        RecordsActivity screen = records("13900000002");
        // Each list has one of this operator's rows plus the footer.
        assertEquals("[2026-03-04 未归还 寝室：101 借钥匙人：马超 登记时间：07:45:00, 上拉加载更多]", cards(page(screen, 1)).toString());
        assertEquals("[2026-09-03 访问中 被访人：马超 寝室：101 拜访人数：1 登记时间：09:15:00, 上拉加载更多]", cards(page(screen, 6)).toString());
        RecyclerView loans = page(screen, 2);
        // Two items means one non-student loan plus the footer.
        assertEquals(2, loans.getAdapter().getItemCount());
    }
}
