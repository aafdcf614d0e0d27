package com.jalrovik.app.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.jalrovik.common.widget.dialog.AlertDialogHelper;
import com.valvirex.android.AppSession;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.preferences.AppVersionPreferences;
import com.valvirex.android.service.NemoService;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * The update check that the login screen starts when the app opens, against the server
 * replacement's newer version: the user is asked to download it, it downloads, and its install is
 * offered.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradePresenterTest {

    /** The host's part: runs the update service that the app started, as Android would. */
    private static ServiceController<AppUpdateService> startedUpdateService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !AppUpdateService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        return Robolectric.buildService(AppUpdateService.class, started).create().startCommand(0, 1);
    }

    /** The dialog with this tag, once the screen shows it. */
    private static AlertDialogHelper awaitDialog(ActivityController<LoginActivity> screen, String tag) {
        AlertDialogHelper[] dialog = new AlertDialogHelper[1];
        AppSession.idleUntil(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentByTag(tag);
            dialog[0] = shown instanceof AlertDialogHelper ? (AlertDialogHelper) shown : null;
            return dialog[0] != null && dialog[0].getButtonView() != null;
        }, 20000);
        return dialog[0];
    }

    @Test
    public void aNewerVersionIsAskedForDownloadedAndOfferedForInstall() throws Exception {
        try (AppSession session = AppSession.start()) {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();

            ServiceController<AppUpdateService> check = startedUpdateService();
            AlertDialogHelper askDownload = awaitDialog(screen, "AppUpgradeDownload");
            // it is not cancelable: back leaves it up
            askDownload.getDialog().onBackPressed();
            assertTrue(askDownload.getDialog().isShowing());
            assertTrue(AppVersionPreferences.getInstance().hasNewVersion());
            // the app's service tells the screens, which mark the new version
            session.awaitReply(4401, 10000);
            // the check stopped itself; Android ends it
            assertTrue(shadowOf(check.get()).isStoppedBySelf());
            check.destroy();
            AppSession.tap(askDownload.getButtonView());

            ServiceController<AppUpdateService> download = startedUpdateService();
            AppSession.tap(awaitDialog(screen, "AppUpgradeInstall").getButtonView());
            Intent install = shadowOf(screen.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            File apk = new File(com.jalrovik.util.file.FileManager.getInstallPackageDir(screen.get()), "app.apk");
            assertTrue(apk.length() > 0);
            download.destroy();
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCheckThatCouldNotBindTheAppServiceLetsLaterUpdatesStartOnceItEnds() throws Exception {
        try (AppSession session = AppSession.start()) {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, NemoService.class));

            ServiceController<AppUpdateService> check = startedUpdateService();
            awaitDialog(screen, "AppUpgradeDownload");
            check.destroy();
            assertFalse(UpgradeHelper.isUpgradeServiceRunning());
            // recreated (as on a rotation), the alert cannot get its options and listener back: it closes
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("AppUpgradeDownload"));
            screen.pause().stop().destroy();
        }
    }
}
