/*
 * Reacts to a broadcast that carries a package list in the android.intent.extra.PACKAGES extra,
 * and starts an UninstallActivity for each entry equal to this app's package name.
 */
package com.renbevia.sportsbookModule.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renbevia.sportsbookModule.utils.LogUtils;

public class UninstallIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {

        LogUtils.i("HK_LOG " + getClass().getSimpleName(), "onReceive");

        String[] packages = intent.getStringArrayExtra("android.intent.extra.PACKAGES");

        if (packages != null) {
            for (String packageNameApp : packages
                    ) {
                // Null entries are skipped, and a name listed twice starts it twice.
                if (packageNameApp != null && packageNameApp.equals("com.renbevia.sportsbookModule")) {
                    new UninstallActivity(context).start();
                }
            }
        }


    }

}
