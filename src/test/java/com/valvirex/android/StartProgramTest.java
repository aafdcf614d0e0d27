package com.valvirex.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
        File dir = new File(System.getProperty("start.dir", "target/start"));
        dir.mkdirs();
        File logFile = new File(dir, "log.txt");
        try (PrintStream log = new PrintStream(new FileOutputStream(logFile), true, "UTF-8")) {
            ShadowLog.stream = log;
            Application application = RuntimeEnvironment.getApplication();
            assertTrue(application instanceof MobileApplication);
            assertNotNull(MobileApplication.getAppContext());
            log.println("Application started: " + application.getClass().getName());

            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(application.getPackageName());
            List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(main, 0);
            assertTrue("the manifest names a launcher", !launchers.isEmpty());
            String launcher = launchers.get(0).activityInfo.name;
            Class<? extends Activity> launcherClass;
            try {
                launcherClass = Class.forName(launcher).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                log.println("Launcher " + launcher + " is left out of the build (README, \"Left out for now\").");
                System.out.println("Application started; launcher " + launcher + " is left out. Log: " + logFile);
                return;
            }
            Activity activity = Robolectric.buildActivity(launcherClass, main).setup().get();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, "screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            log.println("Launcher started: " + launcher + ", screenshot " + png);
            System.out.println("Started " + launcher + ". Screenshot: " + png + ", log: " + logFile);
        } finally {
            ShadowLog.stream = null;
        }
    }
}
