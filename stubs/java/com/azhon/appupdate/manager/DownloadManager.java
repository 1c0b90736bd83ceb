// Stand-in for azhon appupdate 2.x's DownloadManager: downloads the APK URL to a file on a worker thread, reporting through OnDownloadListener, then opens the installer if asked.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static DownloadManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName, apkUrl, downloadPath;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager();
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        return this;
    }

    public void download() {
        if (apkUrl == null || apkUrl.length() == 0 || apkName == null || apkName.length() == 0) return;
        final UpdateConfiguration config = configuration;
        final OnDownloadListener listener = config.getOnDownloadListener();
        final String url = apkUrl;
        final Context ctx = context;
        final File dir = downloadPath != null ? new File(downloadPath) : ctx.getExternalCacheDir();
        final File file = new File(dir, apkName);
        new Thread(new Runnable() {
            public void run() {
                try {
                    post(listener, 0, 0, 0, null, null);
                    dir.mkdirs();
                    long done = config.isBreakpointDownload() && file.exists() ? file.length() : 0;
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    if (done > 0) conn.setRequestProperty("Range", "bytes=" + done + "-");
                    int code = conn.getResponseCode();
                    if (code != 416) {
                        if (code / 100 != 2) throw new IOException("HTTP " + code + " " + url);
                        if (code != 206) done = 0;
                        int len = conn.getContentLength(), max = len < 0 ? -1 : (int) (done + len);
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(file, done > 0);
                        try {
                            byte[] buf = new byte[8192];
                            long last = 0;
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                                done += n;
                                if (System.currentTimeMillis() - last > 100) {
                                    last = System.currentTimeMillis();
                                    post(listener, 1, max, (int) done, null, null);
                                }
                            }
                        } finally {
                            in.close();
                            out.close();
                            conn.disconnect();
                        }
                        post(listener, 1, max, (int) done, null, null);
                    }
                    post(listener, 2, 0, 0, file, null);
                    if (config.isJumpInstallPage()) main.post(new Runnable() {
                        public void run() {
                            try {
                                ctx.startActivity(new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (final Exception e) {
                    post(listener, 3, 0, 0, null, e);
                }
            }
        }).start();
    }

    private void post(final OnDownloadListener l, final int what, final int max, final int progress, final File file, final Exception e) {
        if (l == null) return;
        main.post(new Runnable() {
            public void run() {
                if (what == 0) l.start();
                else if (what == 1) l.downloading(max, progress);
                else if (what == 2) l.done(file);
                else l.error(e);
            }
        });
    }
}
