// Stand-in for azhon appupdate 2.x's OnDownloadListener (the four callbacks the app implements).
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void error(Exception e);
}
