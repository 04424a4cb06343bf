package com.renbevia.sportsbookModule.receivers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system screen that asks the user to uninstall this app's package.
 */
public class UninstallActivity {

    private final Context context;

    public UninstallActivity(Context context) {
        this.context = context;
    }

    /**
     * The context may be a receiver's, so the screen is started in a new task.
     */
    public void start() {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
