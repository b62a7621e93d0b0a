package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files on the shared storage: one folder for the app, one inside it for
 * each user.
 */
public class FileUtils {

    private static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/UlifePlus/";
    }

    public static String getUserDir(String userName) {
        new File(getRootDir() + userName).mkdirs();
        return getRootDir() + userName + "/";
    }

    /**
     * The camera's last picture, which the device list shows.
     */
    public static String getCapturePath(String userName, String uid) {
        return getUserDir(userName) + "capture/" + uid + ".jpg";
    }

    /**
     * The folder that app updates are downloaded into.
     */
    public static String getDownloadDir() {
        return getRootDir() + "download/";
    }

    /**
     * The folder of a camera's snapshots, which the gallery lists.
     */
    public static String getPictureDir(String userName, String uid) {
        return getUserDir(userName) + "picture/" + uid + "/";
    }

    /**
     * The folder of a camera's recordings, which the gallery lists.
     */
    public static String getVideoDir(String userName, String uid) {
        return getUserDir(userName) + "video/" + uid + "/";
    }

    /**
     * A new snapshot file in the camera's picture folder, named by the time.
     */
    public static String getFileName(String userName, String uid) {
        return getPictureDir(userName, uid) + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /**
     * A new recording file in the camera's video folder, named by the time.
     */
    public static String getRecordPath(String userName, String uid) {
        return getVideoDir(userName, uid) + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
    }

    /**
     * The folder that cloud clips of a camera are downloaded into, with the preview picture.
     */
    public static String getPreviewDir(String userName, String uid) {
        return getUserDir(userName) + "preview/" + uid + "/";
    }

    public static boolean isFileExist(File file) {
        return file != null && file.isFile() && file.exists();
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * Tells the media scanner about a saved or deleted file, so galleries see the change.
     */
    public static void notifyGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * A file length in bytes as "820B", "12.5KB", "3.2MB" or "1.1GB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }
}
