/*
 * Robolectric test that launches the app's launcher activity and lets the main looper run two
 * seconds of queued and delayed work. It then follows at most one activity that the first screen
 * started and prints the visible texts of the screen it reached. Nothing is asserted beyond the
 * launch finishing without an exception.
 */
package dtpl.wdc.app.dcbceattendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does (the README's start command): launches the manifest's launcher
 * activity on Robolectric's device, with the device's part done as a phone has it, and prints the
 * screen the app reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = launch(launch);
        System.out.println("Started " + screen.getClass().getSimpleName());
        // Advances the paused clock by two seconds, so work posted with a delay of up to that long
        // runs here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Only the first started activity is followed; a further hop is not launched.
        if (next != null) {
            screen = launch(next);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Reached " + screen.getClass().getSimpleName() + ":" + texts);
    }

    public Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity; setup()
        // takes it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public void collectTexts(View view, StringBuilder texts) {
        // GONE and INVISIBLE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text falls back to the hint, which prints as null when there is none; Buttons
            // and EditTexts are included, since they are TextViews.
            texts.append(" [").append(textView.getText().length() > 0 ? textView.getText() : textView.getHint()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
