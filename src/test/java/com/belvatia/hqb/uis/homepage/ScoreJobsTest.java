/*
 * Drives dorm scoring and room checks from the home grid against a stub server, in a landscape
 * tablet-sized configuration. It checks what is kept locally, what is uploaded and what the server
 * refuses. setUp shifts the first semester around today, signs in, and adds an answer for
 * oss/getSts to the server's handler map through reflection. It then opens home and waits for the
 * semester and the scoring tile. Helpers find tiles and views by id and text, open a screen
 * through the base-data question, pick rooms and enter scores. The later tests post forms straight
 * to the server, with a token issued for an operator found by phone.
 */
package com.belvatia.hqb.uis.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.ToBeCommitAll;
import com.belvatia.hqb.javabeans.checkRoomUpload;
import com.belvatia.hqb.marking.MarkingActivity;
import com.belvatia.hqb.uis.checksleep.CheckRoomActivity;
import com.belvatia.hqb.uis.dormscore.DormScoreActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.TimeUtils;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubserver.StubServer;

import static com.belvatia.hqb.Screens.settle;
import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.next;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Dorm scoring, room checks and their uploads, from the tiles of the home grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ScoreJobsTest {
    private static final long DAY = 24 * 3600 * 1000L;
    private StubServer server;
    private GeeseMainActivity home;
    /**
     * The stub server's map from path to handler. Tests use it to wrap or add paths.
     */
    private Map<String, StubServer.Handler> handlers;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        server = startServer();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        // It starts ten days back and ends a hundred days ahead, so scoring is open whatever day
        // the tests run.
        semester.addProperty("startTime", format.format(new Date(System.currentTimeMillis() - 10 * DAY)));
        semester.addProperty("endTime", format.format(new Date(System.currentTimeMillis() + 100 * DAY)));
        signIn(server, "13900000001", "12369");
        // oss/getSts is the OSS area's path: until it is there, an answer without credentials (no photo goes up here)
        Field paths = StubServer.class.getDeclaredField("handlers");
        paths.setAccessible(true);
        handlers = (Map<String, StubServer.Handler>) paths.get(server);
        // putIfAbsent keeps the server's own handler if it already has one.
        handlers.putIfAbsent("oss/getSts", r -> StubServer.ok(new JsonObject()));
        home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        // Both conditions are waited for, since scoring needs a stored semester and every test
        // begins at the scoring tile.
        idleUntil(() -> !SPUtils.read(home, "currentSemesterId").isEmpty() && tile("寝室打分") != null);
        settle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tile of that name, on whichever page of the grid it is. */
    private View tile(String name) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The null check covers a pager with no adapter yet. tile then returns null, and the
        // idleUntil in setUp keeps waiting.
        for (int page = 0; pager.getAdapter() != null && page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            shadowOf(home.getMainLooper()).idle();
            View grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
            List<View> found = find(grid, R.id.name, name);
            if (!found.isEmpty()) {
                // The name view sits two levels under the tile's root view, which is the view that
                // takes the click and holds the sync icon.
                return (View) found.get(0).getParent().getParent();
            }
        }
        return null;
    }

    /** The drawable of the tile's upload icon. */
    private int syncIcon(String name) {
        ImageView sync = tile(name).findViewById(R.id.sync);
        // A hidden icon gives 0. Otherwise the result is the resource id the drawable was created
        // from, which tests compare with R.drawable.upload or R.drawable.uploaded.
        return sync.getVisibility() == View.VISIBLE ? shadowOf(sync.getDrawable()).getCreatedFromResId() : 0;
    }

    /** Taps the tile's upload icon and OK on the question. */
    private void upload(String name) {
        click(tile(name).findViewById(R.id.sync));
        Dialog ask = ShadowDialog.getLatestDialog();
        // The question text is asserted, so calling this with nothing pending fails here. In that
        // case a toast shows instead of a question.
        assertEquals("确定要上传数据吗？", ((TextView) ask.findViewById(R.id.dialog_content)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
    }

    /** The views under root with that id (and that text, unless null), in order. */
    private static List<View> find(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        // The cast is reached only when the id matches. A null text matches any view with that id.
        if (root.getId() == id && (text == null || text.equals(((TextView) root).getText().toString()))) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth-first, so matches come back in layout order.
                found.addAll(find(((ViewGroup) root).getChildAt(i), id, text));
            }
        }
        return found;
    }

    /** Taps the tile, then OK on the question whether to update the base data, and waits for the screen. */
    private <T extends Activity> T openUpdated(String tile, Class<T> type, int shownId) {
        click(tile(tile));
        // The screen starts first and then asks the update question.
        T screen = next(type);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定要进行基础数据更新吗？", ((TextView) ask.findViewById(R.id.title)).getText().toString());
        click(ask.findViewById(R.id.btn_ok));
        // Waits until shownId is in the screen's layout before returning.
        idleUntil(() -> screen.findViewById(shownId) != null);
        return screen;
    }

    private MarkingActivity marking(int template) {
        DormScoreActivity scoring = openUpdated("寝室打分", DormScoreActivity.class, R.id.dormScore_model_gv);
        GridView grid = scoring.findViewById(R.id.dormScore_model_gv);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        // The grid lists the templates in order. Position 1 started modelId 2 in the first scoring
        // test, and position 0 is the template that scores items.
        grid.performItemClick(null, template, 0);
        MarkingActivity marking = next(MarkingActivity.class);
        // Waits until the pager has an adapter before any room is tapped.
        idleUntil(() -> ((ViewPager) marking.findViewById(R.id.viewpager)).getAdapter() != null);
        return marking;
    }

    /** Opens the floor, unless open, and taps the room in the building shown. */
    private static void room(Activity screen, String floor, String room) {
        View floors = screen.findViewById(R.id.floor);
        // A floor's rooms are shown only when it is open, so the floor is tapped only if the room
        // is not found.
        if (find(floors, R.id.name, room).isEmpty()) {
            // The click goes to the parent of the name view, the row that takes the tap.
            click((View) find(floors, R.id.name, floor).get(0).getParent());
        }
        click((View) find(floors, R.id.name, room).get(0).getParent());
    }

    /** Taps the score of the nth item of that name on the page and enters the score in the popup. */
    private static void score(Activity screen, String item, int nth, String score) {
        // nth picks among rows that show the same item text.
        View row = (View) find(screen.getWindow().getDecorView(), R.id.item_dormScore_bedItemContent_tv, item).get(nth).getParent();
        click(row.findViewById(R.id.item_dormScore_bedItemImage_iv));
        // The score field is in a popup window, which is reached through Robolectric's latest
        // popup.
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
        // A room with nothing entered shows the full room total of 100.
        assertEquals("100", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));

        score(marking, "地面整洁", 0, "35");
        ((TextView) marking.findViewById(R.id.edit_reason)).setText("地面有垃圾");
        // The ground item's range is 0 to 40, as the server test shows, so 35 takes 5 off and the
        // total goes from 100 to 95.
        assertEquals("95", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        marking.findViewById(R.id.bedButton).performClick();
        score(marking, "床铺整洁", 0, "6");
        assertEquals("18.67", text(marking, R.id.bed_score));
        click(marking, R.id.save);
        assertEquals("95分", text(marking, R.id.result_score));
        // 113.67 is the room's 95 plus the beds' 18.67.
        assertEquals("113.67", text(marking, R.id.score_dis));
        assertEquals("(优秀)", text(marking, R.id.score_level));
        click(marking, R.id.saveNext);

        ToBeCommitAll pending = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().loadAll().get(0);
        // The kept record's fields are joined by spaces: template 1, room, floor, flat, live area,
        // semester, today's date and the reason typed.
        assertEquals("1 10101 101 1 11 1 " + TimeUtils.getToday() + " 地面有垃圾", pending.getApartmentMarkTemplateId() + " "
                + pending.getSchoolRoomId() + " " + pending.getSchoolFloorId() + " " + pending.getSchoolFlatId() + " " + pending.getSchoolLiveAreaId() + " "
                + pending.getSchoolSemesterId() + " " + pending.getRecordTime() + " " + pending.getScoreDeductedReason());
        // Every room item is kept, and the untouched ones stay at their full 30.
        assertEquals("[{\"score\":\"35\",\"scoreTemplateId\":101},{\"score\":\"30\",\"scoreTemplateId\":102},"
                + "{\"score\":\"30\",\"scoreTemplateId\":103}]", pending.getRoomMarkList());
        // The first bed keeps an empty reason and the 6 entered for its first item.
        assertTrue(pending.getBedMarkList(), pending.getBedMarkList().startsWith("[{\"bedId\":101011,\"name\":\"1号床\","
                + "\"scoreDeductedReason\":\"\",\"list\":[{\"score\":\"6\",\"scoreTemplateId\":111},"));
        // the next room is open, the saved one is green, the tile shows data to upload
        assertEquals(0xff01BC73, ((TextView) find(marking.findViewById(R.id.floor), R.id.name, "101").get(0)).getCurrentTextColor());
        // The next room is open and shows its first bed's item at its full 10.
        assertTrue(texts(marking), texts(marking).contains("刘洋\n床铺整洁\n10\n"));
        assertEquals(R.drawable.upload, syncIcon("寝室打分"));
    }

    @Test
    public void aRankTemplateGradesTheRoomByOneChoice() {
        MarkingActivity marking = marking(1);
        room(marking, "2层", "201");
        // A rank template shows choices instead of scores, and the tapped choice becomes the
        // total.
        click((View) find(marking.getWindow().getDecorView(), R.id.item, "合格寝室").get(0));
        assertEquals("合格寝室", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        click(marking, R.id.save);
        assertEquals("合格寝室", text(marking, R.id.score_dis));
        click(marking, R.id.saveNext);

        ToBeCommitAll pending = GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().loadAll().get(0);
        // The choice's text is kept as the score and its id as both the score and level template
        // id. It is dated with getMonthOfYearM rather than getToday.
        assertEquals("合格寝室 202 202 " + TimeUtils.getMonthOfYearM(), pending.getScore() + " " + pending.getScoreTemplateId() + " "
                + pending.getLevelTemplateId() + " " + pending.getRecordTime());
    }

    @Test
    public void theScoresGoUpFromTheTileAndTheRoomThenShowsItsResult() {
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        // Saved with nothing entered, so every item goes up at its full score.
        click(marking, R.id.save);
        click(marking, R.id.saveNext);

        upload("寝室打分");
        // The icon turns to uploaded once the queue has emptied, as the count check below
        // confirms.
        idleUntil(() -> syncIcon("寝室打分") == R.drawable.uploaded);
        JsonObject record = server.data.getAsJsonArray("markRecords").get(0).getAsJsonObject();
        assertEquals(10101, record.get("schoolRoomId").getAsInt());
        // Three room items and three bed entries go up.
        assertEquals(3, record.getAsJsonArray("roomMarkList").size());
        assertEquals(3, record.getAsJsonArray("bedMarkList").size());
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().count());
        // uploaded today: the room opens on its result, which can no longer be changed; its grade
        // is of its own total, not of the total entered in the room open before
        score(marking, "地面整洁", 0, "0");
        room(marking, "1层", "101");
        assertEquals(View.VISIBLE, marking.findViewById(R.id.result).getVisibility());
        // 120.00 is the full total with nothing taken off, 100 for the room and 20 for the beds.
        // The 0 typed in the other room is not counted.
        assertEquals("120.00", text(marking, R.id.score_dis));
        assertEquals("(优秀)", text(marking, R.id.score_level));
        // With saveNext gone, the room cannot be saved again.
        assertEquals(View.GONE, marking.findViewById(R.id.saveNext).getVisibility());
    }

    @Test
    public void theScoresGoUpWithTheRoomsPhotos() throws Exception {
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        marking.findViewById(R.id.photoButton).performClick();
        // the gallery's answer
        java.io.File photo = new java.io.File(marking.getCacheDir(), "room101.jpg");
        // An 8 by 8 JPEG written to the cache gives a real file whose bytes can be compared after
        // the upload.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        com.luck.picture.lib.entity.LocalMedia picked = new com.luck.picture.lib.entity.LocalMedia();
        picked.setPath(photo.getPath());
        // Calls onActivityResult by reflection, with RESULT_OK and a result intent built by
        // PictureSelector from the one picked photo.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(marking, "onActivityResult",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 188),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, com.luck.picture.lib.PictureSelector
                        .putIntentResult(new ArrayList<>(java.util.Collections.singletonList(picked)))));
        click(marking, R.id.save);
        click(marking, R.id.saveNext);

        upload("寝室打分");
        idleUntil(() -> syncIcon("寝室打分") == R.drawable.uploaded);
        JsonObject record = server.data.getAsJsonArray("markRecords").get(0).getAsJsonObject();
        String url = record.get("photoes").getAsString();
        // The record holds a plain http URL that ends in the file's name.
        assertTrue(url, url.startsWith("http://") && url.endsWith("/room101.jpg"));
        // The photo is fetched over https from the endpoint named in the server's ossSts data, at
        // the path of the URL.
        String stored = "https://" + server.data.getAsJsonArray("ossSts").get(0).getAsJsonObject().get("ossEndpoint").getAsString()
                + new java.net.URL(url).getPath();
        try (java.io.InputStream in = new java.net.URL(stored).openStream()) {
            // The bytes stored must equal the bytes written.
            assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }
    }

    /** The row of the room check that shows this text. */
    private static View row(Activity check, String text) {
        RecyclerView list = check.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!find(list.getChildAt(i), R.id.name, text).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        // Fails with the text that was not found.
        throw new AssertionError(text);
    }

    private CheckRoomActivity checkRoom() {
        CheckRoomActivity check = openUpdated("查寝", CheckRoomActivity.class, R.id.should);
        // Four check states are expected in the database once the update finishes.
        idleUntil(() -> GeeseApplicationUtils.getDaoSession().getCheckRoomTypeDao().count() == 4);
        room(check, "1层", "101");
        return check;
    }

    @Test
    public void aRoomCheckCountsWhoIsInAndKeepsTheRoomForUpload() {
        CheckRoomActivity check = checkRoom();
        // All three students start as in the room, giving should 3, real 3, absent 0.
        assertEquals("3 3 0", text(check, R.id.should) + " " + text(check, R.id.real) + " " + text(check, R.id.absent));
        assertTrue(texts(check), texts(check).contains("姓名：王芳\n电话：13800000002\n在寝\n请假\n缺寝\n晚归\n"));

        // Marking one student absent moves one from in to absent, giving 3 2 1.
        click(find(row(check, "姓名：王芳"), R.id.name, "缺寝").get(0));
        assertEquals("3 2 1", text(check, R.id.should) + " " + text(check, R.id.real) + " " + text(check, R.id.absent));
        click(check, R.id.save);

        checkRoomUpload saved = GeeseApplicationUtils.getDaoSession().getCheckRoomUploadDao().loadAll().get(0);
        assertEquals("主校区 东生活区 1号楼 101 " + TimeUtils.getToday(), saved.getSchoolCampusName() + " " + saved.getSchoolLiveAreaName()
                + " " + saved.getSchoolFlatName() + " " + saved.getSchoolRoomName() + " " + saved.getCheckDate());
        // That student's entry carries checkRoomType 2, the state that was tapped.
        assertTrue(saved.getJsonStrList(), saved.getJsonStrList().contains("{\"userId\":1001,\"number\":\"20240002\",\"relName\":\"王芳\","
                + "\"schoolBedId\":101012,\"schoolBedName\":\"2号床\",\"checkRoomType\":2}"));
        assertEquals(0xff01BC73, ((TextView) find(check.findViewById(R.id.floor), R.id.name, "101").get(0)).getCurrentTextColor());
        // Saving opens the next room.
        assertTrue(texts(check), texts(check).contains("姓名：刘洋"));
        assertEquals(R.drawable.upload, syncIcon("查寝"));
    }

    @Test
    public void theRoomChecksGoUpFromTheTileAndTheRoomIsDoneForTheDay() {
        CheckRoomActivity check = checkRoom();
        click(find(row(check, "姓名：王芳"), R.id.name, "请假").get(0));
        click(check, R.id.save);

        upload("查寝");
        idleUntil(() -> syncIcon("查寝") == R.drawable.uploaded);
        JsonObject record = server.data.getAsJsonArray("checkRoomRecords").get(0).getAsJsonObject();
        assertEquals("101 " + TimeUtils.getToday() + " 3", record.get("schoolRoomName").getAsString() + " "
                + record.get("checkDate").getAsString() + " " + record.getAsJsonArray("jsonStrList").size());
        // The second entry, the student set to leave, carries type 1.
        assertEquals(1, record.getAsJsonArray("jsonStrList").get(1).getAsJsonObject().get("checkRoomType").getAsInt());
        // back on the room: its check stays shown and cannot be saved again today
        room(check, "1层", "101");
        // The room's check is done for the day, so save is disabled.
        assertFalse(check.findViewById(R.id.save).isEnabled());
        // The room shows 3 2 1, so leave counts as not in.
        assertEquals("3 2 1", text(check, R.id.should) + " " + text(check, R.id.real) + " " + text(check, R.id.absent));
    }

    @Test
    public void withoutNetworkScoringRunsOnWhatTheLastOpeningKept() {
        marking(0);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network is cut after one full opening, so the templates from that opening stay kept.
        shadowOf(network).setActiveNetworkInfo(null);
        // the update needs the network: the second question sends to the Wi-Fi settings
        click(tile("寝室打分"));
        DormScoreActivity scoring = next(DormScoreActivity.class);
        // Saying yes to the update without a network leads to a second question.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Dialog wifi = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) wifi.findViewById(R.id.content)).getText().toString().startsWith("请连接网络再次进入"));
        click(wifi.findViewById(R.id.btn_ok));
        // Its OK button closes the scoring screen and starts the Wi-Fi settings.
        assertTrue(scoring.isFinishing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // without the update: the templates kept, the one opened before scores a room, the other is missing
        click(tile("寝室打分"));
        scoring = next(DormScoreActivity.class);
        // Cancel skips the update and scores on the kept data.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        GridView grid = scoring.findViewById(R.id.dormScore_model_gv);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        MarkingActivity marking = next(MarkingActivity.class);
        room(marking, "1层", "102");
        // Template 0 was opened before, so room 102 opens at its full 100.
        assertEquals("100", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        grid.performItemClick(null, 1, 0);
        next(MarkingActivity.class);
        // Template 1 was never opened, so its data is missing and a message tells the user to
        // connect.
        assertEquals("打分模板缺失，请连接网络再次进入", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_result_show_tv)).getText().toString());
    }

    @Test
    public void aScoreIsAWholeNumberUpToTheItemsFullScoreAndAnEmptyRoomCannotBeSaved() {
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        score(marking, "物品摆放", 0, "31");
        // 31 is over the item's 30 and is refused with a toast.
        assertEquals("分数不能超过30分", toast());
        score(marking, "物品摆放", 0, "2.5");
        // 2.5 is not a whole number and is also refused.
        assertEquals("请输入整数分数", toast());
        // Neither refused entry changes the total.
        assertEquals("100", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));
        score(marking, "物品摆放", 0, "");
        // An empty entry counts as 0, so the total is 100 - 30 = 70.
        assertEquals("70", text(marking, R.id.dormScoreGrade_bottom_ll_total_tv));

        // Switches to the second building, where room 201 has no one to score.
        click((View) find(marking.findViewById(R.id.flat), R.id.item_flat_tv, "2号楼").get(0).getParent());
        room(marking, "2层", "201");
        assertFalse(marking.findViewById(R.id.save).isEnabled());
    }

    @Test
    public void anUploadIsAskedOnlyWithSomethingPendingAndARefusedOneStaysPending() {
        click(tile("寝室打分").findViewById(R.id.sync));
        // With nothing pending, a toast shows instead of the question.
        assertEquals("无更新数据上传", toast());
        MarkingActivity marking = marking(0);
        room(marking, "1层", "101");
        click(marking, R.id.save);
        click(marking, R.id.saveNext);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        click(tile("寝室打分").findViewById(R.id.sync));
        // With something pending but no network, another toast shows and no question is asked.
        assertEquals("无网络连接", toast());

        // the template was withdrawn meanwhile: the server refuses, the score stays to upload
        shadowOf(network).setActiveNetworkInfo(online);
        // Setting del to 1 on the first template makes the server refuse it.
        server.data.getAsJsonArray("markTemplates").get(0).getAsJsonObject().addProperty("del", 1);
        List<String> said = new ArrayList<>();
        StubServer.Handler path = handlers.get("apartment/markRecord/upload");
        // Wraps the handler to record each returnMsg and passes the answer on unchanged.
        handlers.put("apartment/markRecord/upload", r -> {
            JsonObject answer = path.handle(r);
            said.add(answer.get("returnMsg").getAsString());
            return answer;
        });
        upload("寝室打分");
        idleUntil(() -> !said.isEmpty());
        long answered = System.currentTimeMillis();
        // Waits half a second after the answer so the app has handled the refusal before the
        // checks.
        idleUntil(() -> System.currentTimeMillis() > answered + 500);
        assertEquals("[打分模板不存在]", said.toString());
        assertEquals(1, GeeseApplicationUtils.getDaoSession().getToBeCommitAllDao().count());
        // The refused record stays pending and the icon still shows upload.
        assertEquals(R.drawable.upload, syncIcon("寝室打分"));
    }

    /** The server's returnMsg for a form posted to the path by the operator with that phone (field, value, ...). */
    private String post(String path, String phone, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (JsonElement op : server.data.getAsJsonArray("operators")) {
            if (op.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                // Adds a token for each operator with that phone. An unknown phone posts without
                // one.
                body.add("token", server.issueToken(op.getAsJsonObject()));
            }
        }
        // form holds field and value pairs, so it must have an even length.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // try-with-resources closes the response after its body is read.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute()) {
            return JsonParser.parseString(answer.body().string()).getAsJsonObject().get("returnMsg").getAsString();
        }
    }

    @Test
    public void theServerTakesScoresOnlyOfTheTemplatesItemsForTheOperatorsRooms() throws IOException {
        String path = "apartment/markRecord/upload";
        // A valid record for the first operator. Each refusal below changes one field of it.
        String ok = "{'apartmentMarkTemplateId':1,'recordTime':'2026-12-17','schoolFlatId':1,'schoolRoomId':10101,'schoolSemesterId':1,"
                + "'roomMarkList':[{'score':'35','scoreTemplateId':101}],'bedMarkList':[{'bedId':101011,'list':[{'score':'6','scoreTemplateId':111}]}]}";
        assertEquals("没有要上传的打分记录", post(path, "13900000001", "records", "[]"));
        // The second operator does not manage this room.
        assertEquals("寝室不存在或不在您管理的楼栋", post(path, "13900000002", "records", "[" + ok + "]"));
        // 45 is outside the ground item's range of 0 to 40.
        assertEquals("地面整洁的分数应在0到40之间", post(path, "13900000001", "records", "[" + ok.replace("'35'", "'45'") + "]"));
        // 111 is a bed item, not a room item of this template.
        assertEquals("打分项不属于该模板", post(path, "13900000001", "records", "[" + ok.replace(":101}", ":111}") + "]"));
        // Bed 101014 does not exist or has no one in it.
        assertEquals("床位不存在或无人入住", post(path, "13900000001", "records", "[" + ok.replace("101011", "101014") + "]"));
        assertEquals("学期不存在", post(path, "13900000001", "records", "[" + ok.replace("'schoolSemesterId':1", "'schoolSemesterId':9") + "]"));
        assertEquals("打分模板不存在", post(path, "13900000001", "records", "[" + ok.replace("'apartmentMarkTemplateId':1", "'apartmentMarkTemplateId':3") + "]"));
        // Template 2 is a rank template, so it needs a level.
        assertEquals("请选择寝室等级", post(path, "13900000001", "records", "[" + ok.replace("'apartmentMarkTemplateId':1", "'apartmentMarkTemplateId':2") + "]"));
        // None of the refused records is stored.
        assertEquals(0, server.data.getAsJsonArray("markRecords").size());
        // the same room, template and day again replaces the record
        assertEquals("成功", post(path, "13900000001", "records", "[" + ok + "]"));
        assertEquals("成功", post(path, "13900000001", "records", "[" + ok.replace("'35'", "'30'") + "]"));
        // A second post for the same room, template and day replaces the first record, leaving
        // one.
        assertEquals(1, server.data.getAsJsonArray("markRecords").size());
        assertEquals("30", server.data.getAsJsonArray("markRecords").get(0).getAsJsonObject().getAsJsonArray("roomMarkList")
                .get(0).getAsJsonObject().get("score").getAsString());
    }

    @Test
    public void theServerTakesRoomChecksOfTheStudentsInTheirBedsWithAKnownState() throws IOException {
        String path = "apartment/checkroom/record/upload";
        String ok = "{'checkDate':'2026-12-17','schoolFlatId':1,'schoolRoomId':10101,'jsonStrList':[{'userId':1001,'schoolBedId':101012,'checkRoomType':2}]}";
        assertEquals("寝室不存在或不在您管理的楼栋", post(path, "13900000002", "records", "[" + ok + "]"));
        // Student 1000 is not in bed 101012.
        assertEquals("学生不在该床位", post(path, "13900000001", "records", "[" + ok.replace("1001,", "1000,") + "]"));
        // State 7 is not a known check state.
        assertEquals("查寝状态不存在", post(path, "13900000001", "records", "[" + ok.replace("'checkRoomType':2", "'checkRoomType':7") + "]"));
        // Month 13 makes the check date invalid.
        assertEquals("查寝日期有误", post(path, "13900000001", "records", "[" + ok.replace("12-17", "13-17") + "]"));
        assertEquals("成功", post(path, "13900000001", "records", "[" + ok + "]"));
        assertEquals(1, server.data.getAsJsonArray("checkRoomRecords").size());
        // the states come from the dictionary, which needs a type
        assertEquals("缺少字典类型", post("sys/dict/data/findList", "13900000001"));
    }

    @Test
    public void theServerBooksIllegalGoodsWithANameAPhotoAndARoomOfTheOperator() throws IOException {
        String path = "apartment/peccancy/goods/book/upload";
        String ok = "{'id':7,'goodsName':'电热锅','goodsImg':'http://hqb.oss/goods/a.jpg','bookTime':'2026-12-17 10:00:00','schoolFlatId':1,"
                + "'schoolFlatName':'1号楼','schoolRoomId':10101,'schoolRoomName':'101','ownerUserName':'张伟','ownerUserId':1000,'status':0}";
        JsonArray book = server.data.getAsJsonArray("peccancyGoodsBooks");
        // New bookings are added after the seeded ones, so they are read from this index onward.
        int seeded = book.size();
        assertEquals("请填写物品名称", post(path, "13900000001", "records", "[" + ok.replace("电热锅", "") + "]"));
        assertEquals("请上传物品照片", post(path, "13900000001", "records", "[" + ok.replace("http://hqb.oss/goods/a.jpg", "") + "]"));
        assertEquals("寝室不存在或不在您管理的楼栋", post(path, "13900000002", "records", "[" + ok + "]"));
        assertEquals("成功", post(path, "13900000001", "records", "[" + ok + "," + ok.replace("电热锅", "电吹风") + "]"));
        JsonObject first = book.get(seeded).getAsJsonObject();
        // Two are added. The first gets id 4 from the server, not the 7 sent; its room is built as
        // flat-room, its status is 0, and it is added under the operator's name.
        assertEquals("2 4 电热锅 1号楼-101 0 李宿管", (book.size() - seeded) + " " + first.get("id").getAsInt() + " " + first.get("goodsName").getAsString()
                + " " + first.get("bookRoom").getAsString() + " " + first.get("status").getAsInt() + " " + first.get("addUserName").getAsString());
    }

    @Test
    public void withoutStatesNoOneIsInAnEmptyRoomCannotBeSavedAndTheLastRoomHasNoNext() {
        // Replaces the state dictionary with an empty list.
        server.data.add("dict_check_room_type", new JsonArray());
        CheckRoomActivity check = openUpdated("查寝", CheckRoomActivity.class, R.id.should);
        idleUntil(() -> "缺少查寝状态".equals(toast()));
        room(check, "2层", "202");
        // With no states, no one counts as in: 3 0 3.
        assertEquals("3 0 3", text(check, R.id.should) + " " + text(check, R.id.real) + " " + text(check, R.id.absent));
        click(check, R.id.save);
        // Room 202 is the last on its floor, so the save has no next room to open.
        assertEquals("已保存，但是本层楼没有下一间了", toast());

        click((View) find(check.findViewById(R.id.flat), R.id.item_flat_tv, "2号楼").get(0).getParent());
        room(check, "2层", "201");
        // Room 201 of the second building has no one to check, so save is disabled.
        assertFalse(check.findViewById(R.id.save).isEnabled());
    }
}
