// Stand-in for com.vector.update_app.service.DownloadService: the download callbacks of the update flow
// (UpdateAppManager.download runs the download itself, with no service).
package com.vector.update_app.service;

import java.io.File;

public class DownloadService {

    public interface DownloadCallback {
        void onStart();

        void setMax(long totalSize);

        void onProgress(float progress, long totalSize);

        // false: the flow stops here, with no install
        boolean onFinish(File apk);

        // true: the caller installs the APK itself
        boolean onInstallAppAndAppOnForeground(File apk);

        void onError(String msg);
    }
}
