/*
 * Runs the home screen against a stub server, with a signed-in operator whose first semester
 * always contains today. home builds the activity and waits until the pager has pages. tiles and
 * names read each page's grid by selecting that page and running the main looper. The tests check
 * the tile pages and their dots, the screen each tile starts, the fallback to the database, the
 * stored semester, the update download and the exit question. Each test gets its own server, which
 * tearDown stops.
 */
package com.belvatia.hqb.uis.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.SPUtils;
import com.belvatia.hqb.utils.UpdateDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, on the screen the unlock or the first data load opens. */
@RunWith(RobolectricTestRunner.class)
public class GeeseMainJobsTest {
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Set in setUp and stopped in tearDown. Tests edit its data before the home screen loads.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // the first semester runs from ten days ago, whatever the day the test runs
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The semester is edited before the home screen is built, so the semester fetched there
        // has the shifted times.
        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        // It starts ten days back and ends a hundred days ahead, so today falls inside it whatever
        // day the tests run.
        semester.addProperty("startTime", format.format(new Date(System.currentTimeMillis() - 10 * DAY)));
        semester.addProperty("endTime", format.format(new Date(System.currentTimeMillis() + 100 * DAY)));
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static GeeseMainActivity home() {
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        // The pages can arrive after setup returns, so this waits for a nonzero page count.
        idleUntil(() -> ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount() > 0);
        return home;
    }

    /** The tiles of one page, as shown. */
    private static List<View> tiles(GeeseMainActivity home, int page) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The page is selected and the main looper idled before the grid is read, so that page's
        // view is laid out and its grid has children.
        pager.setCurrentItem(page, false);
        shadowOf(home.getMainLooper()).idle();
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
        List<View> tiles = new ArrayList<>();
        // Only the children attached to the grid are read, which is the tiles of the page as laid
        // out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            tiles.add(grid.getChildAt(i));
        }
        return tiles;
    }

    private static List<String> names(GeeseMainActivity home) {
        List<String> names = new ArrayList<>();
        int pages = ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount();
        for (int page = 0; page < pages; page++) {
            StringBuilder line = new StringBuilder();
            for (View tile : tiles(home, page)) {
                line.append(((TextView) tile.findViewById(R.id.name)).getText()).append(' ');
            }
            // Gives one string per page, with the tile names joined by spaces.
            names.add(line.toString().trim());
        }
        return names;
    }

    @Test
    public void theTilesComeFromTheServerSixToAPageWithTheRecordsTileAndTheDots() {
        GeeseMainActivity home = home();

        // Fifteen tiles over three pages of 6, 6 and 3, with the records tile fourth on the first
        // page.
        assertEquals(Arrays.asList(
                "新生报到 寝室名册 学生借钥匙 登记记录 非学生借钥匙 晚出晚归",
                "大宗物品 违章物品 查寝 访客登记 周末去向 假期留宿",
                "寝室打分 违纪记录 场馆预约"), names(home));
        // There is one dot per page.
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.pointRecycler)).getAdapter().getItemCount());
        // This counts stored rows, not the tiles shown.
        assertEquals(15, GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().count());
    }

    @Test
    public void eachTileOpensItsScreen() {
        GeeseMainActivity home = home();
        // Scoring opens only within a stored semester, so the test waits for currentSemesterId
        // before it taps every tile.
        idleUntil(() -> !SPUtils.read(home, "currentSemesterId").isEmpty());

        List<String> opened = new ArrayList<>();
        for (int page = 0; page < 3; page++) {
            for (View tile : tiles(home, page)) {
                click(tile);
                // Each click's intent is taken off the queue at once, so the next read belongs to
                // the next tile.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Only screens started with a type extra get a number. The number tells apart the
                // tiles that all open SelectModeActivity.
                String type = intent.hasExtra("type") ? " " + intent.getIntExtra("type", -1) : "";
                opened.add(((TextView) tile.findViewById(R.id.name)).getText() + ":"
                        + intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + type);
            }
        }
        assertEquals(Arrays.asList(
                "新生报到:SelectModeActivity 1", "寝室名册:SelectModeActivity 0", "学生借钥匙:BorrowKeyOneActivity",
                "登记记录:RecordsActivity", "非学生借钥匙:BorrowKeyTwoActivity", "晚出晚归:SelectModeActivity 2",
                "大宗物品:SelectModeActivity 3", "违章物品:IllegalGoodsRegisterActivity", "查寝:CheckRoomActivity",
                "访客登记:VisitorRegisterActivity", "周末去向:WeekendRegisterActivity", "假期留宿:StayVacationActivity",
                "寝室打分:DormScoreActivity", "违纪记录:SelectModeActivity 9", "场馆预约:VenuesActivity"), opened);
    }

    @Test
    public void withoutNetworkTheTilesComeFromTheDatabase() {
        List<FunctionModule> stored = new ArrayList<>();
        // Each name is set to the code, so the tiles show their codes. sign is stored but dropped.
        // With four rows the records tile goes in before the fourth row, and since that row is
        // dropped the tile ends up last.
        for (String code : new String[]{"visitor", "week", "checkroom", "sign"}) {
            FunctionModule module = new FunctionModule();
            module.setCode(code);
            module.setName(code);
            stored.add(module);
        }
        GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().insertInTx(stored);
        // the server out of reach, then no network at all
        System.setProperty("hqb.server", "http://127.0.0.1:9/");
        assertEquals(Arrays.asList("visitor week checkroom 登记记录"), names(home()));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the same stored rows are shown again.
        shadowOf(network).setActiveNetworkInfo(null);

        assertEquals(Arrays.asList("visitor week checkroom 登记记录"), names(home()));
    }

    @Test
    public void theCurrentSemesterIsStored() {
        GeeseMainActivity home = home();
        idleUntil(() -> !SPUtils.read(home, "currentSemesterId").isEmpty());

        JsonObject semester = server.data.getAsJsonArray("semesters").get(0).getAsJsonObject();
        assertEquals("1", SPUtils.read(home, "currentSemesterId"));
        assertEquals("2", SPUtils.read(home, "currentWeek"));
        // The start and end times are stored exactly as the server's strings.
        assertEquals(semester.get("startTime").getAsString(), SPUtils.read(home, "startTime"));
        assertEquals(semester.get("endTime").getAsString(), SPUtils.read(home, "endTime"));
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonDownloadsTheFile() throws Exception {
        home();
        // Waits for the dialog by its type rather than taking the first dialog that shows.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_msg)).getText().toString());

        click(update.findViewById(R.id.versionchecklib_version_dialog_commit));
        // The text after the prefix in the toast is the path of the downloaded file. That file is
        // compared byte for byte with the stub server's file.
        idleUntil(() -> toast() != null && toast().startsWith("下载完成："));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/hqb-2.2.0.apk").toPath()),
                Files.readAllBytes(new File(toast().substring("下载完成：".length())).toPath()));
    }

    @Test
    public void theBackKeyAsksBeforeItExits() {
        GeeseMainActivity home = home();
        // Only a key-down is sent. The question has to appear once the main looper idles.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(home.getMainLooper()).idle();

        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定要退出应用吗？", ((TextView) ask.findViewById(R.id.dialogUtils_content_tv)).getText().toString());
        // The left button closes the question and leaves the activity running.
        click(ask.findViewById(R.id.dialogUtils_left_tv));
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
    }
}
