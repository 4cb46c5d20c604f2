/*
 * The tests cover key lending against a stub server: room keys to students from one list, and keys
 * to non-students from another. Screens are read as rows. rows and collect flatten each bound list
 * child's visible texts into one line and drop the load-more footer, and row finds a child by a
 * piece of its text. pick walks the mode screen, the manual search and the student card; choose
 * turns the option picker's wheels; stored reads a server table entry by its 1-based id. Tests
 * check both what the screens show and what ends up in server.data. Several tests change that data
 * in the middle of a flow, so the app's next request finds a record already changed.
 */
package com.belvatia.hqb.uis.borrow_key;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.ManualSearchActivity;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.uis.records.RecordsActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

import static com.belvatia.hqb.Screens.baseData;
import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.settle;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.Screens.unregisterScreens;
import static com.belvatia.hqb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Key lending: to students (the "keys" tile) and to non-students (the "lendKeys" tile). */
@RunWith(RobolectricTestRunner.class)
public class KeyJobsTest {
    /**
     * Started for each test in setUp and stopped in tearDown. Its data object holds the tables the
     * tests read and change.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        // The tracked screens are unregistered before the server stops.
        unregisterScreens();
        server.stop();
    }

    /** Runs the main looper until no request is under way and every reply has landed. */
    /** The tiles or rows of a list as shown, the texts of each on one line. */
    private static List<String> rows(View screen) {
        // The list is looked up under the given view, so this works for a whole activity or for a
        // single pager page.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        // Only bound children are read, so rows scrolled out of the list are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder line = new StringBuilder();
            collect(list.getChildAt(i), line);
            // the foot of a list only says that more may come
            if (!line.toString().trim().equals("上拉加载更多")) {
                // Trimming drops the trailing space collect leaves after the last text.
                rows.add(line.toString().trim());
            }
        }
        return rows;
    }

    private static List<String> rows(Activity screen) {
        // Reading from the decor view covers the whole window of the activity.
        return rows(screen.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped with all its children, so hidden labels never
        // reach a row.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty TextView adds its text and one space, in tree order. A row with texts
        // "A", "B" and an empty one gives "A B ".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The row of a list whose texts hold the given text. */
    private static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // findFirst().get() throws when no row holds the text, which fails the test at that point.
        // An empty text matches the first row, since every string contains it.
        int at = rows(screen).indexOf(rows(screen).stream().filter(r -> r.contains(text)).findFirst().get());
        // The position in rows is used as the child index.
        return list.getChildAt(at);
    }

    private static View inDialog(int id) {
        // Reads from the dialog Robolectric recorded last, which is the one the previous tap
        // opened.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static void search(Activity screen, String keyword) {
        EditText input = screen.findViewById(R.id.borrowKeySearch_input_et);
        input.setText(keyword);
        // Firing IME_ACTION_SEARCH runs the screen's editor-action listener, as the keyboard's
        // search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Finds a student by name on the three-way picker the screen opened, and opens his card. */
    private static BorrowKeyStuDetailActivity pick(String name) throws Exception {
        // The screen that opened the picker does not return it, so the tracked screens are waited
        // on by type.
        SelectModeActivity mode = waitFor(SelectModeActivity.class);
        click(mode, R.id.manual_iv);
        ManualSearchActivity search = next(ManualSearchActivity.class);
        type(search, R.id.late_manule_et, name);
        click(search, R.id.commit);
        BorrowKeyStuDetailActivity card = waitFor(BorrowKeyStuDetailActivity.class);
        // the card, then the check of his room's key
        settle();
        settle();
        // The name line confirms the card belongs to the student searched for.
        assertTrue(texts(card).contains("姓名：" + name));
        return card;
    }

    /** Turns the wheels of the option picker to these places and confirms. */
    private static void choose(int... places) {
        // Only the latest dialog is searched, so the picker must be the last dialog opened.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        find(root, NumberPicker.class, wheels);
        for (int i = 0; i < places.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            // NumberPicker.setValue does not call the change listener, so the listener is called
            // by hand with the old and new values, as a user's scroll would.
            wheel.setValue(places[i]);
            // Values go to the wheels in tree order: places[0] to the first wheel found, and so
            // on. Fewer places leave the later wheels as they are.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, places[i]);
        }
        List<TextView> buttons = new ArrayList<>();
        find(root, TextView.class, buttons);
        // The confirm button is found by its label; get() fails if the dialog has none.
        click(buttons.stream().filter(b -> "确定".contentEquals(b.getText())).findFirst().get());
    }

    private static <V> void find(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // NumberPicker is itself a ViewGroup; not going into it keeps its inner text field out of
        // the TextView search for the confirm button.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private JsonObject stored(String table, int id) {
        // Ids are taken as 1-based positions in the table, so stored("keyRecords", 5) reads index
        // 4.
        return server.data.getAsJsonArray(table).get(id - 1).getAsJsonObject();
    }

    private static BorrowKeyOneActivity keys() {
        BorrowKeyOneActivity keys = Robolectric.buildActivity(BorrowKeyOneActivity.class).setup().get();
        // More than one row means the header row and at least one record have loaded.
        idleUntil(() -> rows(keys).size() > 1);
        return keys;
    }

    private static BorrowKeyTwoActivity lendKeys() {
        BorrowKeyTwoActivity lend = Robolectric.buildActivity(BorrowKeyTwoActivity.class).setup().get();
        idleUntil(() -> rows(lend).size() > 1);
        return lend;
    }

    /** The history of room 1号楼 102, opened from its tile. */
    private static BorrowKeyRoomDetailActivity room102(BorrowKeyOneActivity keys) {
        click(row(keys, "寝室：102"));
        BorrowKeyRoomDetailActivity room = next(BorrowKeyRoomDetailActivity.class);
        // More than two rows means the room header and at least two records have loaded, and the
        // building label shows the header is filled.
        idleUntil(() -> rows(room).size() > 2 && texts(room).contains("楼栋:1号楼"));
        return room;
    }

    private static BorrowKeySpecificDetailActivity record(BorrowKeyRoomDetailActivity room, String who) {
        click(row(room, who).findViewById(R.id.detail));
        BorrowKeySpecificDetailActivity record = next(BorrowKeySpecificDetailActivity.class);
        // Waits for the record's name, so the returned screen shows the requested borrower.
        idleUntil(() -> ((TextView) record.findViewById(R.id.name)).getText().toString().equals(who));
        return record;
    }

    @Test
    public void aStudentBorrowsHisRoomKey() throws Exception {
        BorrowKeyOneActivity keys = keys();
        // The header row comes first, then the open loans, newest first. Returned loans are not
        // listed here.
        assertEquals(Arrays.asList("新增登记",
                "2026-03-04 未归还 寝室：101 借钥匙人：马超 登记时间：07:45:00",
                "2026-03-03 未归还 寝室：102 借钥匙人：刘洋 登记时间：21:30:00"), rows(keys));
        // Child 0 is the header row; tapping it opens the three-way student picker.
        click(((RecyclerView) keys.findViewById(R.id.recyclerView)).getChildAt(0));

        BorrowKeyStuDetailActivity card = pick("张伟");
        assertTrue(texts(card).contains("宿舍号：101\n床位：1号床"));
        click(card, R.id.borrowKeyDetail_makeSure_btn);
        assertEquals("确定要借出钥匙吗？", ((TextView) inDialog(R.id.dialog_content)).getText().toString());
        // Confirming sends the loan; the card finishes once the server accepts it.
        click(inDialog(R.id.btn_ok));

        idleUntil(card::isFinishing);
        assertEquals("登记成功", toast());
        // Four rows: the header, the new loan and the two fixture loans.
        idleUntil(() -> rows(keys).size() == 4);
        // The date and time of the new loan depend on when the test runs, so they are matched as
        // \S+.
        assertTrue(rows(keys).get(1), rows(keys).get(1).matches("\\S+ 未归还 寝室：101 借钥匙人：张伟 登记时间：\\S+"));
        // The fifth record is the one appended after the four fixture records.
        JsonObject lent = stored("keyRecords", 5);
        // schoolRoomId, channelWay and status are printed as raw JSON, so numbers and booleans
        // appear as literals.
        assertEquals("10101 1号楼 张伟 1 李宿管 false", lent.get("schoolRoomId") + " " + lent.get("schoolFlatName").getAsString() + " "
                + lent.get("userName").getAsString() + " " + lent.get("channelWay") + " " + lent.get("addUserName").getAsString() + " " + lent.get("status"));
    }

    @Test
    public void theRoomNumberFindsTheRoomWhoseKeyIsOut() {
        BorrowKeyOneActivity keys = keys();
        click(keys, R.id.search);
        SearchKeyOneActivity search = next(SearchKeyOneActivity.class);
        search(search, "102");
        idleUntil(() -> rows(search).size() > 0);
        // Only the open loan of room 102 matches.
        assertEquals(Arrays.asList("2026-03-03 未归还 寝室：102 借钥匙人：刘洋 登记时间：21:30:00"), rows(search));

        click(row(search, "刘洋"));
        BorrowKeyRoomDetailActivity room = next(BorrowKeyRoomDetailActivity.class);
        // Three rows: the room header and the room's two records.
        idleUntil(() -> rows(room).size() == 3);
        assertEquals("刘洋 2026-03-03 21:30:00 未归还", rows(room).get(1));
    }

    @Test
    public void aRoomShowsWhoBorrowedItsKeyAndWhoBroughtItBack() {
        BorrowKeyRoomDetailActivity room = room102(keys());
        // Row 0 is the room header, ending with area, building and room type.
        assertTrue(rows(room).get(0), rows(room).get(0).endsWith("生活区:东生活区 楼栋:1号楼 户型:4人间"));
        assertEquals(Arrays.asList("刘洋 2026-03-03 21:30:00 未归还", "陈静 2026-02-20 22:40:00 2026-02-21 08:05:00 已归还"),
                rows(room).subList(1, 3));

        // a key brought back is only shown
        BorrowKeySpecificDetailActivity record = record(room, "陈静");
        assertEquals("2026-02-21 08:05:00", ((TextView) record.findViewById(R.id.back_time)).getText().toString());
        assertEquals("门锁坏了", ((TextView) record.findViewById(R.id.remark)).getText().toString());
        // A returned record is read-only: the remark cannot be edited and the commit button is
        // gone.
        assertFalse(record.findViewById(R.id.remark).isEnabled());
        assertEquals(View.GONE, record.findViewById(R.id.commit).getVisibility());
    }

    @Test
    public void theBorrowerBringsTheKeyBack() {
        BorrowKeyOneActivity keys = keys();
        BorrowKeyRoomDetailActivity room = room102(keys);
        BorrowKeySpecificDetailActivity record = record(room, "刘洋");
        // The remark is typed with spaces around it; the assert below finds it stored without
        // them.
        type(record, R.id.remark, " 钥匙完好 ");
        click(record, R.id.commit);

        idleUntil(record::isFinishing);
        assertEquals("登记成功", toast());
        idleUntil(() -> rows(room).size() > 1 && rows(room).get(1).contains("已归还"));
        // Once the key is back, the open-loan list drops to the header and the one other loan.
        idleUntil(() -> rows(keys).size() == 2);
        JsonObject back = stored("keyRecords", 2);
        // Record 2 is room 102's open loan. With nobody else picked, the borrower is stored as the
        // one who brought it back.
        assertEquals("true 1003 刘洋 钥匙完好 李宿管", back.get("status") + " " + back.get("backUserId") + " "
                + back.get("backUserName").getAsString() + " " + back.get("note").getAsString() + " " + back.get("lastUpdateUserName").getAsString());
    }

    @Test
    public void aRoommatePickedAsTheOneWhoBringsTheKeyBack() throws Exception {
        BorrowKeySpecificDetailActivity record = record(room102(keys()), "刘洋");
        // The return icon opens the student picker to choose who brings the key back.
        click(record, R.id.return_img);
        BorrowKeyStuDetailActivity card = pick("陈静");
        click(card, R.id.borrowKeyDetail_makeSure_btn);

        // The card closes as soon as it is confirmed, with no dialog, and hands the chosen name
        // back to the record screen.
        assertTrue(card.isFinishing());
        assertEquals("陈静", ((TextView) record.findViewById(R.id.back_name)).getText().toString());
        click(record, R.id.commit);
        idleUntil(record::isFinishing);
        // The stored returner is the roommate picked, not the borrower.
        assertEquals("1004 陈静", stored("keyRecords", 2).get("backUserId") + " " + stored("keyRecords", 2).get("backUserName").getAsString());
    }

    @Test
    public void aWorkerBorrowsTheKeysOfARoomAndOfABuilding() {
        baseData();
        BorrowKeyTwoActivity lend = lendKeys();
        // Two rows: the header and the single open loan.
        assertEquals(2, rows(lend).size());
        assertTrue(rows(lend).get(1), rows(lend).get(1).equals("2026-03-03 未归还 借钥匙人：周师傅 登记时间：10:00:00"));
        click(((RecyclerView) lend.findViewById(R.id.recyclerView)).getChildAt(0));
        BorrowTwoAddActivity add = next(BorrowTwoAddActivity.class);
        RadioGroup purposes = add.findViewById(R.id.tv_purpose);
        // Four purpose buttons means the purposes have loaded.
        idleUntil(() -> purposes.getChildCount() == 4);

        type(add, R.id.et_name, "吴师傅");
        type(add, R.id.et_phone, "13600000009");
        // The empty text matches the first row, which is the row that adds a room.
        click(row(add, "").findViewById(R.id.add));
        // These wheel positions give the first path in the list asserted below.
        choose(0, 1, 2);
        // The second add is found through the row that now shows the first room's building.
        click(row(add, "1号楼").findViewById(R.id.add));
        choose(1, 0, 0);
        assertEquals(Arrays.asList("主校区-东生活区-1号楼-1层-102", "主校区-西生活区-2号楼-全部"), rows(add));
        // a radio button has no listener of its own: the tap only checks it
        purposes.getChildAt(0).performClick();
        click(add, R.id.commit);

        idleUntil(add::isFinishing);
        assertEquals("提交成功", toast());
        // Three rows: the header, the new loan and the fixture's open loan.
        idleUntil(() -> rows(lend).size() == 3);
        assertTrue(rows(lend).get(1).contains("未归还 借钥匙人：吴师傅"));
        JsonObject loan = stored("lendKeys", 3);
        // The loan is stored with its two scopes.
        assertEquals("吴师傅 13600000009 维修 李宿管 false 2", loan.get("realName").getAsString() + " " + loan.get("phone").getAsString() + " "
                + loan.get("purpose").getAsString() + " " + loan.get("addUserName").getAsString() + " " + loan.get("status") + " " + loan.getAsJsonArray("scopes").size());
        // The first scope is stored as the picker's full path, with every id and name, and with
        // the key names exactly as sent.
        assertEquals("{\"SchoolCampusId\":1,\"SchoolCampusName\":\"主校区\",\"SchoolLiveAreaID\":11,\"SchoolLiveAreaName\":\"东生活区\",\"schoolFlatId\":1,"
                + "\"schoolFlatName\":\"1号楼\",\"schoolFloorId\":101,\"schoolFloorName\":\"1层\",\"schoolRoomId\":10102,\"schoolRoomName\":\"102\"}",
                loan.getAsJsonArray("scopes").get(0).toString());
    }

    @Test
    public void thePhoneNumberFindsTheLoan() {
        baseData();
        click(lendKeys(), R.id.search);
        SearchKeyTwoActivity search = next(SearchKeyTwoActivity.class);
        // A full phone number finds the single open loan with that number.
        search(search, "13600000001");
        idleUntil(() -> rows(search).size() > 0);
        assertEquals(1, rows(search).size());

        click(row(search, "周师傅"));
        NoStudentDetail loan = next(NoStudentDetail.class);
        idleUntil(() -> texts(loan).contains("周师傅"));
        assertTrue(texts(loan), texts(loan).contains("13600000001\n借用宿舍：\n东生活区-1号楼-1层-102\n用途：\n维修\n借出时间：\n2026-03-03 10:00:00\n登记人：\n李宿管"));
        // An open loan offers the give-back button.
        assertEquals(View.VISIBLE, loan.findViewById(R.id.back_key).getVisibility());
    }

    @Test
    public void theWorkerBringsTheKeysBack() {
        baseData();
        BorrowKeyTwoActivity lend = lendKeys();
        click(row(lend, "周师傅"));
        NoStudentDetail loan = next(NoStudentDetail.class);
        idleUntil(() -> loan.findViewById(R.id.back_key).getVisibility() == View.VISIBLE);
        click(loan, R.id.back_key);
        // The dialog names the borrower before the key is taken back.
        assertEquals("周师傅 来归还钥匙了吗？", ((TextView) inDialog(R.id.dialog_name)).getText() + " "
                + ((TextView) inDialog(R.id.dialog_content)).getText());
        click(inDialog(R.id.btn_ok));

        idleUntil(loan::isFinishing);
        assertEquals("归还成功", toast());
        // Only the header row is left once the loan is closed.
        idleUntil(() -> rows(lend).size() == 1);
        assertEquals("true 李宿管", stored("lendKeys", 1).get("status") + " " + stored("lendKeys", 1).get("lastUpdateUserName").getAsString());
    }

    @Test
    public void theRecordsShowEveryKeyOnlyToRead() {
        baseData();
        for (String code : new String[]{"keys", "lendKeys"}) {
            FunctionModule module = new FunctionModule();
            module.setCode(code);
            module.setName(code);
            // With both codes stored as function modules, the records screen shows the student key
            // records on page 0 and the loans on page 1.
            GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().insert(module);
        }
        RecordsActivity records = Robolectric.buildActivity(RecordsActivity.class).setup().get();
        ViewPager pages = records.findViewById(R.id.records_pager);
        // Page 0 lists four rows, returned loans included.
        idleUntil(() -> rows(pages.getChildAt(0)).size() == 4);
        assertEquals("2026-03-02 已归还 寝室：101 借钥匙人：张伟 登记时间：08:10:00", rows(pages.getChildAt(0)).get(2));
        // Child 2 is a returned loan; its room history opens from it.
        click(((RecyclerView) pages.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(2));
        BorrowKeyRoomDetailActivity room = next(BorrowKeyRoomDetailActivity.class);
        idleUntil(() -> rows(room).size() == 2);
        // Records reached from here cannot be committed.
        assertEquals(View.GONE, record(room, "张伟").findViewById(R.id.commit).getVisibility());

        pages.setCurrentItem(1, false);
        // The second page must exist in the pager before its rows can be read.
        idleUntil(() -> pages.getChildCount() > 1 && rows(pages.getChildAt(1)).size() == 2);
        click(((RecyclerView) pages.getChildAt(1).findViewById(R.id.recyclerView)).getChildAt(1));
        NoStudentDetail loan = next(NoStudentDetail.class);
        idleUntil(() -> texts(loan).contains("钱阿姨"));
        assertTrue(texts(loan), texts(loan).contains("西生活区-2号楼-全部\n用途：\n保洁"));
        assertTrue(texts(loan).contains("经办人：\n王宿管\n归还时间：\n2026-03-01 17:20:00"));
        // A loan already returned shows no give-back button.
        assertEquals(View.GONE, loan.findViewById(R.id.back_key).getVisibility());
    }
    @Test
    public void aRoomKeyIsLentOnceUntilItComesBack() throws Exception {
        BorrowKeyOneActivity keys = keys();
        // The header row is kept so it can be tapped again for the second student.
        View header = ((RecyclerView) keys.findViewById(R.id.recyclerView)).getChildAt(0);
        click(header);
        // 刘洋 has the key of 102 still
        BorrowKeyStuDetailActivity roommate = pick("陈静");
        click(roommate, R.id.borrowKeyDetail_makeSure_btn);
        // The refusal comes when the card is confirmed, before any dialog opens.
        assertEquals("该寝室钥匙有未归还钥匙", toast());
        assertNull(ShadowDialog.getLatestDialog());

        click(header);
        BorrowKeyStuDetailActivity card = pick("张伟");
        // another desk lends the key of 101 while the card is open
        JsonObject elsewhere = stored("keyRecords", 1).deepCopy();
        elsewhere.addProperty("id", 5);
        elsewhere.addProperty("status", false);
        server.data.getAsJsonArray("keyRecords").add(elsewhere);
        click(card, R.id.borrowKeyDetail_makeSure_btn);
        click(inDialog(R.id.btn_ok));
        settle();
        // The check on confirming refuses the loan, closes the dialog and keeps the card open.
        assertEquals("该寝室钥匙有未归还钥匙", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(card.isFinishing());
        // Five entries means only the copy was added; the app stored nothing.
        assertEquals(5, server.data.getAsJsonArray("keyRecords").size());
    }

    @Test
    public void aKeyBroughtBackAtAnotherDeskIsNotBroughtBackTwice() throws Exception {
        baseData();
        BorrowKeySpecificDetailActivity record = record(room102(keys()), "刘洋");
        // The record is marked returned on the server while its screen is still open, so the
        // commit meets a key already back.
        stored("keyRecords", 2).addProperty("status", true);
        click(record, R.id.commit);
        settle();
        assertEquals("该钥匙已归还", toast());
        assertFalse(record.isFinishing());

        click(row(lendKeys(), "周师傅"));
        NoStudentDetail loan = next(NoStudentDetail.class);
        idleUntil(() -> loan.findViewById(R.id.back_key).getVisibility() == View.VISIBLE);
        // The same is done for the non-student loan before its give-back is confirmed.
        stored("lendKeys", 1).addProperty("status", true);
        click(loan, R.id.back_key);
        click(inDialog(R.id.btn_ok));
        settle();
        assertEquals("该钥匙已归还", toast());
        assertFalse(loan.isFinishing());
    }

    @Test
    public void theLoanFormAsksForWhatItNeeds() throws Exception {
        baseData();
        click(((RecyclerView) lendKeys().findViewById(R.id.recyclerView)).getChildAt(0));
        BorrowTwoAddActivity add = next(BorrowTwoAddActivity.class);
        RadioGroup purposes = add.findViewById(R.id.tv_purpose);
        idleUntil(() -> purposes.getChildCount() == 4);
        List<String> said = new ArrayList<>();
        click(add, R.id.commit);
        said.add(toast());
        type(add, R.id.et_name, "吴师傅");
        click(add, R.id.commit);
        said.add(toast());
        // A twelve-digit number: the form goes on to the room and purpose checks and only rejects
        // this number once they pass.
        type(add, R.id.et_phone, "136000000091");
        click(add, R.id.commit);
        said.add(toast());
        click(row(add, "").findViewById(R.id.add));
        choose(0, 0, 0);
        click(add, R.id.commit);
        said.add(toast());
        purposes.getChildAt(1).performClick();
        click(add, R.id.commit);
        said.add(toast());
        // ten digits pass the form; the server knows a mobile number has eleven
        type(add, R.id.et_phone, "1360000009");
        click(add, R.id.commit);
        settle();
        said.add(toast());
        // Each message matches one step above, so the form checks name, phone presence, rooms,
        // purpose and then phone format. The last message comes back from the server after
        // settle().
        assertEquals(Arrays.asList("请填写姓名", "请填写联系电话", "请选择所借寝室", "请选择钥匙用途", "请填写正确手机号", "请填写正确手机号"), said);
        assertFalse(add.isFinishing());
        // Still the two fixture loans: none of the attempts stored a loan.
        assertEquals(2, server.data.getAsJsonArray("lendKeys").size());
    }

    @Test
    public void anOperatorSeesTheKeysOfHisBuildingsOnly() {
        // Signing in again switches to a second operator for the rest of the test.
        signIn(server, "13900000002", "12369");
        BorrowKeyOneActivity keys = keys();
        // This operator sees only the room 101 loan.
        assertEquals(Arrays.asList("新增登记", "2026-03-04 未归还 寝室：101 借钥匙人：马超 登记时间：07:45:00"), rows(keys));
        click(keys, R.id.search);
        SearchKeyOneActivity search = next(SearchKeyOneActivity.class);
        search(search, "102");
        idleUntil(() -> "查无结果".equals(toast()));
        // Room 102's loan is outside this operator's buildings, so the search finds nothing.
        assertEquals(0, rows(search).size());
    }

    @Test
    public void theLoanSearchFindsOpenLoansByNameOrPhone() {
        click(lendKeys(), R.id.search);
        SearchKeyTwoActivity search = next(SearchKeyTwoActivity.class);
        // A partial phone number matches an open loan.
        search(search, "1360000");
        idleUntil(() -> rows(search).size() > 0);
        assertEquals(1, rows(search).size());
        // 钱阿姨 brought her keys back
        search(search, "钱阿姨");
        idleUntil(() -> "查无结果".equals(toast()));
        // A name whose loans are all returned finds nothing, since the search lists open loans
        // only.
        assertEquals(0, rows(search).size());
    }
}
