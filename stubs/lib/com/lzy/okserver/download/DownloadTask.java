package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for okserver's download task: fetches the request's URL over HTTP into
 * folder/fileName on a thread of its own, telling its listeners how far it got.
 */
public class DownloadTask implements Runnable {

    public final Progress progress = new Progress();
    private final GetRequest request;
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Thread thread;

    public DownloadTask(String tag, GetRequest request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.url;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /**
     * Keeps the task in the download manager, where getTask finds it again.
     */
    public DownloadTask save() {
        // This keeps the task only in the in-memory map, whereas okserver's save also writes it to
        // its database.
        OkDownload.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        listeners.add(listener);
        return this;
    }

    public void unRegister(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void start() {
        if (thread == null) {
            progress.status = Progress.WAITING;
            // Each start gets a thread of its own, where okserver runs its tasks on a shared pool.
            thread = new Thread(this, "download " + progress.tag);
            thread.start();
        }
    }

    public void restart() {
        pause();
        progress.currentSize = 0;
        progress.fraction = 0;
        start();
    }

    public synchronized void pause() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        progress.status = Progress.PAUSE;
    }

    /**
     * Drops the task from the download manager; the downloaded file stays.
     */
    public void remove() {
        pause();
        OkDownload.getInstance().removeTask(progress.tag);
        post(new Event() {
            @Override
            void to(DownloadListener l) {
                l.onRemove(progress);
            }
        });
    }

    @Override
    public void run() {
        File file = new File(progress.folder, progress.fileName);
        HttpURLConnection connection = null;
        try {
            progress.status = Progress.LOADING;
            post(new Event() {
                @Override
                void to(DownloadListener l) {
                    l.onStart(progress);
                }
            });
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            progress.totalSize = connection.getContentLength();
            // Every run starts from byte zero and sends no Range header, so a start after pause
            // downloads the whole file again rather than resuming as okserver does.
            progress.currentSize = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                    post(new Event() {
                        @Override
                        void to(DownloadListener l) {
                            l.onProgress(progress);
                        }
                    });
                }
            }
            progress.fraction = 1;
            progress.status = Progress.FINISH;
            post(new Event() {
                @Override
                void to(DownloadListener l) {
                    l.onFinish(file, progress);
                }
            });
        } catch (IOException e) {
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(new Event() {
                @Override
                void to(DownloadListener l) {
                    l.onError(progress);
                }
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (this) {
                if (thread == Thread.currentThread()) {
                    thread = null;
                }
            }
        }
    }

    private void post(final Event event) {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    event.to(listener);
                }
            }
        });
    }

    private abstract static class Event {
        abstract void to(DownloadListener l);
    }
}
