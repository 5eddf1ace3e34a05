/*
 * Drives one cold start for a person to read rather than as a check. The splash is played through,
 * then the intent StartupActivity fired is taken, and that activity is built from it before its
 * class and fragments are printed.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import it.belrolix.base.feature.startup.StartupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.ServerTest;

/**
 * Runs the app in its host: Robolectric starts StartupActivity as the launcher intent does, with
 * the loyalty stand-in running, follows where the start leads and prints the screen reached.
 * Not part of the test suite; run it with the command in README.md.
 */
public class AppLauncher extends ServerTest {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(context(), StartupActivity.class.getName());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, launcher).setup().get();
        // The start only fires its next intent once the splash has ended, so this must come before
        // that intent is read.
        finishSplash(startup);
        Intent next = shadowOf(startup).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(screen, next).setup().get();
        settle();
        System.out.println("Screen reached: " + reached.getClass().getSimpleName() + " showing "
                + ((FragmentActivity) reached).getSupportFragmentManager().getFragments());
    }
}
