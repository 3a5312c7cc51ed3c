// Stand-in for XUpdate's download listener, which no registry here serves.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /**
     * @param progress 0 to 1
     */
    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
