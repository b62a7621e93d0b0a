package android.goscam.net;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the vendor's LAN scanner (android.goscam.net), which no registry serves. While it
 * runs it asks the LAN every second which cameras are there (the network part is native:
 * nativeSearch, answers "uid,ip,ybind") and tells every callback of each one, on the scanner's
 * thread.
 */
public class LanScan {

    private static LanScan instance;

    private final CopyOnWriteArrayList<LanScanCallback> callbacks = new CopyOnWriteArrayList<>();
    private Thread worker;

    public static synchronized LanScan getInstance() {
        if (instance == null) {
            instance = new LanScan();
        }
        return instance;
    }

    public void addCallback(LanScanCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeCallback(LanScanCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts scanning; does nothing while a scan runs.
     */
    public synchronized void start() {
        if (worker != null) {
            return;
        }
        final long begin = SystemClock.elapsedRealtime();
        worker = new Thread("LanScan") {
            @Override
            public void run() {
                while (isCurrent(this)) {
                    for (String answer : nativeSearch(1000)) {
                        String[] fields = answer.split(",");
                        for (LanScanCallback callback : callbacks) {
                            callback.onLanScanCallback(fields[0], fields[1], SystemClock.elapsedRealtime() - begin,
                                    Integer.parseInt(fields[2]));
                        }
                    }
                }
            }
        };
        worker.start();
    }

    public synchronized void stop() {
        worker = null;
    }

    /**
     * Stops and forgets the callbacks.
     */
    public void release() {
        stop();
        callbacks.clear();
    }

    private synchronized boolean isCurrent(Thread thread) {
        return worker == thread;
    }

    /**
     * Asks the LAN for cameras and collects the answers for waitMs: "uid,ip,ybind" each.
     */
    private static native String[] nativeSearch(int waitMs);
}
