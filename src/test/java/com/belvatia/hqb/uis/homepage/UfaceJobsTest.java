/*
 * Robolectric tests drive the home screen and the Uface bind screen against a stub server that is
 * started fresh for each test, whose in-memory JSON data the tests change and read back. setUp
 * signs in and keeps the first device record; bindHere marks that record as bound to this pad, so
 * the next home() shows the bound state. The tests cover the bind flow from the top-right button,
 * the checks on a typed serial, an unbind made on the server, and a recognition posted straight to
 * the stub that must reach subscribers as an EventBus event.
 */
package com.belvatia.hqb.uis.homepage;

import android.content.Intent;
import android.widget.Button;

import com.belvatia.hqb.R;
import com.belvatia.hqb.Screens;
import com.belvatia.hqb.beans.manager.UfacePushDataBean;
import com.belvatia.hqb.uis.managers.UfaceBindActivity;
import com.belvatia.hqb.utils.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.xiaomi.mipush.sdk.MiPushClient;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Uface terminal and this pad: binding it from the home screen's top-right button, and its pushes. */
@RunWith(RobolectricTestRunner.class)
public class UfaceJobsTest {
    /**
     * The pad's id as Screens exposes it; writing it into the device's padKey is what marks the
     * terminal bound to this pad.
     */
    private static final String PAD = Screens.ANDROID_ID;
    /**
     * Sixteen characters; the first test types it in lower case yet expects this upper-case form
     * back as the push account.
     */
    private static final String SERIAL = "UFACE0000000001A";
    private StubServer server;
    /**
     * A live reference into server.data, so properties set here are what the stub answers with,
     * and the stub's own writes show up here.
     */
    private JsonObject device;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn(server, "13900000001", "12369");
        // Signing in must come before this read, and each test gets its own server, so edits to
        // this record never reach another test.
        device = server.data.getAsJsonArray("devices").get(0).getAsJsonObject();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The home screen, once it has asked the server whether a Uface is bound to this pad. */
    private static GeeseMainActivity home() {
        GeeseMainActivity home = Robolectric.buildActivity(GeeseMainActivity.class).setup().get();
        // The button's text stays empty until the server has answered the bound-or-not question,
        // so any text at all means the answer has arrived.
        idleUntil(() -> ((Button) home.findViewById(R.id.right)).getText().length() > 0);
        settle();
        return home;
    }

    private static String right(GeeseMainActivity home) {
        return ((Button) home.findViewById(R.id.right)).getText().toString();
    }

    private void bindHere() {
        device.addProperty("padKey", PAD);
        device.addProperty("padBindStatus", true);
    }

    /**
     * The form is read as name/value pairs, so ("deviceKey", SERIAL, "userId", "1001") adds two
     * fields; an odd count makes form[i + 1] overflow the array. The request goes straight to the
     * stub, as the terminal would send it, and bypasses the app.
     */
    private String post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(body.build()).build()).execute().body().string();
    }

    @Test
    public void theTopRightButtonBindsTheTerminalToThisPad() {
        GeeseMainActivity home = home();
        // Without bindHere the device is not bound to this pad.
        assertEquals("未绑定", right(home));

        click(home, R.id.right);
        UfaceBindActivity bind = next(UfaceBindActivity.class);
        assertTrue(texts(bind).contains("绑定Uface设备"));
        type(bind, R.id.ufaceBind_input_et, "uface0000000001a");
        click(bind, R.id.ufaceBind_makeSure_btn);
        idleUntil(bind::isFinishing);

        assertEquals("绑定Uface设备成功", toast());
        assertEquals(PAD, device.get("padKey").getAsString());
        assertTrue(device.get("padBindStatus").getAsBoolean());
        // A successful bind registers the serial as the pad's only push account.
        assertEquals(Collections.singletonList(SERIAL), MiPushClient.getAllUserAccount(home));
        // Robolectric does not hand a finished activity's result back on its own, so the bind
        // screen's result code is delivered to home by hand, with no data, and home then asks the
        // server again.
        shadowOf(home).receiveResult(new Intent(home, UfaceBindActivity.class), shadowOf(bind).getResultCode(), null);
        idleUntil(() -> right(home).equals("已绑定"));

        click(home, R.id.right);
        assertTrue(texts(next(UfaceBindActivity.class)).contains("设备序列号   " + SERIAL));
    }

    @Test
    public void aSerialIsCheckedBeforeItIsBound() {
        // Bound, but to another pad's id, so the stub should refuse to bind the serial here.
        device.addProperty("padKey", "0f0e0d0c0b0a0908");
        device.addProperty("padBindStatus", true);
        UfaceBindActivity bind = Robolectric.buildActivity(UfaceBindActivity.class).setup().get();

        // The three inputs each fail one local check in turn: empty, a hyphen that is not a letter
        // or digit, and seven characters where sixteen are needed.
        click(bind, R.id.ufaceBind_makeSure_btn);
        assertEquals("输入的Uface序列号不可以为空", toast());
        type(bind, R.id.ufaceBind_input_et, "UFACE-000000001A");
        click(bind, R.id.ufaceBind_makeSure_btn);
        assertEquals("Uface序列号只能为数字或英文字母", toast());
        type(bind, R.id.ufaceBind_input_et, "UFACE01");
        click(bind, R.id.ufaceBind_makeSure_btn);
        assertEquals("输入的Uface序列号长度不对", toast());

        type(bind, R.id.ufaceBind_input_et, SERIAL);
        click(bind, R.id.ufaceBind_makeSure_btn);
        idleUntil(() -> "该Uface序列号已被绑定".equals(toast()));
        // After the server's refusal the screen stays open, the device keeps the other pad, and
        // nothing is stored under "geese_uface".
        assertFalse(bind.isFinishing());
        assertEquals("0f0e0d0c0b0a0908", device.get("padKey").getAsString());
        assertEquals("", SPUtils.read(bind, "geese_uface"));
    }

    @Test
    public void aTerminalUnboundOnTheServerShowsUnboundAndStopsItsPushes() {
        bindHere();
        GeeseMainActivity home = home();
        assertEquals("已绑定", right(home));
        assertEquals(SERIAL, SPUtils.read(home, "geese_uface"));
        assertEquals(Collections.singletonList(SERIAL), MiPushClient.getAllUserAccount(home));

        // The unbind happens only on the server; a new home screen must ask again, clear the
        // stored serial and drop the push account.
        device.addProperty("padKey", "");
        device.addProperty("padBindStatus", false);
        GeeseMainActivity again = home();
        assertEquals("未绑定", right(again));
        assertEquals("", SPUtils.read(again, "geese_uface"));
        assertTrue(MiPushClient.getAllUserAccount(again).isEmpty());
    }

    /** What EventBus delivers, as a screen subscribed to the push would get it. */
    public static class Pushes {
        /**
         * Filled by on(); because delivery is on the main thread, which idleUntil drives, the list
         * is read and written on one thread only.
         */
        final List<UfacePushDataBean> got = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(UfacePushDataBean push) {
            got.add(push);
        }
    }

    @Test
    public void aRecognitionReachesThePadAsAPassThroughPush() throws IOException {
        bindHere();
        home();
        Pushes pushes = new Pushes();
        // Registered before the first post and removed in finally, so the default bus does not
        // keep this subscriber for later tests.
        EventBus.getDefault().register(pushes);
        try {
            // recognition closed: the terminal's record is not handed to the pad
            post("uface/stub/recognize", "deviceKey", SERIAL, "userId", "1001");
            idleUntil(() -> true);
            assertTrue(pushes.got.isEmpty());

            // With discernStatus at 1, the stub passes the record on to the pad.
            device.addProperty("discernStatus", 1);
            post("uface/stub/recognize", "deviceKey", SERIAL, "userId", "1001");
            idleUntil(() -> pushes.got.size() == 1);
            // Index 0 relies on the first, closed recognition having logged nothing under this
            // tag.
            String content = ShadowLog.getLogsForTag("MIPUSH:").get(0).msg;
            // The stub keeps both posts, so index 1 is the second one, and the pushed content must
            // equal it as JSON.
            JsonObject record = server.data.getAsJsonArray("recognitions").get(1).getAsJsonObject();
            assertEquals(record, JsonParser.parseString(content));
        } finally {
            EventBus.getDefault().unregister(pushes);
        }
    }
}
