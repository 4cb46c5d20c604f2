/*
 * Robolectric tests of the illegal-goods screens reached from a home-grid tile, run on a tall
 * screen against a stub server seeded with goods books; they check both that JSON and the app's
 * local DAO tables. fromTile walks from home through the pager's second page to the tile and
 * answers the question about loading base data, keeping the grid in a static field for the sync
 * test. item and find locate views by the text they show, room walks the dorm picker, pickStudent
 * walks the student picker, and register fills in and commits a new goods form. The tests cover
 * listing, registering, uploading, claiming, disposing, searching, paging and the offline path.
 */
package com.belvatia.hqb.uis.illegalgoods;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvatia.hqb.R;
import com.belvatia.hqb.baseActivity.ManualSearchActivity;
import com.belvatia.hqb.baseActivity.SelectModeActivity;
import com.belvatia.hqb.javabeans.FunctionModule;
import com.belvatia.hqb.javabeans.illegalUpload;
import com.belvatia.hqb.db.FunctionModuleDao;
import com.belvatia.hqb.uis.borrow_key.BorrowKeyStuDetailActivity;
import com.belvatia.hqb.uis.homepage.GeeseMainActivity;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.belvatia.hqb.Screens.settle;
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

/** Illegal goods, from the home grid's tile "peccancyGoods". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class GoodsJobsTest {
    private StubServer server;
    /**
     * Set on each fromTile call and read later by the sync test, so it always holds the grid of
     * the most recently built home screen.
     */
    private static RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
        // granted at an earlier start, so the home screen asks for none
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home, the tile 违章物品, and the answer to the question whether to load the base data first. */
    private static IllegalGoodsRegisterActivity fromTile(boolean update) {
        // A new home screen is built on every call, including a second call within the same test.
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        // The pager gets more than one page only after the module list has loaded; page 1 holds
        // the tile grid.
        idleUntil(() -> pager.getAdapter().getCount() > 1);
        settle();
        pager.setCurrentItem(1, false);
        grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recyclerView);
        click(item(grid, "违章物品"));
        IllegalGoodsRegisterActivity list = next(IllegalGoodsRegisterActivity.class);
        // true answers OK, which loads the base data first; false cancels and goes straight to the
        // list.
        click(ShadowDialog.getLatestDialog().findViewById(update ? R.id.btn_ok : R.id.btn_cancel));
        // Waits until the question dialog is gone and the list shows more than one row, not just
        // its first, tile-like row.
        idleUntil(() -> list.findViewById(R.id.recyclerView) != null && !ShadowDialog.getLatestDialog().isShowing()
                && ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() > 1);
        return list;
    }

    /** The row of a list that shows this text. */
    private static View item(RecyclerView list, String text) {
        // Lists fill in asynchronously, so the search is retried until a match appears, then
        // repeated to return the view.
        idleUntil(() -> find(list, text) != null);
        return find(list, text);
    }

    /**
     * Depth-first search on contains, not equals, so "201" also matches "1号楼-201". A matching
     * TextView returns itself; inside a RecyclerView the whole row (its direct child) is returned
     * so a click reaches the row's listener; other groups pass the deeper match up unchanged.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The picker of a student (mode 6): manual search by student number, then the student's page. */
    private static void pickStudent(String number) {
        SelectModeActivity select = next(SelectModeActivity.class);
        // The default of -1 makes a missing "type" extra fail this check instead of passing
        // unnoticed.
        assertEquals(SelectModeActivity.CHOOSE_STU, select.getIntent().getIntExtra("type", -1));
        click(select, R.id.manual_iv);
        ManualSearchActivity search = next(ManualSearchActivity.class);
        type(search, R.id.late_manule_et, number);
        click(search, R.id.commit);
        BorrowKeyStuDetailActivity student = waitFor(BorrowKeyStuDetailActivity.class);
        // The name field is taken to have loaded once it holds more than three characters;
        // confirming earlier could pick an empty student.
        idleUntil(() -> ((TextView) student.findViewById(R.id.bulkGoodsDetail_name_tv)).getText().length() > 3);
        click(student, R.id.borrowKeyDetail_makeSure_btn);
    }

    /** The room's goods, from the list's first tile, building 1号楼, the floor and the room. */
    private static IllegalGoodsDetailActivity room(IllegalGoodsRegisterActivity list, String floor, String room) {
        // Position 0 of the list is the entry to the dorm picker, not a goods row.
        click(list(list).findViewHolderForAdapterPosition(0).itemView);
        IllegalGoodsRegisterDormActivity dorm = next(IllegalGoodsRegisterDormActivity.class);
        // Floor and room are both looked up in the same R.id.floor view, first the floor and then
        // the room under it.
        click(item(dorm.findViewById(R.id.floor), floor));
        click(item(dorm.findViewById(R.id.floor), room));
        IllegalGoodsDetailActivity goods = next(IllegalGoodsDetailActivity.class);
        idleUntil(() -> texts(goods).contains("楼栋:1号楼"));
        return goods;
    }

    /**
     * Maps a 1-based id to an array index, so book(3) reads index 2; this holds only while the
     * books are stored in id order with no gaps.
     */
    private JsonObject book(int id) {
        return server.data.getAsJsonArray("peccancyGoodsBooks").get(id - 1).getAsJsonObject();
    }

    @Test
    public void theUnclaimedGoodsShowAfterTheBaseDataIsLoaded() {
        IllegalGoodsRegisterActivity list = fromTile(true);

        idleUntil(() -> texts(list).contains("电热毯"));
        String screen = texts(list);
        // The message is the whole screen text, so a failure shows what was listed; 酒精炉 is not
        // unclaimed, so it must not appear here.
        assertTrue(screen, screen.indexOf("大功率吹风机") < screen.indexOf("电热毯") && screen.contains("登记寝室：1号楼-201"));
        assertFalse(screen, screen.contains("酒精炉"));
        // These local counts exist only because fromTile(true) loaded the base data.
        assertEquals(2, GeeseApplicationUtils.getDaoSession().getBuildingBeanDao().count());
        assertEquals(2, GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao().count());
    }

    @Test
    public void aRoomPickedInTheTreeShowsItsGoodsOfEveryState() {
        IllegalGoodsDetailActivity goods = room(fromTile(true), "1层", "101");

        idleUntil(() -> texts(goods).contains("电热毯"));
        String screen = texts(goods);
        assertTrue(screen, screen.contains("101") && screen.contains("生活区:东生活区") && screen.contains("户型:4人间"));
        // The room lists goods in every state, so the handled 酒精炉 shows together with its state
        // label, ahead of the unclaimed 电热毯.
        assertTrue(screen, screen.indexOf("酒精炉") < screen.indexOf("已处理") && screen.indexOf("已处理") < screen.indexOf("电热毯"));
        assertTrue(screen, screen.contains("2026-09-10 15:00:00  登记") && screen.contains("未认领"));
        assertEquals(View.GONE, goods.findViewById(R.id.noData).getVisibility());
    }

    /** Registers 热得快 in the room, its photo picked in the gallery, its owner 徐涛; the photo file. */
    private static File register(IllegalGoodsDetailActivity goods) throws IOException {
        click(goods, R.id.add);
        IllegalGoodsRegisterGoodsActivity add = next(IllegalGoodsRegisterGoodsActivity.class);
        type(add, R.id.name, "热得快");
        type(add, R.id.shape, "白色");
        type(add, R.id.remark, "桌下查出");
        // the gallery's answer (opening the gallery itself is left: see the report)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A solid red 8×8 JPEG; its colour is checked again after the upload and download.
            Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // onActivityResult is called directly with the intent PictureSelector builds from the one
        // picked file, as the gallery would hand it back.
        add.onActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        click(add, R.id.ownerUserName);
        pickStudent("20240011");
        assertEquals("徐涛", ((TextView) add.findViewById(R.id.ownerUserName)).getText().toString());
        click(add, R.id.commit);
        // A successful commit closes the form; the record is saved locally rather than sent.
        idleUntil(add::isFinishing);
        return photo;
    }

    @Test
    public void goodsRegisteredInARoomWaitInTheDatabaseForTheUpload() throws IOException {
        IllegalGoodsDetailActivity goods = room(fromTile(true), "2层", "202");
        // Room 202 starts with no goods, so the new record is the only one there.
        idleUntil(() -> goods.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        File photo = register(goods);

        List<illegalUpload> waiting = GeeseApplicationUtils.getDaoSession().getIllegalUploadDao().loadAll();
        assertEquals(1, waiting.size());
        illegalUpload record = waiting.get(0);
        // All fields are joined into one string so that a failure shows the whole record at once;
        // 1010 is the owner id that the pick of 徐涛 stores.
        assertEquals("热得快 白色 桌下查出 " + photo.getPath() + " 主校区 东生活区 1号楼 2层 202 徐涛 1010",
                record.getGoodsName() + " " + record.getGoodsSpec() + " " + record.getNote() + " " + record.getGoodsImg() + " "
                        + record.getSchoolCampusName() + " " + record.getSchoolLiveAreaName() + " " + record.getSchoolFlatName() + " "
                        + record.getSchoolFloorName() + " " + record.getSchoolRoomName() + " " + record.getOwnerUserName() + " "
                        + record.getOwnerUserId());
        FunctionModule tile = GeeseApplicationUtils.getDaoSession().getFunctionModuleDao().queryBuilder()
                .where(FunctionModuleDao.Properties.Code.eq("peccancyGoods")).unique();
        // A sync value of 1 on the tile marks that local records are waiting for upload.
        assertEquals(1, (int) tile.getSync());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRegisteredGoodsGoUpWithTheirPhotoFromTheTilesSyncIcon() throws Exception {
        IllegalGoodsDetailActivity goods = room(fromTile(true), "2层", "202");
        register(goods);
        // Counted before the upload; the new row is appended after these, so book(seeded + 1)
        // finds it through book's id-to-index mapping.
        int seeded = server.data.getAsJsonArray("peccancyGoodsBooks").size();

        // The grid kept by fromTile still belongs to the home screen under this test.
        click(item(grid, "违章物品").findViewById(R.id.sync));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // The icon changes to the uploaded drawable once the upload has finished, and the local
        // queue must then be empty.
        idleUntil(() -> shadowOf(((ImageView) item(grid, "违章物品").findViewById(R.id.sync)).getDrawable()).getCreatedFromResId() == R.drawable.uploaded);
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getIllegalUploadDao().count());
        JsonObject row = book(seeded + 1);
        String url = row.get("goodsImg").getAsString();
        // The uploaded photo's stored address is an http URL that keeps the file's name.
        assertTrue(url, url.startsWith("http://") && url.endsWith("/goods.jpg"));
        // Status 0 is what the unclaimed list shows, which is why the new row appears there
        // afterwards.
        assertEquals("热得快 1号楼-202 0 徐涛", row.get("goodsName").getAsString() + " " + row.get("bookRoom").getAsString() + " "
                + row.get("status") + " " + row.get("ownerUserName").getAsString());
        // the unclaimed list of the tile shows it, and its page the red photo from its stored address
        IllegalGoodsRegisterActivity list = fromTile(false);
        click(item(list(list), "热得快"));
        RecyclerView photos = next(IllegalGoodsGoodsInfoActivity.class).findViewById(R.id.illegalGoodsGoodsInfo_iv);
        // The image loads asynchronously, so both the row and its drawable are waited for.
        idleUntil(() -> photos.getChildCount() > 0 && ((ImageView) photos.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) photos.getChildAt(0).findViewById(R.id.image)).getDrawable()).getBitmap();
        int centre = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // JPEG is lossy, so near-red is allowed: pure red 0xFFFF0000 passes with red at 255 and
        // green and blue at 0.
        assertTrue(Integer.toHexString(centre), Color.red(centre) > 220 && Color.green(centre) < 40 && Color.blue(centre) < 40);
    }

    @Test
    public void anItemGetsItsOwnerThenIsClaimedAndLeavesTheUnclaimedList() {
        IllegalGoodsRegisterActivity list = fromTile(false);

        click(item(list(list), "大功率吹风机"));
        IllegalGoodsGoodsInfoActivity info = next(IllegalGoodsGoodsInfoActivity.class);
        idleUntil(() -> texts(info).contains("未认领"));
        click(info, R.id.illegalGoodsGoodsInfo_owner_iv);
        pickStudent("20240007");
        // The owner is picked on the info page and written to the server as three fields; the test
        // waits until all three are present.
        idleUntil(() -> book(3).has("ownerUserNumber") && book(3).has("ownerUserName") && book(3).has("ownerUserRoom"));
        assertEquals("赵敏 主校区-东生活区-1号楼-2层-201 20240007", book(3).get("ownerUserName").getAsString() + " "
                + book(3).get("ownerUserRoom").getAsString() + " " + book(3).get("ownerUserNumber").getAsString());
        idleUntil(() -> texts(info).contains("赵敏"));

        // Claiming uses a second student pick, 20240008, who becomes the claimant while the owner
        // 赵敏 stays.
        click(info, R.id.claim);
        pickStudent("20240008");
        idleUntil(() -> texts(info).contains("已认领"));
        String screen = texts(info);
        assertTrue(screen, screen.contains("认领人:黄强") && screen.contains("认领登记人:李宿管") && screen.contains("赵敏"));
        assertEquals(View.GONE, info.findViewById(R.id.button).getVisibility());
        // Status 1 marks the goods claimed; 1007 and claimWay 1 are the values the stub stores for
        // this claim.
        assertEquals("1 1007 1 赵敏", book(3).get("status") + " " + book(3).get("claimUserId") + " " + book(3).get("claimWay")
                + " " + book(3).get("ownerUserName").getAsString());
        // The list screen, still open underneath, must reload and drop the claimed item while
        // keeping the others.
        idleUntil(() -> !texts(list).contains("大功率吹风机"));
        assertTrue(texts(list).contains("电热毯"));
    }

    @Test
    public void theSearchFindsUnclaimedGoodsByRoomOrName() {
        IllegalGoodsRegisterActivity list = fromTile(false);

        click(list, R.id.search);
        IllegalGoodsSearchActivity search = next(IllegalGoodsSearchActivity.class);
        type(search, R.id.borrowKeySearch_input_et, "201");
        ((TextView) search.findViewById(R.id.borrowKeySearch_input_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> texts(search).contains("大功率吹风机"));
        assertFalse(texts(search).contains("电热毯"));

        click(item(list(search), "大功率吹风机"));
        IllegalGoodsGoodsInfoActivity info = next(IllegalGoodsGoodsInfoActivity.class);
        idleUntil(() -> texts(info).contains("登记寝室：1号楼-201"));
        // The action buttons stay visible because the found item is still unclaimed.
        assertEquals(View.VISIBLE, info.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void anItemDisposedFromItsRoomAsksFirstAndTheRoomShowsItHandled() {
        IllegalGoodsDetailActivity goods = room(fromTile(true), "1层", "101");

        click(item(list(goods), "电热毯").findViewById(R.id.detail));
        IllegalGoodsGoodsInfoActivity info = next(IllegalGoodsGoodsInfoActivity.class);
        idleUntil(() -> texts(info).contains("未认领"));
        click(info, R.id.dispose);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("电热毯是否已处理？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        // Cancelling the question must leave the server's status at 0.
        click(ask.findViewById(R.id.btn_cancel));
        assertEquals(0, book(1).get("status").getAsInt());
        click(info, R.id.dispose);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        idleUntil(() -> texts(info).contains("已处理"));
        assertTrue(texts(info).contains("处理登记人:李宿管"));
        // Status 2 is the handled state that the room then shows.
        assertEquals(2, book(1).get("status").getAsInt());
        idleUntil(() -> texts(goods).contains("电热毯") && !texts(goods).contains("未认领"));
        // lastIndexOf requires a handled label after the item's name, not only the seeded 酒精炉
        // label before it.
        assertTrue(texts(goods), texts(goods).indexOf("电热毯") < texts(goods).lastIndexOf("已处理"));
    }

    @Test
    public void theBaseDataQuestionLeadsToTheListOrWithoutNetworkToTheWifiSettings() {
        IllegalGoodsRegisterActivity list = fromTile(false);
        idleUntil(() -> texts(list).contains("电热毯"));
        // Answering cancel loaded no base data, so the local tree is still empty.
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getFlatTreeBeanDao().count());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        IllegalGoodsRegisterActivity offline = Robolectric.buildActivity(IllegalGoodsRegisterActivity.class).setup().get();
        // Answering OK to load base data while offline leads to the connect dialog instead of the
        // list.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Dialog connect = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) connect.findViewById(R.id.content)).getText().toString().startsWith("请连接网络再次进入"));
        click(connect.findViewById(R.id.btn_ok));
        assertTrue(offline.isFinishing());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(offline).getNextStartedActivity().getAction());
    }

    @Test
    public void aRegistrationWantsANameAndAPhoto() {
        IllegalGoodsDetailActivity goods = room(fromTile(true), "2层", "202");

        click(goods, R.id.add);
        IllegalGoodsRegisterGoodsActivity add = next(IllegalGoodsRegisterGoodsActivity.class);
        click(add, R.id.commit);
        assertEquals("请填写完整并上传照片", toast());
        type(add, R.id.name, "热得快");
        click(add, R.id.commit);
        assertEquals("请填写完整并上传照片", toast());
        assertFalse(add.isFinishing());
        assertEquals(0, GeeseApplicationUtils.getDaoSession().getIllegalUploadDao().count());
    }

    @Test
    public void theSearchOfTheTileFindsNothingClaimedOrHandled() {
        IllegalGoodsRegisterActivity list = fromTile(false);

        click(list, R.id.search);
        IllegalGoodsSearchActivity search = next(IllegalGoodsSearchActivity.class);
        type(search, R.id.borrowKeySearch_input_et, "酒精炉");
        ((TextView) search.findViewById(R.id.borrowKeySearch_input_et)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idleUntil(() -> "查无结果".equals(toast()));
        // With no results the adapter still reports one item, and that count is pinned here.
        assertEquals(1, list(search).getAdapter().getItemCount());
    }

    @Test
    public void theUnclaimedListComesTwentyAtATimeAndMoreAtItsEnd() {
        JsonArray books = server.data.getAsJsonArray("peccancyGoodsBooks");
        for (int i = 1; i <= 23; i++) {
            // Copies of book 1, which is unclaimed, with ids 4 to 26 and names 插排1 to 插排23; with
            // 电热毯 and 大功率吹风机 that makes 25 unclaimed goods.
            JsonObject more = books.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", 3 + i);
            more.addProperty("goodsName", "插排" + i);
            books.add(more);
        }
        IllegalGoodsRegisterActivity list = fromTile(false);
        RecyclerView rows = list(list);
        // The first page holds 20 goods, and the adapter reports 22, two rows beyond the goods;
        // after the next page, 25 + 2 = 27.
        idleUntil(() -> rows.getAdapter().getItemCount() == 22);

        // the finger pulls the list up until its end shows, and lets go
        for (int i = 0; i < 8 && rows.getAdapter().getItemCount() == 22; i++) {
            long t = SystemClock.uptimeMillis();
            float x = rows.getWidth() / 2f;
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, rows.getHeight() - 10, 0));
            for (int y = rows.getHeight() - 10; y > 10; y -= 40) {
                rows.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            // Lifted 1000 ms after the last move, so the release carries little velocity and the
            // list stops at the finger's position.
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 10, 0));
            // Each drag must settle before the next one starts, or the touches would join a scroll
            // still in progress.
            idleUntil(() -> rows.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        }
        idleUntil(() -> rows.getAdapter().getItemCount() == 27);
        // A row has to be laid out before its text can be read, so the list is scrolled to a late
        // position first.
        rows.scrollToPosition(25);
        idleUntil(() -> texts(list).contains("物品名称：电热毯"));
    }
}
