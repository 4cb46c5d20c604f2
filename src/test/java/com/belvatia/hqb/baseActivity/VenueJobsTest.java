/*
 * Robolectric tests walk the violation-record flow against a stub server: each test signs in,
 * opens the home-grid tile, goes through manual search to a student's violation list, and then
 * either reads an existing record or fills in the add form. Assertions read the screens' joined
 * texts, the last toast and the stub server's JSON in server.data. That JSON is both the fixture
 * and the place where a submitted record is checked, so counts of "breakDiscs" tell whether
 * anything was stored. newRecord builds the form and photo then feeds a picked file into it, so
 * photo needs the activity that newRecord returns.
 */
package com.belvatia.hqb.baseActivity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.violation.ViolationAddDetailActivity;
import com.belvatia.hqb.violation.ViolationDetailListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;


import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.VenueScreens.open;
import static com.belvatia.hqb.VenueScreens.release;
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

/** Violation records, from the home grid's 违纪记录 tile. */
@RunWith(RobolectricTestRunner.class)
public class VenueJobsTest {
    /**
     * Created anew for every test in setUp and stopped in tearDown; tests read and change its data
     * object directly to set up cases and to check what the app sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Every test starts signed in, so the tile screens load as a logged-in operator.
        signIn(server, "13900000001", "12369");
    }

    @After
    public void tearDown() {
        release();
        server.stop();
    }

    /** The manual search the tile's screen offers. */
    private ManualSearchActivity search() {
        // The mode screen's text starting with the registration title confirms that the
        // "breakDisc" tile opened the violation flow and not another one.
        SelectModeActivity mode = tile("breakDisc", SelectModeActivity.class);
        assertTrue(texts(mode).startsWith("违纪登记\n"));
        click(mode, R.id.manual_iv);
        return open(ManualSearchActivity.class);
    }

    /**
     * Searches by any keyword, either a number or a name, and returns the list screen only after
     * the student header has loaded.
     */
    private ViolationDetailListActivity student(String keyword, String name) {
        ManualSearchActivity search = search();
        type(search, R.id.late_manule_et, keyword);
        click(search, R.id.commit);
        ViolationDetailListActivity student = open(ViolationDetailListActivity.class);
        // The name line is filled only after the student's details come back, so waiting on it
        // keeps callers from reading a half-filled screen.
        idleUntil(() -> texts(student).contains("姓名：" + name));
        return student;
    }

    @Test
    public void aStudentsViolationsShowNewestFirstAndOneOpensItsDetail() {
        ViolationDetailListActivity student = student("20240001", "张伟");
        RecyclerView list = student.findViewById(R.id.recyclerView);
        // Two bound rows means both fixture records for this student have arrived. The text check
        // below then depends on the order of those rows.
        idleUntil(() -> list.getChildCount() == 2);
        // Both records appear in one joined string, so the later registration coming first in it
        // proves the list is sorted newest first.
        assertTrue(texts(student).contains("2026-11-12 20:15:00\n使用违章电器\n登记人：\n李宿管\n2026-10-09 23:30:00\n夜不归宿\n登记人：\n李宿管\n"));
        assertTrue(texts(student).contains("宿舍号：101\n床位：1号床"));

        // Child 0 is the newest record; its click view opens that record's detail.
        click(list.getChildAt(0).findViewById(R.id.click));
        ViolationAddDetailActivity detail = open(ViolationAddDetailActivity.class);
        idleUntil(() -> texts(detail).contains("使用电热锅"));
        assertTrue(texts(detail).contains("违纪记录"));
        assertTrue(texts(detail).contains("使用违章电器"));
        assertTrue(texts(detail).contains("2026-11-12 20:15:00"));
        // A hidden commit button shows that an existing record opens read-only.
        assertFalse(detail.findViewById(R.id.commit).isShown());
    }

    @Test
    public void aStudentIsFoundByNameAndANewRecordNeedsATypeAndAPhoto() {
        ManualSearchActivity search = search();
        type(search, R.id.late_manule_et, "赵雷");
        click(search, R.id.commit);
        // A name with no match gives only the no-result toast; the search screen opens no list.
        idleUntil(() -> "查无结果".equals(toast()));

        ViolationDetailListActivity student = student("王芳", "王芳");
        // This student has no records, so the list shows its empty view.
        idleUntil(() -> student.findViewById(R.id.noData).isShown());

        click(student, R.id.lateRegisterDetail_makeSure_btn);
        ViolationAddDetailActivity add = open(ViolationAddDetailActivity.class);
        RadioGroup types = add.findViewById(R.id.inOrOut);
        // Three radio buttons means the violation types have loaded from the server.
        idleUntil(() -> types.getChildCount() == 3);
        assertEquals("新增违纪记录", ((TextView) add.findViewById(R.id.lateAddTitle_middle_tv)).getText().toString());
        assertEquals("夜不归宿 使用违章电器 打架斗殴", ((RadioButton) types.getChildAt(0)).getText() + " "
                + ((RadioButton) types.getChildAt(1)).getText() + " " + ((RadioButton) types.getChildAt(2)).getText());
        click(add, R.id.commit);
        // With no type checked the form refuses first, before looking at the photo.
        assertEquals("请选择违纪类型", toast());
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        click(add, R.id.commit);
        assertEquals("请上传照片", toast());
        // Both refusals leave the two fixture entries untouched, so nothing was sent to be stored.
        assertEquals(2, server.data.getAsJsonArray("breakDiscs").size());
        assertEquals(View.VISIBLE, add.findViewById(R.id.addPhoto).getVisibility());
    }

    @Test
    public void aNewRecordIsStoredWithItsPhoto() throws Exception {
        ViolationAddDetailActivity add = newRecord();
        type(add, R.id.remark, "寝室用电热锅");
        File photo = photo(add);
        click(add, R.id.commit);
        idleUntil(add::isFinishing);
        assertEquals("登记成功", toast());
        // Index 2 is the third entry, the one appended after the two fixture records.
        JsonObject record = server.data.getAsJsonArray("breakDiscs").get(2).getAsJsonObject();
        assertEquals("王芳 寝室用电热锅", record.get("userName").getAsString() + " " + record.get("note").getAsString());
        String url = record.get("discImage").getAsString();
        // The stored URL ends in the photo's own file name, disc.jpg, written by photo().
        assertTrue(url, url.startsWith("http://") && url.endsWith("/disc.jpg"));
        // Puts the URL's path on the endpoint of the first "ossSts" entry, giving the address the
        // upload went to.
        String stored = "https://" + server.data.getAsJsonArray("ossSts").get(0).getAsJsonObject().get("ossEndpoint").getAsString()
                + new URL(url).getPath();
        try (InputStream in = new URL(stored).openStream()) {
            // Reading the object back and comparing it byte for byte with the file written proves
            // the uploaded image is the same JPEG.
            assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void aPhotoThatCannotGoUpClosesItsProgressAndKeepsTheForm() throws Exception {
        ViolationAddDetailActivity add = newRecord();
        photo(add);
        // the storage refuses credentials that have run out
        server.data.getAsJsonObject("oss").addProperty("durationSeconds", -1);
        click(add, R.id.commit);
        // The upload failure ends in the generic request-failed toast.
        idleUntil(() -> "请求失败，请稍后重试".equals(toast()));
        // The progress dialog shown during the upload is closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        // The form stays open and the record list still has only its two fixture entries.
        assertEquals(2, server.data.getAsJsonArray("breakDiscs").size());
    }

    /** The new record form for 王芳, with the type 使用违章电器 chosen. */
    private ViolationAddDetailActivity newRecord() {
        ViolationDetailListActivity student = student("王芳", "王芳");
        click(student, R.id.lateRegisterDetail_makeSure_btn);
        ViolationAddDetailActivity add = open(ViolationAddDetailActivity.class);
        RadioGroup types = add.findViewById(R.id.inOrOut);
        // Index 1 below is the second of the three types; the form must have loaded them first.
        idleUntil(() -> types.getChildCount() == 3);
        ((RadioButton) types.getChildAt(1)).setChecked(true);
        return add;
    }

    /** Picks a new photo in the gallery the form opens. */
    private static File photo(Activity add) throws Exception {
        // An 8x8 JPEG at quality 90 is written to the activity's cache directory, so a real file
        // exists for the upload to read.
        File photo = new File(add.getCacheDir(), "disc.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        // Calls the form's onActivityResult by reflection with request code 188, RESULT_OK and a
        // PictureSelector result holding one LocalMedia, as if the gallery had returned this file.
        ReflectionHelpers.callInstanceMethod(add, "onActivityResult", ClassParameter.from(int.class, 188),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class,
                        PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked)))));
        return photo;
    }
}
