/*
 * Checks runtime permissions for an Activity and asks the system for any that are missing. Each
 * request method returns true only when what it checks is already granted. False means either a
 * request dialog was started or the check threw. The user's answer then arrives in the Activity's
 * onRequestPermissionsResult under the request code used here (1 storage, 2 camera, 3 Wi-Fi state,
 * 4 coarse location, 5 all). The single-permission helpers share requestPermission, while
 * requestAllPermissions gathers every missing permission into one request.
 */
package com.zaldefen.ulifeplus.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class PermissionUtils {
    public static boolean requestWifiPermission(Activity context) {
        return requestPermission(context, Manifest.permission.CHANGE_WIFI_STATE, new String[]{Manifest
                .permission.CHANGE_WIFI_STATE}, 3);
    }

    /**
     * Only the permission argument is checked, but the whole permissions array is requested when
     * it is missing.
     */
    private static boolean requestPermission(Activity context, String permission, String[]
            permissions, int code) {
        boolean result = true;
        try {
            int permissionResult = ActivityCompat.checkSelfPermission(context,
                    permission);
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, permissions, code);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A check that throws is reported the same way as a started request, so callers cannot
            // tell the two apart from the return value.
            result = false;
        }
        return result;
    }

    public static boolean requestStoragePermission(Activity context) {
        // Granted state is decided by write access alone, while read and write are asked for
        // together.
        return requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, new String[]{Manifest
                .permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    public static boolean requestCameraPermission(Activity context) {
        return requestPermission(context, Manifest.permission.CAMERA, new String[]{Manifest
                .permission.CAMERA}, 2);
    }

    public static boolean requestLocationPermission(Activity context) {
        return requestPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, new String[]{Manifest
                .permission.ACCESS_COARSE_LOCATION}, 4);
    }

    public static boolean requestAllPermissions(Activity context) {
        boolean result = true;
        try {
            int write = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            int camera = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA);
            int writeAudio = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.RECORD_AUDIO);
            int readPhone = ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE);
            List<String> permssions = new ArrayList<>();
            // Each ungranted permission is appended in a fixed order; with all five granted the
            // list stays empty and no request is made.
            if (write != PackageManager.PERMISSION_GRANTED){
                permssions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (read != PackageManager.PERMISSION_GRANTED){
                permssions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (camera != PackageManager.PERMISSION_GRANTED){
                permssions.add(Manifest.permission.CAMERA);
            }

            if (writeAudio != PackageManager.PERMISSION_GRANTED){
                permssions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (readPhone != PackageManager.PERMISSION_GRANTED){
                permssions.add(Manifest.permission.READ_PHONE_STATE);
            }

            LogUtil.printDebug("permiss",""+permssions);
            //请求权限
            if (permssions.size() > 0) {
                // Copies the list into the array form requestPermissions takes; for example,
                // missing camera and phone state give a two-element array in that order.
                String[] p= new String[permssions.size()];
                for (int i = 0;i<permssions.size();i++){
                    p[i] = permssions.get(i);
                }
                LogUtil.printDebug("permiss",""+p);
                ActivityCompat.requestPermissions(context, p, 5);
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
