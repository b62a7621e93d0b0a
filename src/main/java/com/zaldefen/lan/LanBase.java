/*
 * Shared base for LAN connections. It keeps a set of result listeners and runs commands on the
 * shared default single-thread pool. Each result is forwarded to every listener on the Android
 * main thread, along with the device the subclass returns from getDevice.
 */
package com.zaldefen.lan;

import android.os.Handler;
import android.os.Looper;

import com.zaldefen.lan.a.ResultListener;
import com.zaldefen.lan.c.ThreadPoolManager;
import com.zaldefen.lan.d.Command;
import com.zaldefen.lan.e.BaseResult;

import java.util.HashSet;

/**
 *  局域网通信类,提供一些道局域网通信基础的东西.
 */
public abstract class LanBase {

    protected Handler handler;
    protected HashSet<Object> objects;
    /**
     * Every access locks this set, because notifyListeners runs on the pool thread while add and
     * remove may be called from other threads.
     */
    protected HashSet<ResultListener> listeners;
    protected ThreadPoolManager.ThreadPool pool;

    public LanBase() {
        super();
        handler = new Handler(Looper.getMainLooper());
        objects = new HashSet<Object>();
        listeners = new HashSet<ResultListener>();
        pool = ThreadPoolManager.getDefaultPool();
    }

    public void addListener(ResultListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ResultListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    protected void executeCommand(Command<?> cmd) {
        pool.execute(cmd);
    }

    /**
     * One Runnable is posted per listener while the lock is held, but onResult runs later on the
     * main looper. A listener removed after the post still gets this result, and getDevice is only
     * called at that later time.
     */
    protected void notifyListeners(final BaseResult result) {
        synchronized (listeners) {
            for (final ResultListener listener : listeners) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(getDevice(), result);
                    }
                });
            }
        }
    }

    public abstract LanDevice getDevice();
}
