/*
 * The start: the stand-in servers on loopback, then the app's launcher activity with its real
 * Application class under Robolectric (the host here), as a user starts it. It prints what the
 * screen shows and saves screenshots under target/. Run: mvn -B test -Dtest=StartApp
 */
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the loopback server, builds the welcome activity, waits for the guest button and a hidden
 * loader, clicks it, then builds the main activity from the captured intent, printing texts and
 * screenshots; the finally block stops the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer().start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.prepare(app);
            final Activity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
            Host.waitFor(() -> welcome.findViewById(R.id.b_enter_as_guest).isShown()
                    && welcome.findViewById(R.id.load_content).getVisibility() != View.VISIBLE, 30000);
            show("welcome screen", welcome);

            welcome.findViewById(R.id.b_enter_as_guest).performClick();
            Intent[] next = new Intent[1];
            Host.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
            System.out.println("== started: " + next[0]);
            final Activity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
            Host.run(5000);
            show("main screen (guest)", main);
        } finally {
            server.stop();
        }
    }

    private static void show(String title, Activity activity) throws Exception {
        System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
        for (String text : Host.texts(activity)) System.out.println("   " + text);
        String name = activity.getClass().getSimpleName();
        System.out.println("   screenshot: " + Host.screenshot(activity, new File("target/start-" + name + ".png")));
    }
}
