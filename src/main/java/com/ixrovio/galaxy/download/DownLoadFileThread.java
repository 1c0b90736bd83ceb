package com.ixrovio.galaxy.download;

import android.os.Handler;
import android.os.Message;

import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件：先写到 “文件名.tmp”，完成后发 what=0（obj 为临时文件名），
 * 下载中发 what=1（arg1 为百分比），失败发 what=2（obj 为临时文件名）
 */
public class DownLoadFileThread implements Runnable {
    private final Handler handler;
    private final String url;
    private final String fileName;

    private DownLoadFileThread(Handler handler, String url, String fileName) {
        this.handler = handler;
        this.url = url;
        this.fileName = fileName;
    }

    public static DownLoadFileThread getInstance(Handler handler, String url) {
        String name = url == null ? "" : url.replaceAll("[?#].*$", "");
        return new DownLoadFileThread(handler, url, name.substring(name.lastIndexOf('/') + 1));
    }

    public static DownLoadFileThread getInstance(Handler handler, String url, String fileName) {
        return new DownLoadFileThread(handler, url, fileName);
    }

    @Override
    public void run() {
        String tmpName = fileName + ".tmp";
        HttpURLConnection conn = null;
        try {
            File file = new File(StringUtil.getPath(StringUtil.getSuffixOfFileName(tmpName)) + tmpName);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (conn.getResponseCode() != 200) throw new Exception("HTTP " + conn.getResponseCode());
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            int percent = -1;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (total > 0 && (int) (done * 100 / total) != percent) {
                    percent = (int) (done * 100 / total);
                    handler.sendMessage(Message.obtain(handler, 1, percent, 0));
                }
            }
            out.close();
            in.close();
            handler.sendMessage(Message.obtain(handler, 0, tmpName));
        } catch (Exception e) {
            MyLog.e("DownLoadFileThread", url + " " + e);
            handler.sendMessage(Message.obtain(handler, 2, tmpName));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
