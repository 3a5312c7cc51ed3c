// Stand-in for XUpdate's installer, which no registry here serves: asks the system to install an apk.
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class _XUpdate {
    public static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void startInstallApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
