package com.belvatia.hqb.venues;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.ManualSearchActivity;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyStuDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.VenueScreens.open;
import static com.belvatia.hqb.VenueScreens.release;
import static com.belvatia.hqb.VenueScreens.shown;
import static com.belvatia.hqb.VenueScreens.tile;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Venue booking, from the home grid's 场馆预约 tile. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private StubServer server;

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

    private VenuesActivity venues() {
        VenuesActivity venues = tile("changguanyuyue", VenuesActivity.class);
        idleUntil(() -> texts(venues).contains("多功能报告厅"));
        return venues;
    }

    /** The appointment list of the first venue, 篮球馆. */
    private VenuesListActivity basketball() {
        VenuesActivity venues = venues();
        click(item(venues, R.id.recyclerView, 0));
        VenuesListActivity list = open(VenuesListActivity.class);
        idleUntil(() -> texts(list).contains("李娜"));
        return list;
    }

    private static View item(Activity activity, int list, int position) {
        RecyclerView items = activity.findViewById(list);
        items.scrollToPosition(position);
        idleUntil(() -> items.findViewHolderForAdapterPosition(position) != null);
        return items.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list that shows this text. */
    private static View row(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(activity, R.id.recyclerView, i);
            if (shown(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** What the row with this text shows, or "" while the list has no such row. */
    private static String rowOf(Activity activity, String text) {
        View row = row(activity, text);
        return row == null ? "" : shown(row);
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(Activity activity, int input, String text) {
        type(activity, input, text);
        ((EditText) activity.findViewById(input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Picks the student found by this keyword on the screens the booking form opens. */
    private void student(VenuesStepActivity step, String keyword, String name) {
        click(step, R.id.student);
        ManualSearchActivity search = open(ManualSearchActivity.class);
        type(search, R.id.late_manule_et, keyword);
        click(search, R.id.commit);
        BorrowKeyStuDetailActivity student = open(BorrowKeyStuDetailActivity.class);
        idleUntil(() -> texts(student).contains("姓名：" + name));
        click(student, R.id.borrowKeyDetail_makeSure_btn);
        assertEquals(name, ((TextView) step.findViewById(R.id.student)).getText().toString());
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Turns the picker that the click opens to this entry and confirms it. */
    private static void pick(View opener, int index) {
        int shown = ShadowDialog.getShownDialogs().size();
        click(opener);
        idleUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
        ViewGroup root = (ViewGroup) dialog().findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) root.getChildAt(0);
        ((NumberPicker) ((ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(index);
        click(((ViewGroup) picker.getChildAt(0)).getChildAt(2));
    }

    private JsonObject appointment(int id) {
        for (JsonElement e : server.data.getAsJsonArray("venueAppointments")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    @Test
    public void theVenuesShowAndOneOpensItsAppointmentsNewestFirst() {
        VenuesActivity venues = venues();
        assertTrue(texts(venues).contains("篮球馆\n羽毛球馆\n多功能报告厅\n"));

        VenuesListActivity list = basketball();
        String shown = texts(list);
        assertTrue(shown, shown.indexOf("李娜") < shown.indexOf("王芳") && shown.indexOf("王芳") < shown.indexOf("张伟"));
        assertTrue(shown(row(list, "李娜")).contains("2027-01-10 14:00-16:00 李娜 体育部 已预约"));
        // signing in opens on the day of the booking only
        assertFalse(row(list, "李娜").findViewById(R.id.sign_ll).isShown());
        assertTrue(shown(row(list, "王芳")).contains("已取消"));
        assertTrue(shown(row(list, "张伟")).contains("已完成"));
        assertFalse(shown.contains("陈静"));
    }

    @Test
    public void aVenueWithMoreThanTwentyAppointmentsShowsTheRestOnScroll() {
        for (int i = 1; i <= 22; i++) {
            JsonObject copy = appointment(2).deepCopy();
            copy.addProperty("id", 100 + i);
            copy.addProperty("appointmentTime", String.format("2026-10-%02d 00:00:00", i));
            server.data.getAsJsonArray("venueAppointments").add(copy);
        }
        RecyclerView rows = basketball().findViewById(R.id.recyclerView);
        idleUntil(() -> rows.getAdapter().getItemCount() == 20);
        rows.fling(0, 20000);
        idleUntil(() -> rows.getAdapter().getItemCount() == 25);
    }

    @Test
    public void aSearchFindsTheVenuesByName() {
        VenuesActivity venues = venues();
        click(venues, R.id.search);
        VenuesSearchActivity search = open(VenuesSearchActivity.class);
        search(search, R.id.borrowKeySearch_input_et, "球");
        idleUntil(() -> texts(search).contains("羽毛球馆"));
        assertFalse(texts(search).contains("报告厅"));

        search(search, R.id.borrowKeySearch_input_et, "游泳");
        idleUntil(() -> "查无结果".equals(toast()));

        search(search, R.id.borrowKeySearch_input_et, "报告");
        idleUntil(() -> texts(search).contains("多功能报告厅"));
        click(item(search, R.id.recyclerView, 0));
        VenuesListActivity list = open(VenuesListActivity.class);
        idleUntil(() -> texts(list).contains("陈静"));
    }

    @Test
    public void todaysBookingIsSignedInThenOutWithABadRecord() {
        long now = System.currentTimeMillis();
        appointment(3).addProperty("appointmentTime", format("yyyy-MM-dd", now) + " 00:00:00");
        appointment(3).addProperty("startTime", format("HH:mm", now));
        VenuesListActivity list = basketball();

        click(row(list, "李娜").findViewById(R.id.sign));
        assertEquals("确定签到(李娜)？", ((TextView) dialog().findViewById(R.id.content)).getText().toString());
        click(dialog().findViewById(R.id.btn_ok));
        idleUntil(() -> "签到成功".equals(toast()) && rowOf(list, "李娜").contains("已签到 签退"));
        assertEquals(1, appointment(3).get("appointStatus").getAsInt());

        click(row(list, "李娜").findViewById(R.id.sign));
        ((EditText) dialog().findViewById(R.id.bad_records)).setText("地面有积水未清理");
        click(dialog().findViewById(R.id.btn_ok));
        idleUntil(() -> "签退成功".equals(toast()) && rowOf(list, "李娜").contains("已完成"));
        idleUntil(() -> "地面有积水未清理".equals(appointment(3).get("badRecord").getAsString()));
        assertEquals(3, appointment(3).get("appointStatus").getAsInt());
    }

    @Test
    public void theAppointmentsAreFoundByNameOrByDates() {
        VenuesListActivity list = basketball();
        click(list, R.id.search);
        VenuesListSearchActivity search = open(VenuesListSearchActivity.class);
        search(search, R.id.input, "王");
        idleUntil(() -> texts(search).contains("王芳"));
        assertFalse(texts(search).contains("张伟"));

        click(search, R.id.time_search);
        ((DatePicker) dialog().findViewById(R.id.dialogUtils_start_dp)).updateDate(2026, 10, 1);
        ((DatePicker) dialog().findViewById(R.id.dialogUtils_end_dp)).updateDate(2026, 10, 22);
        click(dialog().findViewById(R.id.dialogUtils_ok_tv));
        assertEquals("2026-11-01/2026-11-22", ((TextView) search.findViewById(R.id.time_search)).getText().toString());
        idleUntil(() -> texts(search).contains("张伟"));
        assertFalse(texts(search).contains("王芳"));
    }

    @Test
    public void theDetailCancelsABookingWhichCanThenBeBookedAgain() {
        VenuesListActivity list = basketball();
        click(list, R.id.search);
        VenuesListSearchActivity search = open(VenuesListSearchActivity.class);
        search(search, R.id.input, "李娜");
        idleUntil(() -> !rowOf(search, "李娜").isEmpty());
        click(row(search, "李娜").findViewById(R.id.detail));
        VenuesDetailActivity detail = open(VenuesDetailActivity.class);
        idleUntil(() -> texts(detail).contains("新生杯"));
        String shown = texts(detail);
        for (String field : new String[]{"2027-01-10 14:00-16:00", "13800000003", "学生会", "部长", "需要裁判席", "篮球、记分牌"}) {
            assertTrue(field, shown.contains(field));
        }
        assertFalse(detail.findViewById(R.id.button1).isShown());

        click(detail, R.id.button2);
        assertEquals("确定取消预约？", ((TextView) dialog().findViewById(R.id.content)).getText().toString());
        click(dialog().findViewById(R.id.btn_ok));
        idleUntil(() -> "取消预约成功".equals(toast()) && texts(detail).contains("重新预约"));
        assertEquals(4, appointment(3).get("appointStatus").getAsInt());
        // the list and the search result it came from both hear of it
        idleUntil(() -> rowOf(list, "李娜").contains("已取消") && rowOf(search, "李娜").contains("已取消"));

        click(detail, R.id.button2);
        VenuesManagerActivity manager = open(VenuesManagerActivity.class);
        idleUntil(() -> texts(manager).contains("场馆：篮球馆"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aFinishedBookingsBadRecordIsChanged() {
        VenuesListActivity list = basketball();
        click(row(list, "张伟").findViewById(R.id.detail));
        VenuesDetailActivity detail = open(VenuesDetailActivity.class);
        idleUntil(() -> texts(detail).contains("未归还篮球"));
        assertFalse(detail.findViewById(R.id.button1).isShown());

        click(detail, R.id.button2);
        EditText record = dialog().findViewById(R.id.bad_records);
        assertEquals("未归还篮球", record.getText().toString());
        record.setText("未归还篮球,已赔偿");
        click(dialog().findViewById(R.id.btn_ok));
        idleUntil(() -> "修改成功".equals(toast()) && texts(detail).contains("未归还篮球,已赔偿"));
        assertEquals("未归还篮球,已赔偿", appointment(1).get("badRecord").getAsString());
    }

    @Test
    public void aBookingIsMadeForTomorrowWithAStudentAndADevice() {
        VenuesListActivity list = basketball();
        click(list, R.id.right);
        VenuesManagerActivity manager = open(VenuesManagerActivity.class);
        idleUntil(() -> ((RecyclerView) manager.findViewById(R.id.timeList)).getAdapter().getItemCount() == 29);
        assertTrue(texts(manager).contains("地址：东区体育中心一楼\n电话：0571-88880001\n单次最长预约时长：120分钟\n注意事项：请穿运动鞋入场"));
        assertEquals(7, ((RecyclerView) manager.findViewById(R.id.dateList)).getAdapter().getItemCount());

        String tomorrow = format("yyyy-MM-dd", System.currentTimeMillis() + DAY);
        click(item(manager, R.id.dateList, 1));
        idleUntil(() -> ((RecyclerView) manager.findViewById(R.id.timeList)).getAdapter().getItemCount() == 29);
        click(item(manager, R.id.timeList, 4));
        click(item(manager, R.id.timeList, 6));
        click(manager, R.id.nextStep);
        VenuesStepActivity step = open(VenuesStepActivity.class);
        assertEquals("篮球馆|" + tomorrow + " 10:00-11:00", ((TextView) step.findViewById(R.id.venuesName)).getText() + "|"
                + ((TextView) step.findViewById(R.id.time)).getText());

        student(step, "张伟", "张伟");

        type(step, R.id.phone, "13800000001");
        pick(step.findViewById(R.id.apartment), 0);
        idleUntil(() -> "学生社团".contentEquals(((TextView) step.findViewById(R.id.apartment)).getText()));
        type(step, R.id.departName, "篮球协会");
        type(step, R.id.orgIdentity, "会长");
        pick(step.findViewById(R.id.useType), 0);
        idleUntil(() -> "体育活动".contentEquals(((TextView) step.findViewById(R.id.useType)).getText()));
        type(step, R.id.useMarkDesc, "周末训练");
        ((CheckBox) ((ViewGroup) step.findViewById(R.id.check_group)).getChildAt(0)).setChecked(true);
        click(step, R.id.commit);
        idleUntil(() -> "预约成功".equals(toast()) && step.isFinishing() && manager.isFinishing());

        JsonObject booked = appointment(5);
        for (String field : new String[]{"startTime:10:00", "endTime:11:00", "userId:1000", "departName:篮球协会", "orgIdentity:会长",
                "useMark:体育活动", "useMarkDesc:周末训练", "appointStatus:2", "appointmentTime:" + tomorrow + " 00:00:00"}) {
            assertEquals(field.substring(field.indexOf(':') + 1), booked.get(field.substring(0, field.indexOf(':'))).getAsString());
        }
        assertEquals("[{\"id\":1,\"venuesId\":1,\"name\":\"篮球\"}]", booked.get("devicesList").toString());
        idleUntil(() -> texts(list).contains(tomorrow + " 10:00-11:00\n张伟\n篮球协会\n已预约"));
    }

    /** The booking screens of 篮球馆 for tomorrow, where another booking holds 11:00-12:00. */
    private VenuesManagerActivity tomorrowWithElevenTaken() {
        JsonObject taken = appointment(3).deepCopy();
        taken.addProperty("id", 9);
        taken.addProperty("appointmentTime", format("yyyy-MM-dd", System.currentTimeMillis() + DAY) + " 00:00:00");
        taken.addProperty("startTime", "11:00");
        taken.addProperty("endTime", "12:00");
        server.data.getAsJsonArray("venueAppointments").add(taken);
        click(basketball(), R.id.right);
        VenuesManagerActivity manager = open(VenuesManagerActivity.class);
        idleUntil(() -> ((RecyclerView) manager.findViewById(R.id.timeList)).getAdapter().getItemCount() == 29);
        click(item(manager, R.id.dateList, 1));
        idleUntil(() -> ((RecyclerView) manager.findViewById(R.id.timeList)).getAdapter().getItemCount() == 29);
        return manager;
    }

    /** The times shown checked (white on blue). */
    private static String checked(VenuesManagerActivity manager) {
        RecyclerView grid = manager.findViewById(R.id.timeList);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView slot = grid.getChildAt(i).findViewById(R.id.data);
            out.append(slot.getCurrentTextColor() == 0xFFFFFFFF ? slot.getText() + " " : "");
        }
        return out.toString().trim();
    }

    @Test
    public void theTimesPickedAreFreeAndNoLongerThanTheVenueAllows() {
        VenuesManagerActivity manager = tomorrowWithElevenTaken();
        click(item(manager, R.id.timeList, 6));
        assertEquals("", checked(manager));

        click(item(manager, R.id.timeList, 4));
        click(item(manager, R.id.timeList, 8));
        assertEquals("选择时间段已被占用", toast());
        assertEquals("", checked(manager));

        click(item(manager, R.id.timeList, 0));
        click(item(manager, R.id.timeList, 5));
        assertEquals("选择时间段超过最长预约时间", toast());
        assertEquals("08:00 08:30 09:00 09:30 10:00", checked(manager));

        click(item(manager, R.id.timeList, 2));
        click(manager, R.id.nextStep);
        assertEquals("请选择正确的时间段", toast());
    }

    @Test
    public void theFormAsksForEachFieldInTurnAndASlotTakenMeanwhileIsRefused() {
        VenuesManagerActivity manager = tomorrowWithElevenTaken();
        click(item(manager, R.id.timeList, 20));
        click(item(manager, R.id.timeList, 22));
        click(manager, R.id.nextStep);
        VenuesStepActivity step = open(VenuesStepActivity.class);
        click(step, R.id.commit);
        assertEquals("请选择预约人", toast());
        student(step, "20240005", "陈静");

        String[][] fields = {{"请填写联系方式", "phone"}, {"请选择组织类型", "apartment"}, {"请填写组织名称", "departName"},
                {"请填写组织身份", "orgIdentity"}, {"请选择用途", "useType"}, {"请填写具体用途", "useMarkDesc"}};
        for (String[] field : fields) {
            click(step, R.id.commit);
            assertEquals(field[0], toast());
            int id = step.getResources().getIdentifier(field[1], "id", step.getPackageName());
            if (step.findViewById(id) instanceof EditText) {
                type(step, id, "2");
            } else {
                pick(step.findViewById(id), 2);
                idleUntil(() -> ((TextView) step.findViewById(id)).length() > 0);
            }
        }
        // another operator books 18:00-19:00 before this one commits
        JsonObject meanwhile = appointment(9).deepCopy();
        meanwhile.addProperty("id", 10);
        meanwhile.addProperty("startTime", "18:00");
        meanwhile.addProperty("endTime", "19:00");
        server.data.getAsJsonArray("venueAppointments").add(meanwhile);
        click(step, R.id.commit);
        idleUntil(() -> "该时间段已被预约".equals(toast()));
        assertFalse(step.isFinishing());
        assertEquals(6, server.data.getAsJsonArray("venueAppointments").size());
    }
}
