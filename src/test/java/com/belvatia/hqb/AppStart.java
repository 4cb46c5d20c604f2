package com.belvatia.hqb;

import android.app.Activity;
import android.content.Intent;

import com.belvatia.hqb.uis.managers.WelcomeActivity;
import com.belvatia.hqb.widgets.LockGestureWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests): starts the stub server, then the launcher activity
 * through the manifest's Application, follows the screens it opens, prints the last one (activity and visible
 * texts) and draws it to target/screen.png. With -Dhqb.login=PHONE:PASSWORD:GESTURE it also logs in, sets
 * the gesture and waits for the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer server = Screens.startServer();
        System.out.println("stub server: " + server.url());
        try {
            Activity screen = follow(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
            String login = System.getProperty("hqb.login");
            if (login != null) {
                String[] parts = login.split(":");
                Screens.type(screen, R.id.etusername, parts[0]);
                Screens.type(screen, R.id.etpassword, parts[1]);
                Screens.click(screen, R.id.login_makeSure_btn);
                Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                screen = follow(screen);
                Screens.draw((LockGestureWidget) screen.findViewById(R.id.setLock_lock_lw), parts[2]);
                Screens.draw((LockGestureWidget) screen.findViewById(R.id.setLock_lock_lw), parts[2]);
                screen = follow(screen);
                Screens.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
                screen = follow(screen);
                // The home screen asks the server for its tiles, the semester and the version.
                Thread.sleep(1500);
                Screens.idleUntil(() -> true);
            }
            System.out.println("screen: " + screen.getClass().getName());
            System.out.print(Screens.texts(screen));
            Screens.screenshot(screen, new File("target/screen.png"));
            System.out.println("picture: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /** Opens each activity that the screen started, until one starts none. */
    private static Activity follow(Activity screen) throws ClassNotFoundException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                continue; // a system screen, e.g. the permission request
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
        }
        return screen;
    }
}
