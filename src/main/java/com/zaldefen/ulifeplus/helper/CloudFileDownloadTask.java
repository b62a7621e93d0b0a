/*
 * Runs as its own thread and walks the clip list in order, writing the body at each clip's URL to
 * its file path over HttpURLConnection. stopDownload and setPaused are called from other threads
 * and only flip volatile flags that the loop polls. A pause holds the task before the next clip,
 * and a stop ends it either before the next clip or in the middle of one, deleting the partial
 * file. A stop that lands during a download skips the callback for that clip.
 */
package com.zaldefen.ulifeplus.helper;

import android.content.Context;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudPlayInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Downloads cloud clips one after the other from their signed URLs into their file paths. After
 * each clip the callback hears whether it worked; when it answers false, the task stops.
 */
public class CloudFileDownloadTask extends Thread {

    public interface FileDownloadCallback {
        /**
         * @return true to go on with the next clip
         */
        boolean onFileDownload(boolean success, CloudPlayInfo cloudPlayInfo);
    }

    private final List<CloudPlayInfo> cloudPlayInfos;
    private final FileDownloadCallback callback;
    private volatile boolean stopped;
    private volatile boolean paused;

    public CloudFileDownloadTask(Context context, List<CloudPlayInfo> cloudPlayInfos, FileDownloadCallback callback) {
        this.cloudPlayInfos = cloudPlayInfos;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (CloudPlayInfo info : cloudPlayInfos) {
            // While paused, the loop sleeps in 100 ms steps. A stop ends the wait, and an
            // interrupt ends the whole task with no callback.
            while (paused && !stopped) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
            if (stopped) {
                return;
            }
            boolean success = download(info.getUrl(), new File(info.getFilePath()));
            if (stopped || !callback.onFileDownload(success, info)) {
                return;
            }
        }
    }

    private boolean download(String url, File file) {
        // A clip without a URL counts as a failed download, and the callback still hears of it.
        if (url == null) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            // Any status other than 200 fails the clip without creating or touching its file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtil.printDebug("CloudFileDownloadTask", "download >>> code=" + connection.getResponseCode() + " >>> url=" + url);
                return false;
            }
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Checking between 8 KB buffers lets a stop end even a long clip quickly, and
                    // the half-written file is removed.
                    if (stopped) {
                        out.close();
                        file.delete();
                        return false;
                    }
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.printDebug("CloudFileDownloadTask", "download >>> " + e);
            // A timeout or I/O error also removes whatever part of the file was written.
            file.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void stopDownload() {
        stopped = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
