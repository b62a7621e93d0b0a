package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zaldefen.ulifeplus.AppDriver;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.Md5Util;
import com.zaldefen.ulifeplus.ui.update.UpdateActivityCM;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update screen: version and notes, the download through DownloadManager (the stand-in
 * download service fetches from the stand-in cloud server), and the MD5 check before install.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppDriver.closeAll();
    }

    @Test
    public void downloadedUpdateIsInstalledWhenItsMd5Matches() {
        // The expected MD5 is taken from these same bytes, so the downloaded file can match it
        // only if the server serves them unchanged.
        byte[] release = "ulifeplus 2.0 release".getBytes(StandardCharsets.UTF_8);
        String url = CloudServer.get().publish("/app/ulifeplus-2.0-a.apk", release);
        UpdateInfo info = found(url, "2.0", md5(release));

        // No file exists yet, so the tap below starts the download, shows the toast and finishes
        // the screen.
        Activity update = AppDriver.open(updateScreen(info));
        assertEquals("New version: 2.0", text(update, R.id.tv_versionName));
        assertEquals("Faster live view", text(update, R.id.tv_updateContent));
        tapUpdate(update);
        assertEquals("Downloading the update…", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        // The path is joined by plain concatenation, so getDownloadDir must end with a separator;
        // the file name is the version name followed by "_update.apk".
        File apk = new File(FileUtils.getDownloadDir() + "2.0_update.apk");
        // Polling until the MD5 of the file matches, rather than until the file exists, also rules
        // out checking a file that is only half written.
        assertTrue(waitReal(5000, () -> md5(release).equals(Md5Util.fileMd5(apk.getPath()))));

        // Once the download is done, update installs the file.
        tapUpdate(AppDriver.open(updateScreen(info)));
        // The second screen finds a complete, matching file, so its tap starts an ACTION_VIEW
        // intent typed as an Android package, and the file stays in place.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(apk.exists());
    }

    @Test
    public void downloadWhoseMd5DiffersIsNotInstalled() {
        byte[] checked = "ulifeplus 2.1 release".getBytes(StandardCharsets.UTF_8);
        String url = CloudServer.get().publish("/app/ulifeplus-2.1-b.apk", checked);
        UpdateInfo info = found(url, "2.1", md5(checked));
        // The file on the server changes after the check: the download is not what was checked.
        CloudServer.get().publish("/app/ulifeplus-2.1-b.apk", "something else".getBytes(StandardCharsets.UTF_8));

        // This download fetches the replaced content, whose MD5 is not the one stored in info.
        tapUpdate(AppDriver.open(updateScreen(info)));
        File apk = new File(FileUtils.getDownloadDir() + "2.1_update.apk");
        // Both checks are needed: the file can exist before DownloadManager reports success, and
        // the MD5 check must see the finished file.
        assertTrue(waitReal(5000, () -> apk.exists() && downloadFinished()));

        // The file's MD5 differs from info's, so nothing is started, the file is deleted and the
        // damage toast is shown.
        tapUpdate(AppDriver.open(updateScreen(info)));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(apk.exists());
        assertEquals("The downloaded update is damaged and was deleted. Tap update to download it again.",
                ShadowToast.getTextOfLatestToast());

        // The next tap downloads it again.
        tapUpdate(AppDriver.open(updateScreen(info)));
        assertEquals("Downloading the update…", ShadowToast.getTextOfLatestToast());
        assertTrue(waitReal(5000, apk::exists));
    }

    /**
     * The update as the main screen's check leaves it: the newest version and the MD5 that the
     * server gave for its file.
     */
    private static UpdateInfo found(String url, String versionName, String md5) {
        // getInstance returns one shared object that this method changes in place; MainScreenTest
        // clears it through reflection before each of its tests.
        UpdateInfo info = UpdateInfo.getInstance();
        info.setApkUrl(url);
        info.setNewVersionName(versionName);
        // The version code is fixed at 2 whatever version name is passed.
        info.setNewVersionCode(2);
        info.setUpdateContent("Faster live view");
        info.setMd5(md5);
        return info;
    }

    private Intent updateScreen(UpdateInfo info) {
        return new Intent(app, UpdateActivityCM.class).putExtra("EXTRA_UPDATE_INFO", info);
    }

    private boolean downloadFinished() {
        // The query has no filter and only its first row is read; in the second test a single
        // download has been started when this is called.
        android.app.DownloadManager manager = (android.app.DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        // try-with-resources closes the cursor even when a column lookup throws.
        try (android.database.Cursor c = manager.query(new android.app.DownloadManager.Query())) {
            return c.moveToFirst() && c.getInt(c.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS))
                    == android.app.DownloadManager.STATUS_SUCCESSFUL;
        }
    }

    private static void tapUpdate(Activity update) {
        update.findViewById(R.id.btn_update).performClick();
        // Lets the work that the click posted run, such as the toast and finish(), before the
        // caller asserts on it.
        AppDriver.step();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(content)) {
                // %02X writes each byte as two uppercase hex digits, so 0x0A becomes "0A" and -1
                // becomes "FF", giving 32 characters in all.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception points to a broken runtime
            // rather than bad input.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the app run until the condition holds or maxMillis of real time have passed: the
     * download runs on a thread of its own.
     */
    static boolean waitReal(long maxMillis, java.util.function.BooleanSupplier condition) {
        // The deadline is measured in wall-clock time, because the download thread is not paced by
        // the main looper.
        long end = System.currentTimeMillis() + maxMillis;
        // The condition is checked before the deadline, so a condition that already holds returns
        // true at once, even when maxMillis is 0.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // Each step runs the main-looper work that is waiting, so results posted by the
            // download thread reach the app between checks.
            AppDriver.step();
        }
        return true;
    }
}
