/*
 * Asks the user to uninstall an older package named in the app config, and opens the system
 * uninstall screen when they agree. The package name is read once, at construction, and both
 * methods do nothing when it is null or empty. The dialog is built on first use and then reused.
 * The uninstall result comes back to the host activity's onActivityResult under request code 9.
 */
package com.renbevia.sportsbookModule.utils.networker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.interfaces.IOldAppUpdater;
import com.renbevia.sportsbookModule.utils.DialogUtils;

public final class OldAppUpdater<T extends Activity> implements IOldAppUpdater {

    private static final int OLD_APP_REQUEST_CODE = 9; // special request code that will be used for uninstalling
    private T activity;
    private AlertDialog dialogRemoveOldApp;
    private String oldPackage = null;

    public OldAppUpdater(T activity) {
        this.activity = activity;
        // Read only here, so a config change made later is not seen by this instance.
        oldPackage = DataController.getInstance().appConfig.getAndroidUrls().getOldPackageName();
    }

    @Override
    public void showMustRemoveOldAppDialog() {
        if (oldPackage != null && !oldPackage.isEmpty()) {
            // Built once and reused, so repeated calls never create a second dialog; the isShowing
            // check keeps it from being shown twice.
            if (null == dialogRemoveOldApp) {
                dialogRemoveOldApp = DialogUtils.createAlertDialog(activity, getString(R.string.old_app_title), getString(R.string.old_app_description), false, android.R.drawable.ic_dialog_alert, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onSuccess() {
                        // Agreeing opens the uninstall screen and then closes the dialog;
                        // cancelling does nothing here.
                        startRemoveIntent();
                        dialogRemoveOldApp.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            if (!dialogRemoveOldApp.isShowing()) {
                dialogRemoveOldApp.show();
            }
        }
    }

    @Override
    public void startRemoveIntent() {
        if (oldPackage != null && !oldPackage.isEmpty()) {
            // The "package:" URI tells the system which package to remove.
            Intent removeIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + oldPackage));
            removeIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true); // for retrieving user choice in onActivityResult
            // The activity passed in receives the outcome; it must compare the request code
            // against OLD_APP_REQUEST_CODE.
            activity.startActivityForResult(removeIntent, OLD_APP_REQUEST_CODE);
        }
    }

    private String getString(int resId) {
        return activity.getString(resId);
    }

}
