package com.belvatia.hqb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvatia.hqb.baseActivity.GetBaseDataHelper;
import com.belvatia.hqb.javabeans.AccountsInfo;
import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.utils.AccountsHelper;
import com.belvatia.hqb.utils.GeeseApplicationUtils;
import com.belvatia.hqb.utils.NoDoubleClickUtils;
import com.belvatia.hqb.utils.ToastUtils;
import com.belvatia.hqb.okhttp.OkHttpManager;
import com.belvatia.hqb.widgets.LockGestureWidget;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens under Robolectric, against the stub server started in this JVM. */
public class Screens {

    /** The device's id (Settings.Secure.ANDROID_ID), which a device always has and Robolectric gives none. */
    public static final String ANDROID_ID = "5c1a9e07d2b34f68";

    /** Starts the stub server on a free port (or hqb.port), points the app at it and gives the device its id. */
    public static StubServer startServer() throws IOException {
        StubServer server = new StubServer(Integer.getInteger("hqb.port", 0), new File("stubs/server/seed.json")).start();
        System.setProperty("hqb.server", server.url());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        freshProcess();
        return server;
    }

    /**
     * Empties what the app keeps for the whole process and a real start finds empty: the home grid's
     * helper (it holds the database of the test before), the shared toast, the one-second gate against
     * double clicks and EventBus's default bus (no subscriber or sticky event of a test before).
     */
    public static void freshProcess() {
        setStatic(FunctionHelper.class, "functionHelper", null);
        setStatic(ToastUtils.class, "toast", null);
        setStatic(NoDoubleClickUtils.class, "lastClickTime", 0L);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The operator with this phone as the app keeps him after a login and a gesture: the current account, with
     * a token the server issued.
     */
    public static void signIn(StubServer server, String phone, String gesture) {
        JsonObject operator = null;
        for (JsonElement e : server.data.getAsJsonArray("operators")) {
            if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
                operator = e.getAsJsonObject();
            }
        }
        AccountsInfo info = new AccountsInfo();
        info.setPhone(phone);
        info.setPassword(operator.get("password").getAsString());
        info.setRealName(operator.get("realName").getAsString());
        info.setToken(server.issueToken(operator));
        AccountsHelper.with(RuntimeEnvironment.getApplication()).insert(info).changeCurrent(phone).saveGesture(gesture);
    }

    /** The local copy of the buildings and the flat tree, as the first data load after the login stores it. */
    public static void baseData() {
        boolean[] done = {false};
        GetBaseDataHelper.getBaseData(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        idleUntil(() -> done[0]);
    }

    /** Takes the screens still open off EventBus, as their end would: they would hear the events of the tests after. */
    public static void unregisterScreens() {
        try {
            Field open = GeeseApplicationUtils.class.getDeclaredField("activities");
            open.setAccessible(true);
            for (Object activity : (List<?>) open.get(null)) {
                if (EventBus.getDefault().isRegistered(activity)) {
                    EventBus.getDefault().unregister(activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where the replies land) until the condition holds, 30 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    /** Waits until every request the app made has its reply, and the reply has landed. */
    public static void settle() {
        try {
            Field client = OkHttpManager.class.getDeclaredField("client");
            client.setAccessible(true);
            OkHttpClient http = (OkHttpClient) client.get(OkHttpManager.getInstance());
            idleUntil(() -> http.dispatcher().runningCallsCount() == 0 && http.dispatcher().queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity started last, which must be of the given class, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen starts the next activity, and opens it. */
    public static <T extends Activity> T waitFor(Class<T> type) {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A click as a user makes it: not within a second of the one before. */
    public static void click(View view) {
        setStatic(NoDoubleClickUtils.class, "lastClickTime", 0L);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws a gesture on the lock: the points "1" (top left) to "9" (bottom right) in order. */
    public static void draw(LockGestureWidget lock, String points) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            int p = points.charAt(i) - '1';
            float x = lock.getWidth() * (p % 3 * 2 + 1) / 6f;
            float y = lock.getHeight() * (p / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == points.length() - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a user sees on the screen, in order, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
