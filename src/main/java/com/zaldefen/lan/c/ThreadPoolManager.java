/*
 * Hands out named thread pools. Each name maps to one lazily created ThreadPool, and each
 * ThreadPool lazily builds a one-thread executor with an unbounded queue. LanBase uses the pool
 * from getDefaultPool, so commands submitted through it run one at a time in submission order.
 */
package com.zaldefen.lan.c;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理所有的线程池
 */
public class ThreadPoolManager {

    private static ThreadPool defaultPool = null;
    private static Object defaultLock = new Object();

    private static ThreadPool secondaryPool = null;
    private static Object secondaryLock = new Object();

    private static ThreadPool tertiaryPool = null;
    private static Object tertiaryLock = new Object();

    // 按名字创建的线程池
    private static Map<String, ThreadPool> poolsByName = new HashMap<String, ThreadPoolManager.ThreadPool>();
    private static Object poolsLock = new Object();

    /**
     * 获取默认的单线程线程池,也就是单个任务执行的线程池
     */
    public static ThreadPool getDefaultPool() {
        return getPool("DEFAULT_SINGLE_POOL_NAME");
    }

    /**
     * 获取 某个名字对应的 单个的 线程池
     */
    public static ThreadPool getPool(String name) {
        // The lock makes lookup and insert a single step, so two threads asking for a new name get
        // the same pool instead of each creating one.
        synchronized (poolsLock) {
            ThreadPool pool = poolsByName.get(name);
            if (pool == null) {
                // Core and max sizes of 1 give a single worker. The 5 is a keep-alive in
                // milliseconds, which does not apply to core threads by default, so that worker
                // stays alive.
                pool = new ThreadPool(1, 1, 5);
                poolsByName.put(name, pool);
            }
            return pool;
        }
    }

    public static class ThreadPool {
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;
        private ThreadPoolExecutor executor;

        private ThreadPool(int corePoolSize,
                           int maxPoolSize,
                           long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * Synchronized so the null or shut-down check and any replacement executor happen once per
         * pool even with concurrent callers. A null task is dropped here instead of reaching the
         * executor, which would throw.
         */
        public synchronized void execute(Runnable task) {
            if (task == null) {
                return;
            }

            // The executor is built on the first task and rebuilt if it was shut down. Its
            // LinkedBlockingQueue has no capacity limit, so while it runs, extra tasks wait in the
            // queue rather than being rejected by AbortPolicy.
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveTime,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());
            }
            executor.execute(task);
        }
    }
}
