package com.belvatia.hqb;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvatia.hqb.uis.homepage.FunctionHelper;
import com.belvatia.hqb.uis.managers.LoadingDataActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.belvatia.hqb.Screens.idleUntil;
import static com.belvatia.hqb.Screens.unregisterScreens;
import static com.belvatia.hqb.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of venue booking, duty and violation records, weekend whereabouts and holiday stays share. */
public class VenueScreens {
    /** Opens the screen of a home-grid tile with the Intent the grid gives it. */
    public static <T extends Activity> T tile(String code, Class<T> type) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FunctionHelper.with(home).functionClick(home, code);
        return open(type);
    }

    /** Waits for the screen the last one starts and opens it. */
    public static <T extends Activity> T open(Class<T> type) {
        return waitFor(type);
    }

    /**
     * Lets the replies still on their way land while the server runs (a reply that lands in the next test
     * would ask the next server with this test's token), then takes the screens still open off EventBus.
     */
    public static void release() {
        for (int i = 0; i < 5; i++) {
            SystemClock.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        unregisterScreens();
    }

    /** The first data load after the login, which stores the operator's buildings. */
    public static void loadBuildings() {
        Robolectric.buildActivity(LoadingDataActivity.class).setup();
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    /** The texts a view shows, in order, each followed by a space. */
    public static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(shown(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The rows of a list that have this view, as shown, one a line. */
    public static String rows(RecyclerView list, int id) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(list.getChildAt(i).findViewById(id) == null ? "" : shown(list.getChildAt(i)).trim() + "\n");
        }
        return out.toString();
    }

    /** A finger's tap on a row of the list. */
    public static void tap(ListView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
