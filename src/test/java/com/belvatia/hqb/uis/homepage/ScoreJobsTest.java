package com.belvatia.hqb.uis.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.db.DaoSession;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.marking.MarkingActivity;
import com.belvatia.hqb.uis.dormscore.DormScoreActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static com.belvatia.hqb.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dorm scoring, room checks and their uploads, from the tiles of the home grid. */
@RunWith(RobolectricTestRunner.class)
public class ScoreJobsTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private StubServer server;
    private GeeseMainActivity home;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = startServer();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        semester.addProperty("startTime", format.format(new Date(System.currentTimeMillis() - 10 * DAY)));
        semester.addProperty("endTime", format.format(new Date(System.currentTimeMillis() + 100 * DAY)));
        signIn(server, "13900000001", "12369");
        // a fresh bus, as a fresh process has: no subscriber or sticky event of a test before
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // oss/getSts is the OSS area's path: until it is there, an answer without credentials (no photo goes up here)
        Field paths = StubServer.class.getDeclaredField("handlers");
        paths.setAccessible(true);
        ((Map<String, StubServer.Handler>) paths.get(server)).putIfAbsent("oss/getSts", r -> StubServer.ok(new JsonObject()));
        home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        idleUntil(() -> !SPUtils.read(home, "currentSemesterId").isEmpty() && tile("寝室打分") != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tile of that name, on whichever page of the grid it is. */
    private View tile(String name) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        for (int page = 0; pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(home.getMainLooper()).idle();
            View grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            List<View> found = find(grid, R.id.name, name);
            if (!found.isEmpty()) {
                return (View) found.get(0).getParent().getParent();
            }
        }
        return null;
    }

    /** The drawable of the tile's upload icon. */
    private int syncIcon(String name) {
        ImageView sync = tile(name).findViewById(R.id.sync);
        return sync.getVisibility() == View.VISIBLE ? shadowOf(sync.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Taps the tile's upload icon and OK on the question. */
    private void upload(String name) {
        click(tile(name).findViewById(R.id.sync));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要上传数据吗？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
    }

    /** The views under root with that id (and that text, unless null), in order. */
    private static List<View> find(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), id, text));
            }
        }
        return found;
    }

    /** Taps the tile, then OK on the question whether to update the base data, and waits for the screen. */
    private <T extends Activity> T openUpdated(String tile, Class<T> type, int shownId) {
        click(tile(tile));
        T screen = next(type);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要进行基础数据更新吗？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
        idleUntil(() -> screen.findViewById(shownId) != null);
        return screen;
    }

    private MarkingActivity marking(int template) {
        DormScoreActivity scoring = openUpdated("寝室打分", DormScoreActivity.class, R.id.dormScore_model_gv);
        GridView grid = scoring.findViewById(R.id.dormScore_model_gv);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, template, 0);
        MarkingActivity marking = next(MarkingActivity.class);
        idleUntil(() -> ((ViewPager) marking.findViewById(R.id.viewpager)).getAdapter() != null);
        return marking;
    }

    /** Opens the floor, unless open, and taps the room in the building shown. */
    private static void room(Activity screen, String floor, String room) {
        View floors = screen.findViewById(R.id.floor);
        if (find(floors, R.id.name, room).isEmpty()) {
            click((View) find(floors, R.id.name, floor).get(0).getParent());
        }
        click((View) find(floors, R.id.name, room).get(0).getParent());
    }

    /** Taps the score of the nth item of that name on the page and enters the score in the popup. */
    private static void score(Activity screen, String item, int nth, String score) {
        View row = (View) find(screen.getWindow().getDecorView(), R.id.item_dormScore_bedItemContent_tv, item).get(nth).getParent();
        click(row.findViewById(R.id.item_dormScore_bedItemImage_iv));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) pop.findViewById(R.id.scorePop_score_et)).setText(score);
        click(pop.findViewById(R.id.scorePop_commit_tv));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void scoringUpdatesTheBaseDataThenListsTheTemplatesInUseAndOpensOne() {
        DormScoreActivity scoring = openUpdated("寝室打分", DormScoreActivity.class, R.id.dormScore_model_gv);
        GridView grid = scoring.findViewById(R.id.dormScore_model_gv);
        idleUntil(() -> grid.getAdapter().getCount() > 0);

        assertTrue(texts(scoring), texts(scoring).contains("寝室打分\n卫生检查\n文明寝室评比\n"));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2, GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().count());
        grid.performItemClick(null, 1, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MarkingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("modelId", 0));
    }

    @Test
    public void aRoomIsScoredItemByItemAndBedByBedThenKeptForUpload() {
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        assertEquals("100", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));

        score(marking, "地面整洁", 0, "35");
        ((TextView) marking.findViewById(R.id.edit_reason)).setText("地面有垃圾");
        assertEquals("95", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        marking.findViewById(R.id.bedButton).performClick();
        score(marking, "床铺整洁", 0, "6");
        assertEquals("18.67", text(marking, R.id.bed_score));
        click(marking, R.id.save);
        assertEquals("95分", text(marking, R.id.result_score));
        assertEquals("113.67", text(marking, R.id.score_dis));
        assertEquals("(优秀)", text(marking, R.id.score_level));
        click(marking, R.id.saveNext);

        ToBeCommitAll pending = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().loadAll().get(0);
        assertEquals("1 10101 1 11 1 " + TimeUtils.getToday() + " 地面有垃圾", pending.getApartmentMarkTemplateId() + " "
                + pending.getSchoolRoomId() + " " + pending.getSchoolFlatId() + " " + pending.getSchoolLiveAreaId() + " "
                + pending.getSchoolSemesterId() + " " + pending.getRecordTime() + " " + pending.getScoreDeductedReason());
        assertEquals("[{\"score\":\"35\",\"scoreTemplateId\":101},{\"score\":\"30\",\"scoreTemplateId\":102},"
                + "{\"score\":\"30\",\"scoreTemplateId\":103}]", pending.getRoomMarkList());
        assertTrue(pending.getBedMarkList(), pending.getBedMarkList().startsWith("[{\"bedId\":101011,\"name\":\"1号床\","
                + "\"scoreDeductedReason\":\"\",\"list\":[{\"score\":\"6\",\"scoreTemplateId\":111},"));
        // the next room is open, the saved one is green, the tile shows data to upload
        assertEquals(0xff01BC73, ((TextView) find(marking.findViewById(R.id.floor), R.id.name, "101").get(0)).getCurrentTextColor());
        assertEquals("刘洋", ((TextView) find(marking.getWindow().getDecorView(), R.id.name, "刘洋").get(0)).getText().toString());
        assertEquals(R.drawable.upload, syncIcon("寝室打分"));
    }

    @Test
    public void aRankTemplateGradesTheRoomByOneChoice() {
        MarkingActivity marking = marking(1);
        room(marking, "2层", "201");
        click((View) find(marking.getWindow().getDecorView(), R.id.item, "合格寝室").get(0));
        assertEquals("合格寝室", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        click(marking, R.id.save);
        assertEquals("合格寝室", text(marking, R.id.score_dis));
        click(marking, R.id.saveNext);

        ToBeCommitAll pending = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().loadAll().get(0);
        assertEquals("合格寝室 202 202 " + TimeUtils.getMonthOfYearM(), pending.getScore() + " " + pending.getScoreTemplateId() + " "
                + pending.getLevelTemplateId() + " " + pending.getRecordTime());
    }

    @Test
    public void theScoresGoUpFromTheTileAndTheRoomThenShowsItsResult() {
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        click(marking, R.id.save);
        click(marking, R.id.saveNext);

        upload("寝室打分");
        idleUntil(() -> syncIcon("寝室打分") == R.drawable.uploaded);
        JsonObject record = server.data.getAsJsonArray("markRecords").get(0).getAsJsonObject();
        assertEquals(10101, record.get("schoolRoomId").getAsInt());
        assertEquals(3, record.getAsJsonArray("roomMarkList").size());
        assertEquals(3, record.getAsJsonArray("bedMarkList").size());
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().count());
        // uploaded today: the room opens on its result, which can no longer be changed
        room(marking, "1层", "101");
        assertEquals(View.VISIBLE, marking.findViewById(R.id.result).getVisibility());
        assertEquals("120.00", text(marking, R.id.score_dis));
        assertEquals(View.GONE, marking.findViewById(R.id.saveNext).getVisibility());
    }
}
