package standin.system;

import android.app.DownloadManager;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the phone's download service behind DownloadManager, which Robolectric only
 * records: an enqueued request is really fetched over HTTP into its destination file on a worker
 * thread, and its status becomes STATUS_SUCCESSFUL, or STATUS_FAILED when the fetch fails.
 */
@Implements(DownloadManager.class)
public class ShadowDownloads extends ShadowDownloadManager {

    @Implementation
    @Override
    protected long enqueue(DownloadManager.Request request) {
        long id = super.enqueue(request);
        if (id == 0) {
            // The phone's download database numbers its rows from 1: 0 is never a download id.
            super.remove(id);
            id = super.enqueue(request);
        }
        final ShadowRequest shadow = Shadow.extract(request);
        shadow.setStatus(DownloadManager.STATUS_RUNNING);
        Thread worker = new Thread(() -> shadow.setStatus(fetch(shadow.getUri(), shadow.getDestination())), "download-" + id);
        worker.setDaemon(true);
        worker.start();
        return id;
    }

    private static int fetch(Uri from, Uri to) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(from.toString()).openConnection();
            if (connection.getResponseCode() != 200) {
                return DownloadManager.STATUS_FAILED;
            }
            File file = new File(to.getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return DownloadManager.STATUS_SUCCESSFUL;
        } catch (Exception e) {
            return DownloadManager.STATUS_FAILED;
        }
    }
}
