package com.lzy.okserver;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for okserver's download manager, which no registry serves: keeps the saved download
 * tasks by tag.
 */
public class OkDownload {

    private static final OkDownload instance = new OkDownload();
    /**
     * Tasks live only in this map for the life of the process; nothing here restores saved tasks
     * from a database as okserver does.
     */
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();

    public static OkDownload getInstance() {
        return instance;
    }

    public static DownloadTask request(String tag, GetRequest request) {
        DownloadTask task = instance.tasks.get(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public void addTask(String tag, DownloadTask task) {
        tasks.put(tag, task);
    }

    public void removeTask(String tag) {
        tasks.remove(tag);
    }

    public void pauseAll() {
        for (DownloadTask task : tasks.values()) {
            task.pause();
        }
    }
}
