/*
 * Robolectric tests drive the bulk-goods and late-return flows against a stub server that is
 * started and signed into before each test and stopped after it. The `ledger` helper opens a
 * mode's screen, searches a student number by hand and returns the student's ledger once the name
 * has loaded. `choose`, `row` and `returnResult` wrap radio, list and result handling. `rows` and
 * `last` read the server's in-memory books, so a test can check what a submission stored.
 * Registration tests check the toast and the newest book entry, then hand the add screen's result
 * back to the ledger to see its list change.
 */
package com.belvatia.hqb.baseActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.uis.bulkgoods.BulkGoodsInfoActivity;
import com.belvatia.hqb.uis.bulkgoods.BulkGoodsQRCodeActivity;
import com.belvatia.hqb.uis.bulkgoods.GoodsAddActivity;
import com.belvatia.hqb.uis.bulkgoods.GoodsDetailActivity;
import com.belvatia.hqb.uis.late_register.LateRegisterAddActivity;
import com.belvatia.hqb.uis.late_register.LateRegisterInfoActivity;
import com.belvatia.hqb.uis.late_register.LateRegisterQRCodeActivity;
import com.belvatia.hqb.uis.late_register.LaterDetailActivity;
import com.belvatia.hqb.zxings.android.CaptureActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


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

/** Bulk goods (tile "bulkGoods", mode 3) and late returns (tile "stayOut", mode 2), from the mode screen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * Holds the books and other data as JSON in its `data` field, which the helpers below read
     * directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Sign-in needs the running server, so it must come after `startServer`.
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tile's screen, then the manual search for a student number, then the student's ledger. */
    private static <T extends Activity> T ledger(int mode, String number, Class<T> type) {
        // The "type" extra picks which tile's screen opens; callers pass
        // `SelectModeActivity.GOODS` or `SelectModeActivity.LATER`.
        SelectModeActivity select = Robolectric.buildActivity(SelectModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectModeActivity.class).putExtra("type", mode)).setup().get();
        click(select, R.id.manual_iv);
        ManualSearchActivity search = next(ManualSearchActivity.class);
        type(search, R.id.late_manule_et, number);
        click(search, R.id.commit);
        T ledger = waitFor(type);
        // The name view begins with the three-character label "姓名：", so a length above 3 means a
        // name has been filled in after it.
        idleUntil(() -> ((TextView) ledger.findViewById(R.id.bulkGoodsDetail_name_tv)).getText().length() > 3);
        return ledger;
    }

    /** A tap on the radio button with this text (it has no click listener of its own). */
    private static void choose(Activity activity, int group, String text) {
        RadioGroup radios = activity.findViewById(group);
        // Waits for at least two buttons, so the search below does not run against a group that is
        // still empty.
        idleUntil(() -> radios.getChildCount() > 1);
        for (int i = 0; i < radios.getChildCount(); i++) {
            // Every child is cast to TextView, and each one whose text matches is clicked; if none
            // matches, nothing is clicked and the check below fails.
            if (((TextView) radios.getChildAt(i)).getText().toString().equals(text)) {
                radios.getChildAt(i).performClick();
            }
        }
        // Runs the work the click posted to the main looper, so the checked state is current
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ((TextView) radios.findViewById(radios.getCheckedRadioButtonId())).getText().toString());
    }

    private static View row(Activity activity, int index) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Counts only rows attached to the RecyclerView, so `index` must be below the number of
        // rows laid out.
        idleUntil(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    /** Sends the result the screen set back to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // Uses the intent `from` was launched with as the request, so `to` must have started
        // `from` for a result; it delivers the code and data `from` set.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private JsonArray rows(String book) {
        return server.data.getAsJsonArray(book);
    }

    private JsonObject last(String book) {
        // Takes the newest entry by index, size minus one; an empty book would make this throw.
        return rows(book).get(rows(book).size() - 1).getAsJsonObject();
    }

    @Test
    public void bulkGoodsLedgerShowsTheStudentAndHisItems() {
        // This student number already has goods in the stub data, so row 0 exists.
        GoodsDetailActivity ledger = ledger(SelectModeActivity.GOODS, "20240001", GoodsDetailActivity.class);

        View row = row(ledger, 0);
        String screen = texts(ledger);
        // The whole screen text is the failure message, so a failed check shows what was on
        // screen.
        assertTrue(screen, screen.contains("姓名：张伟") && screen.contains("宿舍号：101") && screen.contains("床位：1号床"));
        assertEquals("冰箱", ((TextView) row.findViewById(R.id.bulkGoodsDetail_lv_goods_tv)).getText());
        assertEquals("1", ((TextView) row.findViewById(R.id.bulkGoodsDetail_lv_number_tv)).getText());
        assertEquals("2026-09-01 10:20:00", ((TextView) row.findViewById(R.id.bulkGoodsDetail_lv_time_tv)).getText());
        assertEquals(View.GONE, ledger.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void bulkGoodsRegisteredOutComeIntoTheLedgerAndTheBook() {
        // This student starts with no goods, so the ledger first shows its empty view, which the
        // next line waits for.
        GoodsDetailActivity ledger = ledger(SelectModeActivity.GOODS, "110101200401010002", GoodsDetailActivity.class);
        idleUntil(() -> ledger.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        click(ledger, R.id.lateRegisterDetail_makeSure_btn);
        GoodsAddActivity add = next(GoodsAddActivity.class);
        choose(add, R.id.bulkGoodsRegisterGoods_goods_et, "电脑");
        choose(add, R.id.outIn, "出楼");
        // One tap raises the count from 1 to 2, the "2" expected in the stored `goodsNum`.
        click(add, R.id.bulkGoodsRegisterGoods_numberAdd_iv);
        type(add, R.id.bulkGoodsRegisterGoods_goodsType_et, "笔记本");
        type(add, R.id.bulkGoodsRegisterGoods_remark_et, "带回家");
        click(add, R.id.bulkGoodsRegisterGoods_makeSure_btn);
        // The add screen finishing is the sign that the submission went through.
        idleUntil(add::isFinishing);

        assertEquals("登记成功", toast());
        JsonObject book = last("bulkGoodsBooks");
        // `goodsNum` and `passType` are appended as raw JSON values; choosing "出楼" is expected to
        // be stored as `passType` 1.
        assertEquals("王芳 电脑 2 1 笔记本 带回家 101 2号床", book.get("userName").getAsString() + " " + book.get("goodsName").getAsString()
                + " " + book.get("goodsNum") + " " + book.get("passType") + " " + book.get("goodsSpec").getAsString() + " "
                + book.get("outReason").getAsString() + " " + book.get("schoolRoomName").getAsString() + " " + book.get("schoolBedName").getAsString());
        // With the result delivered, the ledger's row 0 is expected to be the new item and its
        // empty view hidden.
        returnResult(add, ledger);
        assertEquals("电脑", ((TextView) row(ledger, 0).findViewById(R.id.bulkGoodsDetail_lv_goods_tv)).getText());
        assertEquals(View.GONE, ledger.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void bulkGoodsDetailShowsOneItem() {
        GoodsDetailActivity ledger = ledger(SelectModeActivity.GOODS, "20240001", GoodsDetailActivity.class);

        click(row(ledger, 0).findViewById(R.id.bulkGoodsDetail_lv_info_iv));
        BulkGoodsInfoActivity info = next(BulkGoodsInfoActivity.class);
        idleUntil(() -> texts(info).contains("冰箱"));
        String screen = texts(info);
        assertTrue(screen, screen.contains("入楼") && screen.contains("白色小冰箱") && screen.contains("开学带入"));
        // The images area stays hidden for this record.
        assertEquals(View.GONE, info.findViewById(R.id.imgs).getVisibility());
    }

    @Test
    public void bulkGoodsScanShowsWhatWasRead() {
        // Built with no intent; setting it up is enough to launch the capture screen for a result.
        BulkGoodsQRCodeActivity scan = Robolectric.buildActivity(BulkGoodsQRCodeActivity.class).setup().get();

        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // `pageType` is 2 here and 1 for the late-return scan, which tells the capture screen
        // which flow started it.
        assertEquals(2, camera.getIntExtra("pageType", 0));
        // Simulates the capture screen returning the scanned text under "codedContent".
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("codedContent", "20240001"));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.bulkGoodsQRCode_ll).getVisibility());
        assertEquals("扫描结果：20240001", ((TextView) scan.findViewById(R.id.bulkGoodsQRCode_result_tv)).getText().toString());
    }

    @Test
    public void stayOutLedgerShowsTheStudentsLateReturns() {
        LaterDetailActivity ledger = ledger(SelectModeActivity.LATER, "20240001", LaterDetailActivity.class);

        View row = row(ledger, 0);
        // One view shows the time followed by the direction label.
        assertEquals("2026-09-05 23:10:00 晚归", ((TextView) row.findViewById(R.id.item_lateRegister_time_tv)).getText());
        assertEquals("回家", ((TextView) row.findViewById(R.id.item_lateRegister_reason_tv)).getText());
    }

    @Test
    public void stayOutRegisteredComesIntoTheLedgerAndTheBook() {
        // This student starts with no late records, so the ledger shows its empty view first.
        LaterDetailActivity ledger = ledger(SelectModeActivity.LATER, "20240003", LaterDetailActivity.class);
        idleUntil(() -> ledger.findViewById(R.id.noData).getVisibility() == View.VISIBLE);

        click(ledger, R.id.lateRegisterDetail_makeSure_btn);
        LateRegisterAddActivity add = next(LateRegisterAddActivity.class);
        choose(add, R.id.inOrOut, "晚出");
        choose(add, R.id.reason, "实习");
        type(add, R.id.remark, "实习单位");
        click(add, R.id.commit);
        idleUntil(add::isFinishing);

        assertEquals("登记成功", toast());
        JsonObject book = last("stayOutBooks");
        // The expected string stores "晚出" as `stayType` 1 and the remark in the `gone` field.
        assertEquals("李娜 1 实习 实习单位 李宿管", book.get("userName").getAsString() + " " + book.get("stayType") + " "
                + book.get("reason").getAsString() + " " + book.get("gone").getAsString() + " " + book.get("addUserName").getAsString());
        // The stored `bookTime` must equal the time the add screen displayed, which choosing a
        // direction fills in.
        assertEquals(((TextView) add.findViewById(R.id.time)).getText(), book.get("bookTime").getAsString());
        returnResult(add, ledger);
        assertEquals("实习", ((TextView) row(ledger, 0).findViewById(R.id.item_lateRegister_reason_tv)).getText());
    }

    @Test
    public void stayOutDetailShowsOneRecordAndWhoTookIt() {
        LaterDetailActivity ledger = ledger(SelectModeActivity.LATER, "20240001", LaterDetailActivity.class);

        click(row(ledger, 0).findViewById(R.id.item_lateRegister_image_iv));
        LateRegisterInfoActivity info = next(LateRegisterInfoActivity.class);
        // `addUser` is the field this test waits on to know the record has loaded.
        idleUntil(() -> ((TextView) info.findViewById(R.id.addUser)).getText().length() > 0);
        assertEquals("晚归 2026-09-05 23:10:00 回家 家里 李宿管", ((TextView) info.findViewById(R.id.inOrOut)).getText() + " "
                + ((TextView) info.findViewById(R.id.time)).getText() + " " + ((TextView) info.findViewById(R.id.reason)).getText()
                + " " + ((TextView) info.findViewById(R.id.remark)).getText() + " " + ((TextView) info.findViewById(R.id.addUser)).getText());
    }

    @Test
    public void stayOutScanShowsWhatWasRead() {
        LateRegisterQRCodeActivity scan = Robolectric.buildActivity(LateRegisterQRCodeActivity.class).setup().get();

        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(1, camera.getIntExtra("pageType", 0));
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("codedContent", "20240003"));
        String screen = texts(scan);
        assertTrue(screen, screen.contains("扫描结果：20240003"));
    }

    @Test
    public void aBulkItemWantsANameADirectionAndACountOfOneOrMore() {
        GoodsDetailActivity ledger = ledger(SelectModeActivity.GOODS, "20240001", GoodsDetailActivity.class);
        click(ledger, R.id.lateRegisterDetail_makeSure_btn);
        GoodsAddActivity add = next(GoodsAddActivity.class);
        TextView count = add.findViewById(R.id.bulkGoodsRegisterGoods_goodsNumber_tv);

        // At the minimum of 1 a reduce tap shows a toast and leaves the count at 1; an add then a
        // reduce goes 1 → 2 → 1.
        click(add, R.id.bulkGoodsRegisterGoods_numberReduce_iv);
        assertEquals("物品数量最少为1", toast());
        assertEquals("1", count.getText().toString());
        click(add, R.id.bulkGoodsRegisterGoods_numberAdd_iv);
        click(add, R.id.bulkGoodsRegisterGoods_numberReduce_iv);
        assertEquals("1", count.getText().toString());
        // Validation checks the item name first, then the direction; the count needs no check
        // because it cannot fall below 1.
        click(add, R.id.bulkGoodsRegisterGoods_makeSure_btn);
        assertEquals("请选择物品名称", toast());
        choose(add, R.id.bulkGoodsRegisterGoods_goods_et, "冰箱");
        click(add, R.id.bulkGoodsRegisterGoods_makeSure_btn);
        assertEquals("请选择出入类型", toast());
        assertFalse(add.isFinishing());
        // The book's size is unchanged, so neither failed submit posted anything.
        assertEquals(1, rows("bulkGoodsBooks").size());
    }

    @Test
    public void aLateReturnWantsItsDirectionAndAReasonAndTakesTheTimeOfTheDirection() {
        LaterDetailActivity ledger = ledger(SelectModeActivity.LATER, "20240001", LaterDetailActivity.class);
        click(ledger, R.id.lateRegisterDetail_makeSure_btn);
        LateRegisterAddActivity add = next(LateRegisterAddActivity.class);
        TextView time = add.findViewById(R.id.time);

        // The time stays empty until a direction is chosen.
        assertEquals("", time.getText().toString());
        click(add, R.id.commit);
        assertEquals("请选择出入情况", toast());
        choose(add, R.id.inOrOut, "晚归");
        // Choosing a direction fills in the time in yyyy-MM-dd HH:mm:ss form.
        assertTrue(time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        click(add, R.id.commit);
        assertEquals("请选择原因", toast());
        assertFalse(add.isFinishing());
        assertEquals(1, rows("stayOutBooks").size());
    }
}
