/*
 * Checks and requests storage read and write permissions for updating the app, adding
 * REQUEST_INSTALL_PACKAGES on Android 8.0 and later. Requests go through
 * AppPermissionRequestUtil's 48-hour throttle and stamp the same SharedPreferences keys, so a
 * recent request from either class blocks the other for any permission they share. The Oreo
 * helpers repeat those of AppPermissionRequestUtil.
 */
package com.welraria.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 更新App的权限的申请工具
 *
 */
public class AppPermisstionRequestForUpdateUtil {

    /**
     * Request codes for callers to pass as requestCode and match in the permission result
     * callback; nothing in this class reads them.
     */
    public static final int PERMISSION_INSTALL_PACKAGES_REQUEST_CODE_110 = 110;
    public static final int PERMISSION_INSTALL_PACKAGES_REQUEST_CODE_111 = 111;
    public static final int PERMISSION_INSTALL_PACKAGES_REQUEST_CODE_112 = 112;


    /**
     * 判断当前的App是否已经有存储空间的读写权限
     * @param context 上下文参数
     */
    public static boolean checkNeedsPermission(Context context){
        // Both write and read must be granted; write is checked first, and a denial returns false
        // without checking read.
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
            return false;
        }else if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)){
            return false;
        }else {
            return true;
        }
    }

    public static void requestNeedsPermission(Activity context,int requestCode){

        String[] permissionTags;

        // 安卓8.0及以上还需要申请REQUEST_INSTALL_PACKAGES权限
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            permissionTags = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.REQUEST_INSTALL_PACKAGES};
        }else {
            permissionTags = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        // Example: if requestCameraAndReadStoragePermission ran an hour ago, READ_EXTERNAL_STORAGE
        // carries a fresh stamp and this update request is skipped.
        if (AppPermissionRequestUtil.isAlreadyRequestPermissionInHours(context,permissionTags,48))
            return;

        // Stamps every permission in the array, including REQUEST_INSTALL_PACKAGES on 8.0 and
        // later.
        AppPermissionRequestUtil.setRequestPermissionFlag(context,permissionTags);

        ActivityCompat.requestPermissions(context,permissionTags, requestCode);
    }

    /**
     * 检查android8.0及以上是否允许安装未知来源应用，8.0以下直接返回true
     * @param mContext 上下文参数
     */
    public static boolean checkOreoInstallPermission(Context mContext){
        boolean canRequestPackageInstalls = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            canRequestPackageInstalls = mContext.getPackageManager().canRequestPackageInstalls();
            return canRequestPackageInstalls;
        }

        return canRequestPackageInstalls;
    }

    /**
     * 跳转到安装未知来源应用的权限设置列表，需要用户自行设置，仅android8.0及以上有效
     * @param mContext 上下文参数
     */
    public static void startInstallPermissionSettingActivity(Context mContext){
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // Opens the system list where the user grants install-from-unknown-sources;
            // startActivity reports no result back to this code.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
