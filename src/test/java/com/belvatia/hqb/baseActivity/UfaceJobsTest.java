/*
 * Robolectric tests cover the Uface screen opened from the roster mode's screen, against a stub
 * server that also stands in for the terminal. Before each test the user signs in, the first stub
 * device is bound to this pad's id, and the terminal serial is stored under the "geese_uface"
 * preference. Tests open the screen through `uface()`, post recognitions to the stub with
 * `recognize`, and then read the result dialog or the device's `discernStatus` to see what the
 * screen told the server. The `device` JSON object belongs to the stub's data: the tests change it
 * to alter what the server reports, and then read back what the screen wrote to it.
 */
package com.belvatia.hqb.baseActivity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belvatia.hqb.R;
import com.belvatia.hqb.Screens;
import com.belvatia.hqb.register.StudentDetailActivity;
import com.belvatia.hqb.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

import static com.belvatia.hqb.Screens.click;
import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.signIn;
import static com.belvatia.hqb.Screens.startServer;
import static com.belvatia.hqb.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student identified by the Uface terminal, from the Uface button of a mode's screen (here the roster). */
@RunWith(RobolectricTestRunner.class)
public class UfaceJobsTest {
    /**
     * The device's `padKey` is set to this id so the server reports the terminal as bound to this
     * pad.
     */
    private static final String PAD = Screens.ANDROID_ID;
    /**
     * Must be the same serial in the preference and in the `deviceKey` that `recognize` posts.
     */
    private static final String SERIAL = "UFACE0000000001A";
    private StubServer server;
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
        // the terminal is bound to this pad, as the home screen found it
        device = server.data.getAsJsonArray("devices").get(0).getAsJsonObject();
        device.addProperty("padKey", PAD);
        device.addProperty("padBindStatus", true);
        // The Uface screen reads the terminal serial from this preference.
        SPUtils.put(RuntimeEnvironment.getApplication(), "geese_uface", SERIAL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The roster tile's screen (FunctionHelper: SelectModeActivity, type 0); its Uface button opens the Uface screen. */
    private static ActivityController<UFaceActivity> uface() {
        Intent roster = new Intent(RuntimeEnvironment.getApplication(), SelectModeActivity.class).putExtra("type", 0);
        click(Robolectric.buildActivity(SelectModeActivity.class, roster).setup().get(), R.id.Uface_iv);
        // Clicking the button only queues the start, so the intent is taken from the application's
        // started activities and then built, keeping its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UFaceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UFaceActivity.class, intent).setup();
    }

    private void recognize(String userId) throws IOException {
        FormBody form = new FormBody.Builder().add("deviceKey", SERIAL).add("userId", userId).build();
        // Posts to the stub's recognize endpoint the way the terminal would; the response is
        // closed at once because only the side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "uface/stub/recognize").post(form).build()).execute().close();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown, otherwise the text of its result view.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.dialog_result_show_tv)).getText().toString();
    }

    @Test
    public void theTerminalRecognisesAStudentAndHisScreenOpens() throws IOException {
        UFaceActivity uface = uface().get();
        assertTrue(texts(uface).contains("花名册Uface查询"));
        idleUntil(() -> texts(uface).contains("设备识别中..."));
        // A `discernStatus` of 1 shows the screen has switched recognition on for the device.
        assertEquals(1, device.get("discernStatus").getAsInt());

        recognize("1001");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent student = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), student.getComponent().getClassName());
        // The student screen receives the posted `userId` as its `stuId` extra.
        assertEquals(1001, student.getIntExtra("stuId", 0));
        assertTrue(uface.isFinishing());
        JsonObject record = server.data.getAsJsonArray("recognitions").get(0).getAsJsonObject();
        // The screen is expected to mark the recognition it used as read on the server.
        idleUntil(() -> record.get("read").getAsBoolean());
    }

    @Test
    public void withoutABoundTerminalTheScreenSaysSo() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "geese_uface", "");
        uface();
        // With an empty serial the dialog asks for a terminal to be bound.
        assertEquals("请先绑定Uface设备", dialogText());

        // bound on this pad, but unbound on the server since
        SPUtils.put(RuntimeEnvironment.getApplication(), "geese_uface", SERIAL);
        device.addProperty("padBindStatus", false);
        uface();
        idleUntil(() -> "该Uface已经被解绑".equals(dialogText()));
        // When the server reports the terminal as unbound, the screen clears the stored serial and
        // never sets `discernStatus`.
        assertEquals("", SPUtils.read(RuntimeEnvironment.getApplication(), "geese_uface"));
        assertFalse(device.has("discernStatus"));
    }

    @Test
    public void leavingTheScreenClosesRecognitionAndComingBackOpensIt() {
        ActivityController<UFaceActivity> uface = uface();
        idleUntil(() -> texts(uface.get()).contains("设备识别中..."));
        assertEquals(1, device.get("discernStatus").getAsInt());

        uface.pause();
        // Pausing switches recognition off (0) and resuming switches it back on (1).
        idleUntil(() -> device.get("discernStatus").getAsInt() == 0);
        uface.resume();
        idleUntil(() -> device.get("discernStatus").getAsInt() == 1);
    }
}
