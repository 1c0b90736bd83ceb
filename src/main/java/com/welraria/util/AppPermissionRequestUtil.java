/*
 * Decides whether and when to ask the user for Android runtime permissions, throttling repeat
 * requests with timestamps kept in the "ShiSe" SharedPreferences file. requestNeedsPermission
 * first asks isAlreadyRequestPermissionInHours whether any of the permissions was requested within
 * 48 hours, then stamps them all with setRequestPermissionFlag, then shows the system dialog; the
 * two helpers must keep the same key format. Small wrappers fix the permission arrays for phone
 * calls and for camera plus storage, and the Oreo helpers handle installing unknown-source
 * packages.
 */
package com.welraria.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * APP 运行时权限检查和请求的工具类
 *
 */
public class AppPermissionRequestUtil {

    /**
     * 判断需要的权限是否都已经授权。只要有一个没有授权，则返回false,否则返回true
     * @param mContext 上下文参数
     * @param checkNeedsPermission 需要检查的权限数组
     * @return  检查的是true,否则false
     */
    public static boolean checkNeedsPermission(Context mContext,String[] checkNeedsPermission){
        // An empty array has nothing that can fail, so the method returns true.
        for (String permissionItem: checkNeedsPermission) {
            if (!(ContextCompat.checkSelfPermission(mContext, permissionItem) == PackageManager.PERMISSION_GRANTED)){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断当前App需要的权限是否已经在requestInterval内请求过，以避免用户在未选择的情况下，APP一直重复申请。
     * @param mContext 上下文参数
     * @param checkNeedsPermission 需要检查的权限数组
     * @param requestInterval  请求间格时长，单位为小时
     * @return 有权限在间隔时长内已申请过返回true，否则返回false
     */
    public static boolean isAlreadyRequestPermissionInHours(Activity mContext,String[] checkNeedsPermission,int requestInterval){
        // Seconds, matching the unit that setRequestPermissionFlag stores.
        long timeStamp = (System.currentTimeMillis() / 1000);
        // Hours to seconds, e.g. 48 gives 172800; the product is computed in int before it is
        // widened to long.
        long time = requestInterval * 60 * 60;
        boolean isAlreadyRequest = false;
        SharedPreferences preference= mContext.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        for(String permissionItem: checkNeedsPermission){
            // The key is the permission name with dots turned into underscores, e.g.
            // android.permission.CAMERA reads REQ_PERM_android_permission_CAMERA; -1 means it was
            // never stamped.
            long specifiedPermissionTime = preference.getLong("REQ_PERM_" + permissionItem.replace(".","_"), -1);
            if (specifiedPermissionTime > -1 && (timeStamp - specifiedPermissionTime) < time){
                isAlreadyRequest = true;
            }else {
                isAlreadyRequest = false;
            }
            // Returns true as soon as one permission falls inside the window, so a single recent
            // stamp blocks the whole group.
            if (isAlreadyRequest){
                return isAlreadyRequest;
            }
        }
        return isAlreadyRequest;
    }

    /**
     * 向SharePreferences存储权限请求标记
     * @param mContext 上下文参数
     * @param checkNeedsPermission 已经申请的对应权限tag到sharePreference中
     */
    public static void setRequestPermissionFlag(Activity mContext,String[] checkNeedsPermission){
        long timeStamp = (System.currentTimeMillis() / 1000);
        SharedPreferences preference= mContext.getSharedPreferences("ShiSe", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        for(String permissionItem: checkNeedsPermission){
            editor.putLong("REQ_PERM_" + permissionItem.replace(".","_"),timeStamp);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a check made right after sees the new stamps.
        editor.apply();
    }

    /**
     * APP权限请求
     * @param mContext 上下文参数
     * @param permissionTags 需要申请的权限tag
     * @param requestCode 申请的权限号
     */
    public static void requestNeedsPermission(Activity mContext,String[] permissionTags,int requestCode){

        // Skips silently when any of these was asked within 48 hours, whatever the user answered
        // then.
        if (isAlreadyRequestPermissionInHours(mContext,permissionTags,48))
            return;

        // Stamping happens before the dialog and regardless of the outcome, so calls in the next
        // 48 hours do nothing even if the user dismissed it.
        setRequestPermissionFlag(mContext,permissionTags);

        ActivityCompat.requestPermissions(mContext,permissionTags, requestCode);
    }

    /**
     * 检查android8.0及以上是否允许安装未知来源应用，8.0以下直接返回true
     * @param mContext 上下文参数
     */
    public static boolean checkOreoInstallPermission(Context mContext){
        boolean canRequestPackageInstalls = true;
        // Below Android 8.0 there is no per-app install permission, so true is returned.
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
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            // Needed because the Context may not be an Activity; below 8.0 nothing is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 判断拨打电话的权限
     * @param mContext 上下文参数
     */
    public static boolean checkCallTelephonePermission(Context mContext){
        return checkNeedsPermission(mContext,new String[]{Manifest.permission.CALL_PHONE});
    }

    /**
     * 动态请求拨打电话权限
     * @param mContext 上下文参数
     * @param requestCode 申请编号
     */
    public static void requestCallTelephonePermission(Activity mContext,int requestCode){
        String[] permissionTags = new String[]{Manifest.permission.CALL_PHONE};
        requestNeedsPermission(mContext,permissionTags,requestCode);
    }

    /**
     * 申请相机及SD读写的权限
     * @param mContext 上下文参数
     * @param requestCode 申请编号
     */
    public static void requestCameraAndReadStoragePermission(Activity mContext,int requestCode){
        String[] permissionTags = new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE};
        requestNeedsPermission(mContext,permissionTags,requestCode);
    }

    /**
     * 判断是否具备相机及SD卡读取权限
     * @param mContext 上下文参数
     */
    public static boolean hasCameraAndReadStoragePermission(Activity mContext){
        return AppPermissionRequestUtil.checkNeedsPermission(mContext,new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE});
    }
}
