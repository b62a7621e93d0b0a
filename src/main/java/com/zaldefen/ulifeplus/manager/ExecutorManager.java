/*
 * Hands out lazily created, shared task executors. Named pools run one thread each, so tasks under
 * the same name run in submission order; the default pool is just one of these names. The cached
 * pool has two threads. Each TaskExecutor builds its ThreadPoolExecutor on the first task and
 * rebuilds it after shutdown.
 */
package com.zaldefen.ulifeplus.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类
 * 
 */
public class ExecutorManager {
	private static TaskExecutor singlePool = null;
	private static Object singlePoolLock = new Object();

	private static TaskExecutor cachedPool = null;
	private static Object cachedPoolLock = new Object();

	private static TaskExecutor defaultPool = null;
	private static Object defaultPoolLock = new Object();

	public static TaskExecutor getCachedPool() {
		synchronized (cachedPoolLock) {
			if (cachedPool == null) {
				// Two core and two max threads, with a 5 ms keep-alive, since the value is read as
				// milliseconds.
				cachedPool = new TaskExecutor(2, 2, 5L);
			}
			return cachedPool;
		}
	}

	public static TaskExecutor getDefaultPool() {
		// Everyone using the default pool shares a single serial thread with any caller using the
		// same name.
		return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
	}

	private static Map<String, TaskExecutor> namedPools = new HashMap<String, TaskExecutor>();
	private static Object namedPoolsLock = new Object();

	public static TaskExecutor getNamedPool(String poolName) {
		synchronized (namedPoolsLock) {
			TaskExecutor result = namedPools.get(poolName);
			if (result == null) {
				result = new TaskExecutor(1, 1, 5L);
				namedPools.put(poolName, result);
			}
			return result;
		}
	}

	public static class TaskExecutor {
		private int corePoolSize;
		private int maximumPoolSize;
		private long keepAliveMillis;
		private ThreadPoolExecutor executor;

		private TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveMillis) {
			super();
			this.corePoolSize = corePoolSize;
			this.maximumPoolSize = maximumPoolSize;
			this.keepAliveMillis = keepAliveMillis;
		}

		/**
		 * Null tasks are ignored. Because the LinkedBlockingQueue is unbounded, the pool never
		 * grows past its core size; extra tasks wait in the queue.
		 */
		public synchronized void execute(Runnable task) {
			if (task != null) {
				if (executor == null || executor.isShutdown()) {
					executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveMillis,
							TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
							new ThreadPoolExecutor.AbortPolicy());
				}
				executor.execute(task);
			}
		}
	}
}
