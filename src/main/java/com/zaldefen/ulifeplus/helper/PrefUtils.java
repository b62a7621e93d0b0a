package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldefen.ulifeplus.UlifeplusApp;

/**
 * The app's settings store.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return UlifeplusApp.instance.getSharedPreferences("ulifeplus", Context.MODE_PRIVATE);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static class PrefKey {
        /**
         * Version code of the app whose user guide was last shown.
         */
        public static final String VERSION_CODE = "VERSION_CODE";
        /**
         * Login credentials, encrypted with the key derived from TIMESTAMP.
         */
        public static final String USERNAME = "USERNAME";
        public static final String PASSWORD = "PASSWORD";
        public static final String TIMESTAMP = "TIMESTAMP";
        /**
         * "Remember me": the password is kept and the next start logs in by itself.
         */
        public static final String REMEMBER = "REMEMBER";
        public static final String LOGGED_OUT = "LOGGED_OUT";
        /**
         * User token of the last login; with the user name it names the message database.
         */
        public static final String TOKEN = "TOKEN";
        public static final String SHOW_QR_TIP = "SHOW_QR_TIP";
        public static final String DOWNLOAD_ID = "DOWNLOAD_ID";
        public static final String APK_MD5 = "APK_MD5";
        public static final String USER_ID = "USER_ID";
        public static final String SERVER_URL = "SERVER_URL";
    }
}
