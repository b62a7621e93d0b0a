/*
 * The first getWorker call creates a shared Worker, and later calls return that same one; post
 * hands each task to that Worker's executor.
 */
package com.obravia.platform.device.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared worker thread that runs posted tasks in order.
 */
public class ThreadPool {

    private static Worker worker;

    /**
     * Synchronized so two threads making the first call at the same time cannot each build a
     * separate Worker.
     */
    public static synchronized Worker getWorker() {
        if (worker == null) {
            worker = new Worker();
        }
        return worker;
    }

    public static class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void post(Runnable task) {
            executor.execute(task);
        }
    }
}
