/*
 * Starts a background download through DownLoadFileThread and reacts to its results on a Handler
 * made on the calling thread. Message 0 carries a finished file name: the file is renamed by
 * dropping its last extension and then handed to the system package installer. Message 2 carries a
 * name whose file is deleted. Each name's directory comes from StringUtil.getPath on that name's
 * suffix. openFile can also be called on its own to install an existing file.
 */
package com.ixrovio.galaxy.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.welraria.util.MyLog;
import com.welraria.util.StringUtil;
import com.ixrovio.galaxy.util.MyApplication;

import java.io.File;

public class Download {

    public static void DownLoadFile(String url) {
        DownLoadFile(url, null);
    }

    public static void DownLoadFile(String url, String filename) {
        MyApplication.getInstance();
        // Built without a Looper argument, so it binds to the looper of the thread calling
        // DownLoadFile; that thread must have one.
        final Handler threadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null)
                    switch (msg.what) {
                        case 0:
                            String filePath = (String) msg.obj;
                            // 从文件名中获取后缀，再根据后缀来获取文件存放的根目录
                            String destFile = StringUtil.getPath(StringUtil
                                    .getSuffixOfFileName(filePath))
                                    + filePath;
                            // Drops the last extension, so "app.apk.tmp" becomes "app.apk". The
                            // directory is looked up again from the new suffix, so the renamed
                            // file may go to a different folder than the download.
                            filePath = filePath.substring(0, filePath
                                    .lastIndexOf("."));
                            String path = StringUtil.getPath(StringUtil
                                    .getSuffixOfFileName(filePath))
                                    + filePath;
                            // Install starts only after a successful rename; if the target already
                            // exists nothing is opened.
                            if (renameToFile(destFile, path)) {
                                openFile(new File(path), 0);
                            }
                        // With no break, case 0 runs on into case 1, which ends the switch.
                        case 1:
                            break;
                        case 2:
                            String FilePath = (String) msg.obj;
                            // 从文件名中获取后缀，再根据后缀来获取文件存放的根目录
                            String file = StringUtil.getPath(StringUtil
                                    .getSuffixOfFileName(FilePath))
                                    + FilePath;
                            new File(file).delete();
                            break;
                    }
            }

        };
        // A blank filename picks the overload without a name. Each call starts its own thread.
        final DownLoadFileThread downLoadThread = StringUtil.isNull(filename) ? DownLoadFileThread
                .getInstance(threadHandler, url)
                : DownLoadFileThread.getInstance(threadHandler, url, filename);
        new Thread(downLoadThread).start();
    }



    // 修改文件名
    private static boolean renameToFile(String path1, String path2) {
        // Never overwrites: returns false when the target exists, otherwise File.renameTo's
        // result, which is false if the source is missing or the move fails.
        File file1 = new File(path1);
        File file2 = new File(path2);
        if (file2.exists()) {
            return false;// 如果已经存在则不重命名
        } else {
            return file1.renameTo(file2);
        }
    }


    /**
     * 调用系统安装程序打开安装包
     *
     * @param file 文件
     * @param type 未使用
     */
    public static void openFile(File file, int type) {
        String appFileName = file.getAbsolutePath();
        // Opening this particular package clears the DOWN_NOW flag in the "ShiSe" preferences.
        if (appFileName.endsWith("Showker.apk")) {
            MyApplication.getInstance().getSharedPreferences("ShiSe", Context.MODE_PRIVATE).edit().putBoolean("DOWN_NOW", false).commit();
        }
        Context context = MyApplication.getInstance();
        MyLog.e("OpenFile", file.getName());
        Intent intent = new Intent();
        // NEW_TASK is required because the application context, not an activity, starts the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(getUriFromFile(context, file), "application/vnd.android.package-archive");
        // From Android 7.0 the data is a content URI, and the installer needs read permission on
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        context.startActivity(intent); 			// 执行动作
    }

    private static Uri getUriFromFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The package name is the FileProvider authority, so the manifest must declare a
            // provider with that authority covering the download folder.
            return FileProvider.getUriForFile(context, context.getPackageName(), file);
        }
        return Uri.fromFile(file);
    }

}
