/*
 * The whole check runs in the constructor, so creating an instance is the call and nothing is kept
 * afterwards. Only versionCode decides whether to ask; the server's version name appears only in
 * the dialog title and the log.
 */
package com.soltezo.ucheuxinglibs.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.soltezo.ucheuxinglibs.bean.ConfigVersionBean;

/**
 * Compares the server's version (Config.version) with the installed one and, when it is newer,
 * asks the user (a dialog on the given activity). On "update" the apk url opens in a browser and
 * ACTION_UPDATE is broadcast, so the app's screen can step back.
 */
public class UpdateUtils {

    public static final String ACTION_UPDATE = "com.soltezo.ucheuxinglibs.action.UPDATE";

    public UpdateUtils(final Context context, final ConfigVersionBean bean, String appName) {
        int installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the installed versionCode there is nothing to compare, so no dialog is
            // shown.
            return;
        }
        LogUtils.d(appName + " installed version " + installed + ", server version " + bean.code + " (" + bean.version + ")");
        // Equal or older server codes show nothing: a server code of 12 against an installed 12
        // returns here, while 13 shows the dialog.
        if (bean.code <= installed) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + bean.version)
                .setMessage(bean.msg)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The browser opens first and the broadcast goes out after it; the
                        // negative button has no listener, so it only closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.url)));
                        context.sendBroadcast(new Intent(ACTION_UPDATE));
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }
}
