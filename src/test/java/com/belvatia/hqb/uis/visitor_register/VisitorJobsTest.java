/*
 * Tests the visitor register: listing, paging, registering a visitor through the building tree,
 * the detail view, marking a visitor as left, searching, form checks, and the server's own
 * refusals. setUp starts the server and signs in. register() opens the screen and waits for its
 * list. visit() finds a student's newest visit in server.data. The static cards() reads every list
 * item as one string, and RecordsJobsTest reuses it. In this screen's list an add tile comes first
 * and a footer last, so counts read as rows + 2. The last test sends form posts straight to the
 * server with OkHttp and a token issued for the first operator.
 */
package com.belvatia.hqb.uis.visitor_register;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.RegisterAllActivity;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.uis.managers.LoadingDataActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visitor register, from the home tile "visitor". */
@RunWith(RobolectricTestRunner.class)
public class VisitorJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the home tile opens (no extras), its list loaded. */
    private static VisitorRegisterActivity register() {
        VisitorRegisterActivity screen = Robolectric.buildActivity(VisitorRegisterActivity.class).setup().get();
        // More than 2 cards means the add tile, the footer and at least one visit.
        idleUntil(() -> cards(screen).size() > 2);
        return screen;
    }

    /** The texts of each item of the list, one string per item, as the adapter binds them. */
    public static List<String> cards(Activity screen) {
        return cards((RecyclerView) screen.findViewById(R.id.recyclerView));
    }

    @SuppressWarnings("unchecked")
    public static List<String> cards(RecyclerView list) {
        // getAdapter returns a wildcard type, and the cast lets the adapter be called with a plain
        // ViewHolder. That cast is the unchecked warning the annotation silences.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> cards = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder of its own view type. Items off screen are
            // read too, and no layout pass is needed, unlike item().
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            StringBuilder text = new StringBuilder();
            collect(holder.itemView, text);
            // trim drops the trailing space that collect leaves after the last text.
            cards.add(text.toString().trim());
        }
        return cards;
    }

    /**
     * The walk goes depth first through the view tree. It skips a view that is not VISIBLE, and
     * all its children with it, so hidden buttons add no text. It also skips TextViews with no
     * text. Each text found is followed by one space.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View item(Activity screen, int position) {
        // Idling lays the list out first. A position that is not on screen still has no holder,
        // which is why the leave test scrolls before it calls this.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visitor list of the student on the card, its rows loaded. */
    private static VistorAddActivity visitorsOf(VisitorRegisterActivity screen, int card) {
        click(item(screen, card));
        VistorAddActivity visitors = next(VistorAddActivity.class);
        // Waiting for at least one card means the student's visitor rows have loaded.
        idleUntil(() -> cards(visitors).size() > 0);
        return visitors;
    }

    private static JsonObject visit(StubServer server, int userId) {
        JsonObject last = null;
        for (JsonElement e : server.data.getAsJsonArray("visits")) {
            // Because the loop keeps overwriting last, the last matching element wins. That is the
            // newest visit appended for the student, or null if there is none.
            last = e.getAsJsonObject().get("userId").getAsInt() == userId ? e.getAsJsonObject() : last;
        }
        return last;
    }

    @Test
    public void theTileListsTheVisitsInProgressTwentyAtATime() {
        JsonArray visits = server.data.getAsJsonArray("visits");
        // The 25 copies get ids 101 to 125 and August dates, so they sort after the September
        // visits. Together with the two seeded visits still in progress they make 27 rows: 20 on
        // the first page.
        for (int i = 1; i <= 25; i++) {
            JsonObject old = visits.get(0).getAsJsonObject().deepCopy();
            old.addProperty("id", 100 + i);
            old.addProperty("addTime", String.format("2026-08-%02d 08:00:00", i));
            visits.add(old);
        }
        VisitorRegisterActivity screen = register();

        // the add tile, the visits still visited (newest first; 陈静's visitor has left), the footer
        List<String> cards = cards(screen);
        assertEquals("访客登记", cards.get(0));
        assertEquals("2026-09-03 访问中 被访人：马超 寝室：101 拜访人数：1 登记时间：09:15:00", cards.get(1));
        assertEquals("2026-09-01 访问中 被访人：张伟 寝室：101 拜访人数：1 登记时间：10:00:00", cards.get(2));
        // The first page holds 20 visits plus the add tile and the footer.
        assertEquals(20 + 2, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the next page, 27 visits plus the tile and footer give 29 items.
        idleUntil(() -> list.getAdapter().getItemCount() == 27 + 2);
    }

    @Test
    public void aVisitorIsRegisteredForAStudentFoundInTheBuildingTree() {
        // the first data load puts the buildings, floors and rooms the tree shows into the database
        Robolectric.buildActivity(LoadingDataActivity.class).setup();
        waitFor(GeeseMainActivity.class);
        VisitorRegisterActivity screen = register();
        // Card 0 is the add tile, which opens the building tree.
        click(item(screen, 0));
        RegisterAllActivity tree = next(RegisterAllActivity.class);
        assertEquals(7, tree.getIntent().getIntExtra("type", 0));
        RecyclerView floors = tree.findViewById(R.id.floor);
        click(floors.findViewHolderForAdapterPosition(0).itemView);
        // The first tap is on position 0 of the floor list, and the second is on position 1 of the
        // same list.
        click(((RecyclerView) tree.findViewById(R.id.floor)).findViewHolderForAdapterPosition(1).itemView);
        RecyclerView beds = tree.findViewById(R.id.data);
        // The chosen room has 4 beds. The tap goes to the student button of the bed at position 1.
        idleUntil(() -> beds.getAdapter().getItemCount() == 4);
        click(beds.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.stu_info));

        VistorAddActivity visitors = waitFor(VistorAddActivity.class);
        // The chosen student has no visitor yet, so the screen shows the no-records text before
        // the form is opened.
        idleUntil(() -> texts(visitors).contains("暂无访客记录"));
        assertTrue(texts(visitors), texts(visitors).contains("姓名：王芳\n性别：女\n"));
        click(visitors, R.id.add);
        VisitorRegisterVisitorActivity form = next(VisitorRegisterVisitorActivity.class);
        type(form, R.id.name, "王大山");
        type(form, R.id.phone, "13611112222");
        type(form, R.id.idCard, "110101197505050055");
        type(form, R.id.remark, "送被子");
        relation(form, "老师");
        pickTime(form, 2026, 9, 20, 18, 5);
        // The chosen date and time show on the form as one full timestamp with zero seconds.
        assertEquals("2026-09-20 18:05:00", ((TextView) form.findViewById(R.id.time)).getText().toString());
        click(form, R.id.commit);

        idleUntil(() -> "添加成功".equals(toast()));
        assertTrue(form.isFinishing());
        // The new visit is found as the last visit stored for student 1001, the student picked in
        // the tree.
        JsonObject visit = visit(server, 1001);
        assertEquals("2026-09-20 18:05:00", visit.get("addTime").getAsString());
        assertEquals("101", visit.get("schoolRoomName").getAsString());
        JsonObject staff = visit.getAsJsonArray("staffs").get(0).getAsJsonObject();
        // The relation 老师 is stored as code 4, matching the code list in
        // theDetailShowsWhatWasRegistered.
        assertEquals("王大山 13611112222 110101197505050055 4 送被子",
                staff.get("name").getAsString() + " " + staff.get("phone").getAsString() + " " + staff.get("cardId").getAsString()
                        + " " + staff.get("userRelation").getAsInt() + " " + staff.get("remark").getAsString());
        // both screens heard of the new visit and show it
        idleUntil(() -> cards(visitors).size() == 1);
        assertEquals("王大山 13611112222 2026-09-20 18:05:00 入楼", cards(visitors).get(0));
        // The register lists visits newest first, so the new visit becomes card 1, right after the
        // add tile.
        idleUntil(() -> cards(screen).get(1).contains("被访人：王芳"));
    }

    private static void relation(Activity form, String name) {
        RadioGroup group = form.findViewById(R.id.addVisitor);
        for (int i = 0; i < group.getChildCount(); i++) {
            // The loop checks the radio button whose label equals the name. With no match the
            // group is left as it was, which the form test relies on to leave the relation unset.
            if (((RadioButton) group.getChildAt(i)).getText().equals(name)) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }

    private static void pickTime(Activity form, int year, int month, int day, int hour, int minute) {
        click(form, R.id.time);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dateAndTimePicker_date_dp)).updateDate(year, month - 1, day);
        ((TimePicker) dialog.findViewById(R.id.dateAndTimePicker_time_tp)).setHour(hour);
        ((TimePicker) dialog.findViewById(R.id.dateAndTimePicker_time_tp)).setMinute(minute);
        click(dialog.findViewById(R.id.dateAndTimePicker_ok_btn));
    }

    @Test
    public void theDetailShowsWhatWasRegistered() {
        List<String> shown = new ArrayList<>();
        // For each relation code, the first staff of student 1000's visit is rewritten. The
        // register is then opened again, so the detail shows the new code's name.
        for (int relation : new int[]{1, 2, 3, 4, 5, 9}) {
            JsonObject staff = visit(server, 1000).getAsJsonArray("staffs").get(0).getAsJsonObject();
            staff.addProperty("userRelation", relation);
            // Card 2 is student 1000's visit, the second visit after the add tile.
            VistorAddActivity visitors = visitorsOf(register(), 2);
            click(item(visitors, 0).findViewById(R.id.detail));
            VisitorRegisterInfoDialogActivity detail = next(VisitorRegisterInfoDialogActivity.class);
            String text = texts(detail);
            // The whole detail text is passed as the failure message, so a missing field shows
            // what was actually on screen.
            assertTrue(text, text.contains("张建国\n") && text.contains("13600000001\n") && text.contains("110101197001010011\n")
                    && text.contains("2026-09-01 10:00:00\n") && text.contains("送生活用品\n"));
            shown.add(((TextView) detail.findViewById(R.id.visitorInfoDialog_relationship).findViewById(R.id.keyValueText_value_tv)).getText().toString());
        }
        // the codes the form sends: 1 父母, 2 亲戚, 3 同学, 4 老师, 5 朋友, 9 其他
        assertEquals("[父母, 亲戚, 同学, 老师, 朋友, 其他]", shown.toString());
    }

    @Test
    public void aVisitorWhoLeavesIsMarkedAndTheVisitEnds() {
        // eleven visitors came after 张建国 and have left: he is the twelfth row
        JsonArray staffs = visit(server, 1000).getAsJsonArray("staffs");
        // The eleven copies get ids 102 to 112 and September 2 to 12 times, with status true and
        // an end time. Listed newest first, they push the seeded visitor to index 11.
        for (int i = 2; i <= 12; i++) {
            JsonObject left = staffs.get(0).getAsJsonObject().deepCopy();
            left.addProperty("id", 100 + i);
            left.addProperty("addTime", String.format("2026-09-%02d 08:00:00", i));
            left.addProperty("endVisitorTime", String.format("2026-09-%02d 09:00:00", i));
            left.addProperty("status", true);
            staffs.add(left);
        }
        VisitorRegisterActivity screen = register();
        VistorAddActivity visitors = visitorsOf(screen, 2);
        assertEquals(12, cards(visitors).size());
        assertEquals("张建国 13600000001 2026-09-01 10:00:00 入楼", cards(visitors).get(11));
        ((RecyclerView) visitors.findViewById(R.id.recyclerView)).scrollToPosition(11);
        click(item(visitors, 11).findViewById(R.id.out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("张建国", ((TextView) dialog.findViewById(R.id.dialog_name)).getText().toString());
        assertEquals("确定出楼了吗？", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
        click(dialog.findViewById(R.id.btn_ok));

        // The list keeps its 12 rows, and the last one now ends in "出楼".
        idleUntil(() -> cards(visitors).size() == 12 && cards(visitors).get(11).endsWith("出楼"));
        assertEquals(View.INVISIBLE, item(visitors, 11).findViewById(R.id.out).getVisibility());
        JsonObject staff = visit(server, 1000).getAsJsonArray("staffs").get(0).getAsJsonObject();
        assertTrue(staff.get("status").getAsBoolean());
        // The card shows the end time the server stored when it marked the visitor as left.
        assertTrue(cards(visitors).get(11).contains(staff.get("endVisitorTime").getAsString()));
        // the register no longer lists the visit
        idleUntil(() -> cards(screen).size() == 3);
        assertEquals("2026-09-03 访问中 被访人：马超 寝室：101 拜访人数：1 登记时间：09:15:00", cards(screen).get(1));
    }

    @Test
    public void visitsAreFoundByNameAndByDate() {
        click(register(), R.id.search);
        VisitorRegisterSearchActivity search = next(VisitorRegisterSearchActivity.class);
        type(search, R.id.input, "马超");
        ((EditText) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two cards means one visit plus the footer.
        idleUntil(() -> cards(search).size() == 2);
        assertTrue(cards(search).get(0).contains("被访人：马超"));

        // one day: the visits registered on it, still visited
        click(search, R.id.time_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.dialogUtils_start_dp)).updateDate(2026, 8, 1);
        ((DatePicker) dialog.findViewById(R.id.dialogUtils_end_dp)).updateDate(2026, 8, 1);
        click(dialog.findViewById(R.id.dialogUtils_ok_tv));
        assertEquals("2026-09-01/2026-09-01", ((TextView) search.findViewById(R.id.time_search)).getText().toString());
        idleUntil(() -> cards(search).size() == 2 && cards(search).get(0).contains("被访人：张伟"));

        click(item(search, 0));
        VistorAddActivity visitors = next(VistorAddActivity.class);
        assertEquals(1000, visitors.getIntent().getIntExtra("stuId", 0));
        // A visit opened from the search passes canEdit true, unlike the records browser, which
        // passes false.
        assertTrue(visitors.getIntent().getBooleanExtra("canEdit", false));

        // The search screen is still held after the visitors screen opened, so it is typed into
        // again directly.
        type(search, R.id.input, "无此人");
        ((EditText) search.findViewById(R.id.input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "查无结果".equals(toast()));
        // Only the footer is left when nothing matches.
        assertEquals(1, cards(search).size());
    }

    @Test
    public void theFormWantsEveryFieldARelationAndATime() {
        // Card 1 is the visit of student 1012, whose staff count is checked at the end.
        VistorAddActivity visitors = visitorsOf(register(), 1);
        idleUntil(() -> texts(visitors).contains("姓名：马超"));
        click(visitors, R.id.add);
        VisitorRegisterVisitorActivity form = next(VisitorRegisterVisitorActivity.class);
        type(form, R.id.name, "李四");
        type(form, R.id.phone, "13622223333");
        type(form, R.id.idCard, "110101198001010044");
        click(form, R.id.commit);
        // The checks run in order: first every text field, then the relation, then the time. The
        // remark was still empty on this first try.
        assertEquals("请填写完整", toast());
        type(form, R.id.remark, "还书");
        click(form, R.id.commit);
        assertEquals("请选择来访人关系", toast());
        relation(form, "同学");
        click(form, R.id.commit);
        assertEquals("请选择入楼时间", toast());
        // Student 1012 still has a single staff, so none of the three tries reached the server.
        assertEquals(1, visit(server, 1012).getAsJsonArray("staffs").size());
        assertFalse(form.isFinishing());
    }

    private String post(String path, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The arguments are read as alternating key and value pairs, so an odd count would overrun
        // the array.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String token = server.issueToken(server.data.getAsJsonArray("operators").get(0).getAsJsonObject());
        body.add("token", token);
        // The call is sent synchronously and returns the raw body string, so each check is a plain
        // contains.
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute().body().string();
    }

    private static String staffs(String cardId, int relation, String time) {
        // The result is a JSON array holding one visitor with the given id card, relation code and
        // entry time.
        return "[{\"name\":\"访客\",\"phone\":\"136\",\"userRelation\":" + relation + ",\"cardId\":\"" + cardId + "\",\"addTime\":\"" + time + "\"}]";
    }

    @Test
    public void theServerRefusesIncompleteDoubleAndUnknownVisitsAndSecondLeaves() throws Exception {
        // These fields lack staffs, so the first insert must be refused for that missing
        // parameter.
        String[] visit = {"userId", "1001", "visitorName", "访客", "visitorPhone", "136", "addTime", "2026-09-20 08:00:00"};
        assertTrue(post("apartment/visitorRecord/insert", visit).contains("缺少参数staffs"));
        assertTrue(post("apartment/visitorRecord/insert", "userId", "9999", "visitorName", "访客", "visitorPhone", "136",
                "addTime", "2026-09-20 08:00:00", "staffs", staffs("1", 1, "2026-09-20 08:00:00")).contains("学生不存在"));
        // 张建国 is still inside
        assertTrue(post("apartment/visitorRecord/insert", "userId", "1001", "visitorName", "访客", "visitorPhone", "136",
                "addTime", "2026-09-20 08:00:00", "staffs", staffs("110101197001010011", 1, "2026-09-20 08:00:00")).contains("尚未出楼"));
        assertTrue(post("apartment/visitorRecord/insert", "userId", "1001", "visitorName", "访客", "visitorPhone", "136",
                "addTime", "2026-09-20 08:00:00", "staffs", staffs("2", 6, "2026-09-20 08:00:00")).contains("来访人关系不正确"));
        assertTrue(post("apartment/visitorRecord/insert", "userId", "1001", "visitorName", "访客", "visitorPhone", "136",
                "addTime", "2026-09-20", "staffs", staffs("2", 1, "2026-09-20")).contains("入楼时间格式不正确"));
        // Every insert was refused, so the visit count stays at 3.
        assertEquals(3, server.data.getAsJsonArray("visits").size());

        // Staff 2 has already left, and no staff has id 77.
        assertTrue(post("apartment/visitorStaff/leave", "id", "2").contains("该访客已出楼"));
        assertTrue(post("apartment/visitorStaff/leave", "id", "77").contains("访客不存在"));
        // A startDate sent alone is refused with the date-format message.
        assertTrue(post("apartment/findVisitorForPage", "startDate", "2026-09-01").contains("日期格式不正确"));
        // without the token nothing is answered
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(server.url() + "apartment/findVisitorForPage")
                .post(new FormBody.Builder().add("status", "1").build()).build()).execute().body().string().contains("100001"));
    }
}
