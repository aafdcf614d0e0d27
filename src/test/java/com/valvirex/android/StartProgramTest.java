/*
 * Starts the app under Robolectric the way a launcher would. It checks the Application class and
 * its static context, then resolves the launcher activity through the package manager, starts it
 * and saves a screenshot. Next it accepts the licence dialog, starts the screen that dialog opens
 * and saves a second screenshot. The test passes early if the launcher class is not on the
 * classpath. Android log output goes to log.txt for the whole run.
 */
package com.valvirex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.activity.MobileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * Starts the program as Android does: the Application named in the manifest, then the activity of
 * its launcher intent filter. Saves a screenshot of the window and the log under {@code start.dir}
 * (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgramTest {

    @Test
    public void startsApplicationThenLauncher() throws Exception {
        // Read from the system property start.dir; the relative default resolves against the
        // working directory.
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File logFile = new File(dir, "log.txt");
        // Autoflush is on, so every line reaches the file even when a later assertion throws.
        try (PrintStream log = new PrintStream(new FileOutputStream(logFile), true, "UTF-8")) {
            // Sends android.util.Log output to the file. The finally block clears it so later
            // tests don't write to this closed stream.
            ShadowLog.stream = log;
            Application application = RuntimeEnvironment.getApplication();
            assertTrue(application instanceof MobileApplication);
            assertNotNull(MobileApplication.getAppContext());
            log.println("Application started: " + application.getClass().getName());

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(application.getPackageName());
            List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(main, 0);
            assertTrue("the manifest names a launcher", !launchers.isEmpty());
            // When the manifest has several launcher activities, the first match returned by the
            // package manager is used.
            String launcher = launchers.get(0).activityInfo.name;
            Class<? extends Activity> launcherClass;
            try {
                // asSubclass throws ClassCastException if the named class is not an Activity, and
                // that fails the test.
                launcherClass = Class.forName(launcher).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                log.println("Launcher " + launcher + " is left out of the build (README, \"Left out for now\").");
                System.out.println("Application started; launcher " + launcher + " is left out. Log: " + logFile);
                return;
            }
            // setup takes the activity through create, start and resume until it is visible.
            Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
            File png = screenshot(activity, new File(dir, "screen.png"));
            log.println("Launcher started: " + launcher + ", screenshot " + png);

            // The first start asks for the licence consent; accepting it leads to the login screen.
            shadowOf(Looper.getMainLooper()).idle();
            // The cast requires the launcher to be a FragmentActivity.
            Fragment consent = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("licenseDialog");
            assertTrue("the launcher asks for the licence consent", consent instanceof DialogFragment);
            ((AlertDialog) ((DialogFragment) consent).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Robolectric records a started activity rather than launching it, so the test builds
            // the next screen itself from this intent.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull("accepting the licence opens the next screen", next);
            Activity login = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            assertEquals("com.valvirex.android.activity.login.LoginActivity", login.getClass().getName());
            File loginPng = screenshot(login, new File(dir, "login.png"));
            log.println("Login screen started, screenshot " + loginPng);
            System.out.println("Started " + launcher + ", then the login screen. Screenshots: " + png + ", "
                    + loginPng + ", log: " + logFile);
        } finally {
            ShadowLog.stream = null;
        }
    }

    private static File screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, which an
        // unlaid-out decor view can report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what makes this draw real pixels into the bitmap.
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
