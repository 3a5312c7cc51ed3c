// Stand-in for the XUpdate library, which no registry here serves: downloads a file into the apk
// cache folder on a worker thread and reports to the listener on the main thread.
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class XUpdate {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkCacheDir;

    public static XUpdate newBuild(Context context) {
        return new XUpdate();
    }

    public XUpdate apkCacheDir(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
        return this;
    }

    public XUpdate build() {
        return this;
    }

    public void download(final String url, final OnFileDownloadListener listener) {
        listener.onStart();
        new Thread(() -> {
            File file = new File(apkCacheDir, Uri.parse(url).getLastPathSegment());
            try {
                URLConnection connection = new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                file.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        final float progress = (float) done / total;
                        mainHandler.post(() -> listener.onProgress(progress, total));
                    }
                }
                // The boolean that onCompleted returns is ignored in this stub, unlike XUpdate,
                // which installs the downloaded apk itself when the listener returns true.
                mainHandler.post(() -> listener.onCompleted(file));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }).start();
    }
}
