/*
 * Two update paths, chosen in config by the test's name: tests named newVersion... get a version
 * code, a download URL and the file to download into, while the others get an old package name. In
 * the first test the installed app is signed with one key and the downloaded archive with another.
 * The app downloads the archive but starts no installer, and the welcome screen finishes when the
 * dialog is accepted. Once the archive reports the app's own key, a fresh welcome screen starts
 * ACTION_VIEW with the package-archive type and a provider content URI. The second test installs
 * the old package and expects an uninstall request for it.
 */
package com.renbevia.sportsbookModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.renbevia.sportsbookModule.AppTestBase;
import com.renbevia.sportsbookModule.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A2 keeping the app current. The package manager and the installer are the host's part: the
 * package manager says who signed the downloaded package and which packages are installed.
 */
public class UpdateTest extends AppTestBase {
    /**
     * The app checks for this package only when it is set as oldPackageName in config.
     */
    private static final String OLD_PACKAGE = "com.renbevia.sportsbook.classic";

    @Rule
    public TestName name = new TestName();

    /**
     * The same path goes into config as filePathBaseUrl, so the test and the app refer to the same
     * downloaded file.
     */
    private static File download() {
        return new File(Environment.getExternalStorageDirectory(), "sportsbook-update.apk");
    }

    @Override
    protected Map<String, Object> config() {
        Map<String, Object> config = new HashMap<>();
        if (name.getMethodName().startsWith("newVersion")) {
            config.put("main.versionCode", "57");
            config.put("androidUrls.apkPathBaseUrl", "http://localhost:18080/apps/sportsbook.apk");
            config.put("androidUrls.filePathBaseUrl", download().getPath());
        } else {
            config.put("androidUrls.oldPackageName", OLD_PACKAGE);
        }
        return config;
    }

    /**
     * The PackageInfo carries one signature built from the given key string.
     */
    private static PackageInfo signedBy(String key) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.renbevia.sportsbookModule";
        info.signatures = new Signature[]{new Signature(key)};
        return info;
    }

    @Test
    public void newVersionIsDownloadedAndInstalledWhenSignedByTheAppsKey() {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The app's own installed package is given this signature.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures = signedBy("0a0b0c0d").signatures;
        // The archive at the download path reports a different signature than the app's.
        packages.setPackageArchiveInfo(download().getPath(), signedBy("0e0f0e0f"));

        WelcomeViewActivity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
                && dialogTexts().contains(welcome.getString(R.string.splash_update_dialog_msg))));
        // A non-empty file shows the download ran before any install decision.
        assertTrue(download().length() > 0);
        // No started activity means the installer was not launched for the mismatched signature.
        assertNull("not installed: signed by another key", shadowOf(app).getNextStartedActivity());

        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        assertTrue(welcome.isFinishing());
        // The archive now matches the app's key, and a new welcome screen repeats the check.
        packages.setPackageArchiveInfo(download().getPath(), signedBy("0a0b0c0d"));
        Robolectric.buildActivity(WelcomeViewActivity.class).setup();
        assertTrue(waitFor(() -> {
            // peek leaves the intent queued, so the next call can take it for the assertions.
            Intent i = shadowOf(app).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        }));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed out through the app's provider authority under external_files, not as
        // a file path.
        assertEquals("content://com.renbevia.sportsbookModule.provider/external_files/sportsbook-update.apk", install.getData().toString());
    }

    @Test
    public void installedOldAppMustBeRemoved() {
        PackageInfo old = new PackageInfo();
        old.packageName = OLD_PACKAGE;
        // installPackage makes the old package visible to the package manager, which triggers the
        // dialog.
        shadowOf(app.getPackageManager()).installPackage(old);

        WelcomeViewActivity welcome = startWelcome();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(welcome.getString(R.string.old_app_description))));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
        // The uninstall is started for a result from the welcome screen, so it appears on that
        // activity's shadow.
        ShadowActivity.IntentForResult remove = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, remove.intent.getAction());
        assertEquals("package:" + OLD_PACKAGE, remove.intent.getData().toString());
    }
}
