package android.goscam.smartconn;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Stands in for the vendor's smart-connection library (android.goscam.smartconn), which no registry
 * serves. A camera waiting to be set up listens to the air; the phone sends it the frame of a
 * built SmartConfig over and over (the radio part is native: nativeSend) while it listens on the
 * LAN for cameras that joined a network and announce themselves ("uid,ybind", nativeReceive). The
 * announcement of the awaited uid is the match; ybind 1 means the camera was reset while an
 * account still has it. Without a match the wait ends after the timeout, kept on the main looper.
 * Callbacks come on the worker thread (a match) or the main thread (the timeout).
 */
public class SmartConnection {

    public interface SmartConnectionCallback {
        void onSmartConnectionMatched(String uid, boolean matched, long costInMill, int ybind);

        void onSmartConnectionTimeout(String uid);
    }

    private final int module;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SmartConfig config;
    private Thread worker;
    private Runnable timeout;
    private WifiManager.MulticastLock multicastLock;

    private SmartConnection(int module) {
        this.module = module;
    }

    /**
     * The connection for the camera's Wi-Fi module (the label's smart Wi-Fi module number).
     */
    public static SmartConnection select(int module) {
        return new SmartConnection(module);
    }

    /**
     * The configuration given to config(), or null.
     */
    public SmartConfig getConfig() {
        return config;
    }

    public void config(SmartConfig config) {
        this.config = config;
    }

    /**
     * Sends the configuration and waits up to timeoutSeconds for the camera with this uid; a start
     * while one runs ends that one first.
     */
    public synchronized void start(Context context, final String uid, int timeoutSeconds, final SmartConnectionCallback callback) {
        stop();
        final byte[] frame = config.frame;
        final long begin = SystemClock.elapsedRealtime();
        multicastLock = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createMulticastLock("SmartConnection");
        multicastLock.acquire();
        final Thread thread = new Thread("SmartConnection") {
            @Override
            public void run() {
                while (isCurrent(this)) {
                    nativeSend(module, frame);
                    String seen = nativeReceive(200);
                    if (seen == null) {
                        continue;
                    }
                    String[] fields = seen.split(",");
                    if (fields[0].equals(uid) && finish(this)) {
                        callback.onSmartConnectionMatched(uid, true, SystemClock.elapsedRealtime() - begin,
                                Integer.parseInt(fields[1]));
                    }
                }
            }
        };
        timeout = new Runnable() {
            @Override
            public void run() {
                if (finish(thread)) {
                    callback.onSmartConnectionTimeout(uid);
                }
            }
        };
        worker = thread;
        handler.postDelayed(timeout, timeoutSeconds * 1000L);
        thread.start();
    }

    public synchronized void stop() {
        // A stopped search hears no more: its wait for an announcement ends now, so it cannot take
        // the one that the next search is waiting for.
        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }
        worker = null;
        handler.removeCallbacks(timeout);
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
    }

    public void release() {
        stop();
        config = null;
    }

    private synchronized boolean isCurrent(Thread thread) {
        return worker == thread;
    }

    /**
     * Ends the run of this thread; false when it had ended already (stopped, matched or timed out).
     */
    private synchronized boolean finish(Thread thread) {
        if (worker != thread) {
            return false;
        }
        stop();
        return true;
    }

    /**
     * Sends one configuration frame over the air.
     */
    private static native void nativeSend(int module, byte[] frame);

    /**
     * The next announcement of a camera on the LAN, "uid,ybind", or null after waitMs.
     */
    private static native String nativeReceive(int waitMs);
}
