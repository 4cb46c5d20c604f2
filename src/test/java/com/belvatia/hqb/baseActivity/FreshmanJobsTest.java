/*
 * Robolectric tests of finding a student and checking a freshman in, run against the stub server
 * in the same JVM. setUp starts the server, signs an operator in and stores the base data. Each
 * test then opens SelectModeActivity with the type extra and follows the screens it starts: manual
 * search, the room list's building, floor and room tree, the student list, the student card and
 * the check-in screen. Tests check both the texts shown and the records in server.data, and some
 * change server.data first to set up edge cases. Replies come in asynchronously, so the helpers
 * run the main looper until a list is laid out or a toast or dialog appears.
 */
package com.belvatia.hqb.baseActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.checkin.GoCheckInActivity;
import com.belvatia.hqb.checkin.StudentListActivity;
import com.belvatia.hqb.register.StudentDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.baseData;
import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static com.belvatia.hqb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Finding a student (by room, by search, from several matches), the roster card with the counsellors and the
 * freshman check-in, from the tiles 寝室名册 (type 0) and 新生报到 (type 1).
 */
@RunWith(RobolectricTestRunner.class)
public class FreshmanJobsTest {
    /**
     * Started fresh for every test and stopped in tearDown; tests read and change its data
     * directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startServer comes first because it points the app at the server; signIn asks that server
        // for the token; baseData then loads the operator's buildings with it.
        server = startServer();
        signIn(server, "13900000001", "12369");
        baseData();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so the next test starts its own.
        server.stop();
    }

    /** The tile's screen, opened with the Intent the home grid gives it (FunctionHelper: roomRoster 0, regReport 1). */
    private static SelectModeActivity tile(int type) {
        // Type 0 is the roster and 1 is check-in; theChoiceScreenOffersTheThreeWaysWithItsType
        // also passes 7, a type with no mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectModeActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(SelectModeActivity.class, intent).setup().get();
    }

    private static ManualSearchActivity search(int type, String keyword) {
        // This helper only submits the search and doesn't wait for the reply; each caller waits
        // for the toast or the screen it expects.
        click(tile(type), R.id.manual_iv);
        ManualSearchActivity search = next(ManualSearchActivity.class);
        type(search, R.id.late_manule_et, keyword);
        click(search, R.id.commit);
        return search;
    }

    /** The shown view under root whose text is text. */
    private static View withText(View root, String text) {
        // The search is depth-first and the first match wins. Only the matching view's own
        // visibility is checked; children of a hidden group are still searched.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of the list that shows text, once the list shows it. */
    private static View row(RecyclerView list, String text) {
        idleUntil(() -> {
            // Each try measures and lays out the list at 480×2400, so the RecyclerView creates
            // child views for rows whose data has just come in; without a layout pass it has no
            // children to search.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2400);
            return withText(list, text) != null;
        });
        // This loop has no bound; it ends because idleUntil has already found the text under one
        // of the list's children.
        for (int i = 0; ; i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
    }

    /** The room list of the tile's "全部查询", showing the beds of the room picked in the tree. */
    private static RegisterAllActivity room(int type, String floor, String room) {
        // The floor is tapped first because tapping it opens its rooms in the same tree, so the
        // room row exists before the second tap.
        click(tile(type), R.id.qrCode_iv);
        RegisterAllActivity rooms = next(RegisterAllActivity.class);
        RecyclerView tree = rooms.findViewById(R.id.floor);
        click(row(tree, floor));
        click(row(tree, room));
        return rooms;
    }

    private static String dialogText() {
        // Returns null when no dialog has been shown or the latest one is closed, so idleUntil can
        // poll it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(R.id.dialog_result_show_tv)).getText().toString() : null;
    }

    /**
     * All three indexes are zero-based into the seed data; for example, room(0, 0, 0) is the first
     * room on the first floor of the first building.
     */
    private JsonObject room(int building, int floor, int room) {
        return server.data.getAsJsonArray("buildings").get(building).getAsJsonObject().getAsJsonArray("floors").get(floor)
                .getAsJsonObject().getAsJsonArray("rooms").get(room).getAsJsonObject();
    }

    @Test
    public void rosterByRoomShowsTheStudentCardAndCounsellors() {
        RegisterAllActivity rooms = room(0, "1层", "101");
        RecyclerView beds = rooms.findViewById(R.id.data);
        // Waits until the bed rows for the room have come in and been laid out before reading the
        // whole screen.
        row(beds, "姓名：张伟");
        assertTrue(texts(rooms), texts(rooms).contains("①床\n姓名：张伟\n学号：20240001\n学院：计算机学院\n班级：2024级\n"
                + "②床\n姓名：王芳\n学号：20240002\n学院：外国语学院\n班级：2024级\n③床\n姓名：李娜\n"));
        // The tap goes to the row's stu_info view, not to the row itself.
        click(row(beds, "姓名：张伟").findViewById(R.id.stu_info));

        StudentDetailActivity card = waitFor(StudentDetailActivity.class);
        // The counsellors come in after the student's details, so the test waits for one of their
        // names before reading the card.
        idleUntil(() -> texts(card).contains("赵辅导员"));
        assertTrue(texts(card), texts(card).contains("学生信息\n更换照片\n姓名：张伟\n性别：男\n学号：20240001\n联系电话：13800000001\n"
                + "住宿状态：未入住\n身份证：110101200401010001\n学院：计算机学院\n专业（系）：软件工程\n班级：2024级\n户型：4人间\n"
                + "生活区：东生活区\n楼栋：1号楼\n宿舍号：101\n床位：1号床\n辅导员\n赵辅导员\n"));
    }

    @Test
    public void checkInAStudentFoundByHisCardNumber() {
        // The spaces around the ID card number must not stop the match.
        search(1, " 110101200401010004 ");

        GoCheckInActivity student = waitFor(GoCheckInActivity.class);
        // goRegister becomes visible only once the student has loaded and has not checked in yet.
        idleUntil(() -> student.findViewById(R.id.goRegister).getVisibility() == View.VISIBLE);
        assertTrue(texts(student).contains("姓名：刘洋\n"));
        click(student, R.id.register);
        // After a successful check-in the screen finishes itself, and that is the signal to read
        // the toast.
        idleUntil(student::isFinishing);
        assertEquals("报到成功", toast());

        // The seed has no check-in records, so the first one is the record this check-in created.
        // Its reportWay is 1 for a student found by search; the room list gives 2, as
        // roomListRules shows.
        JsonObject record = server.data.getAsJsonArray("regReports").get(0).getAsJsonObject();
        assertEquals(1003, record.get("userId").getAsInt());
        assertEquals("东生活区-1号楼-102-1号床", record.get("room").getAsString());
        assertEquals("1", record.get("reportWay").getAsString());
        assertEquals("1", record.get("flatId").getAsString());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "", record.get("year").getAsString());
        assertEquals("李宿管", record.get("operatorName").getAsString());
    }

    @Test
    public void severalNameMatchesArePickedFromAList() {
        // a second 张 moves into the free bed of room 101
        room(0, 0, 0).getAsJsonArray("beds").get(3).getAsJsonObject().add("schoolBedUser", JsonParser.parseString(
                "{userId: 1016, userName: '张敏', userNumber: '20240017', userPhone: '13800000017', userCardId: '110101200401010017',"
                        + " headImgUrl: '', schoolCollegeId: 2, schoolCollegeName: '外国语学院', schoolGradeId: 12, schoolGradeName: '2025级'}"));
        // "张" matches two students, so a list to choose from opens instead of the card.
        search(0, "张");

        StudentListActivity list = waitFor(StudentListActivity.class);
        RecyclerView rows = list.findViewById(R.id.student_list_rv);
        row(rows, "姓名：张敏");
        assertEquals("选择学生\n姓名：张伟\n寝室：101\n学号：20240001\n手机号：13800000001\n"
                + "姓名：张敏\n寝室：101\n学号：20240017\n手机号：13800000017\n", texts(list));
        click(row(rows, "姓名：张敏"));

        StudentDetailActivity card = waitFor(StudentDetailActivity.class);
        idleUntil(() -> texts(card).contains("钱辅导员"));
        assertTrue(texts(card).contains("姓名：张敏\n性别：男\n学号：20240017\n"));
    }

    @Test
    public void theChoiceScreenOffersTheThreeWaysWithItsType() {
        String[] titles = {"宿舍花名册", "报到登记"};
        String[] prompts = {"请输入姓名/学号/身份证号进行搜索：", "姓名/学号/身份证号进行搜索："};
        for (int type = 0; type < 2; type++) {
            SelectModeActivity mode = tile(type);
            assertEquals(titles[type] + "\nUface识别\n全部查询\n手动查询\n", texts(mode));
            for (int button : new int[]{R.id.Uface_iv, R.id.qrCode_iv, R.id.manual_iv}) {
                click(mode, button);
                // peek leaves the Intent queued; next or getNextStartedActivity then takes it, so
                // every button starts from an empty queue.
                Intent opened = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                assertEquals(type, opened.getIntExtra("type", -1));
                if (button == R.id.manual_iv) {
                    assertTrue(texts(next(ManualSearchActivity.class)).startsWith(titles[type] + "\n" + prompts[type]));
                } else {
                    Class<?> screen = button == R.id.Uface_iv ? UFaceActivity.class : RegisterAllActivity.class;
                    assertEquals(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
                }
            }
        }
        // a type without a mode offers nothing
        click(tile(7), R.id.manual_iv);
        // The tile with type 7 shows the toast and starts no activity.
        assertEquals("此功能开发中，敬请期待...", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void searchRules() {
        // Blank input is rejected at once, so the toast can be read without waiting.
        search(0, "   ");
        assertEquals("输入内容不可以为空", toast());
        search(0, "20249999");
        // "查无结果" comes from a reply from the server, so the test waits for it.
        idleUntil(() -> "查无结果".equals(toast()));
        search(0, "欧阳");
        idleUntil(() -> "查无结果".equals(toast()));

        // the second operator keeps building 2 only: 张伟 (building 1) is not his, 马超 is found at once
        signIn(server, "13900000002", "12369");
        // The same student number found a card for the first operator; for this one it finds
        // nothing.
        search(0, "20240001");
        idleUntil(() -> "查无结果".equals(toast()));
        search(1, "马超");
        GoCheckInActivity student = waitFor(GoCheckInActivity.class);
        idleUntil(() -> texts(student).contains("姓名：马超\n"));

        // With no active network the app shows net_fail at once, without a request, so the test
        // reads the toast without waiting.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search(0, "20240013");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_fail), toast());
    }

    @Test
    public void roomListRules() {
        // room 102 of building 2 has one student and three free beds; room 202 loses its beds
        room(1, 1, 1).add("beds", new JsonArray());
        // Type 1 is the check-in tile, so a bed's student opens GoCheckInActivity, as the last
        // step checks.
        click(tile(1), R.id.qrCode_iv);
        RegisterAllActivity rooms = next(RegisterAllActivity.class);
        RecyclerView tree = rooms.findViewById(R.id.floor);
        RecyclerView beds = rooms.findViewById(R.id.data);
        // a building's tap lands on its item_flat_ll, which fills the row
        RecyclerView flats = rooms.findViewById(R.id.flat);
        click(row(flats, "2号楼").findViewById(R.id.item_flat_ll));
        // the chosen name reads on the column and stands apart from the others
        int chosen = ((TextView) row(flats, "2号楼").findViewById(R.id.item_flat_tv)).getCurrentTextColor();
        // The chosen building's text color must differ from both the column background and the
        // other building's color.
        assertNotEquals(((ColorDrawable) flats.getBackground()).getColor(), chosen);
        assertNotEquals(((TextView) row(flats, "1号楼").findViewById(R.id.item_flat_tv)).getCurrentTextColor(), chosen);
        click(row(tree, "1层"));
        click(row(tree, "102"));
        row(beds, "姓名：郭红");
        // The room has four bed rows, but only the bed with a student shows stu_info.
        assertEquals(4, beds.getAdapter().getItemCount());
        assertEquals(1, count(beds, R.id.stu_info));

        // another building empties the list; a room without beds says so
        click(row(rooms.findViewById(R.id.flat), "1号楼").findViewById(R.id.item_flat_ll));
        // Switching buildings clears the bed list, even though no room of the new building has
        // been picked.
        assertEquals(0, beds.getAdapter().getItemCount());
        click(row(rooms.findViewById(R.id.flat), "2号楼").findViewById(R.id.item_flat_ll));
        click(row(tree, "2层"));
        click(row(tree, "202"));
        // A room with no beds shows the "空空如也！" dialog and leaves the bed list empty.
        idleUntil(() -> "空空如也！".equals(dialogText()));
        assertEquals(0, beds.getAdapter().getItemCount());

        // a tapped floor closes again
        assertEquals(4, tree.getAdapter().getItemCount());
        click(row(tree, "2层"));
        assertEquals(2, tree.getAdapter().getItemCount());

        // the student of a bed opens his check-in with the room list as the way he was found
        click(row(tree, "1层"));
        click(row(tree, "101"));
        click(row(beds, "姓名：胡斌").findViewById(R.id.stu_info));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoCheckInActivity.class.getName(), opened.getComponent().getClassName());
        // The student's id and reportWay 2 both travel in the Intent that the bed's stu_info tap
        // starts.
        assertEquals(1014, opened.getIntExtra("stuId", 0));
        assertEquals(2, opened.getIntExtra("reportWay", -1));
    }

    /**
     * Every child row must contain the view; only rows where it is visible are counted.
     */
    private static int count(ViewGroup list, int id) {
        int shown = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += list.getChildAt(i).findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** The check-in screen of a student, as the room list opens it. */
    private static GoCheckInActivity checkIn(int userId) {
        // Builds the same extras that the room list's stu_info tap puts in its Intent, as checked
        // at the end of roomListRules.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoCheckInActivity.class).putExtra("stuId", userId).putExtra("reportWay", 2);
        return Robolectric.buildActivity(GoCheckInActivity.class, intent).setup().get();
    }

    @Test
    public void checkInRules() {
        // checked in while the screen was open: the server refuses and the waiting dialog gives its reason
        GoCheckInActivity student = checkIn(1000);
        // The screen has loaded the student as not yet checked in before the server's data changes
        // underneath it.
        idleUntil(() -> student.findViewById(R.id.goRegister).getVisibility() == View.VISIBLE);
        JsonObject record = new JsonObject();
        record.addProperty("userId", 1000);
        record.addProperty("year", Calendar.getInstance().get(Calendar.YEAR) + "");
        // A record for this student and year is added only on the server, so the screen still
        // offers the button and the server refuses the check-in.
        server.data.getAsJsonArray("regReports").add(record);
        click(student, R.id.register);
        idleUntil(() -> "该学生已报到".equals(toast()));
        // After the refusal the waiting dialog closes, and the server's data still holds only the
        // one added record.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, server.data.getAsJsonArray("regReports").size());

        // a checked-in student shows as such, with no check-in button
        GoCheckInActivity again = checkIn(1000);
        // Opened again, the screen reads the new record and shows the "already checked in" view
        // instead of the button.
        idleUntil(() -> again.findViewById(R.id.already).getVisibility() == View.VISIBLE);
        assertTrue(texts(again), texts(again).contains("住宿状态：已入住\n"));
        assertTrue(texts(again), texts(again).endsWith("该学生已报到\n继续登记\n继续识别\n"));
        // 继续登记 finishes the check-in screen at once, with no request.
        click(again, R.id.again_register);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aClassWithoutCounsellorsShowsNone() {
        // The loop iterates over a deep copy so that removing entries from the live array doesn't
        // disturb the iteration; every counsellor of grade 12 goes.
        JsonArray counsellors = server.data.getAsJsonArray("counsellors");
        for (JsonElement c : counsellors.deepCopy()) {
            if (c.getAsJsonObject().get("schoolGradeId").getAsInt() == 12) {
                counsellors.remove(c);
            }
        }
        search(0, "20240003");
        StudentDetailActivity card = waitFor(StudentDetailActivity.class);
        // noData appears once the counsellor reply comes back empty, which is the moment to read
        // the card.
        idleUntil(() -> card.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        // 李娜 has no major on record
        assertTrue(texts(card), texts(card).contains("姓名：李娜\n性别：女\n"));
        assertTrue(texts(card), texts(card).contains("专业（系）：\n班级：2025级\n"));
        assertTrue(texts(card), texts(card).endsWith("辅导员\n暂无辅导员信息\n"));
    }
}
