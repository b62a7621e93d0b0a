/*
 * Watches the shared LAN scanner for one device UID and reports the first match, or a timeout, to
 * a listener on the main thread. startScan records the target and listener, arms a timeout of
 * 120000 ms on a main-looper handler with this object as the Runnable, registers as scanner
 * callback and starts scanning. Each scanner callback compares the reported UID with the target;
 * the first match posts the result and cancels the timeout. stopScan clears the listener, cancels
 * the timeout, and detaches from and stops the scanner.
 */
package com.zaldefen.ulifeplus.helper;

import android.goscam.net.LanScan;
import android.goscam.net.LanScanCallback;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import welmelor.zaldefen.com.loglib.LogUtil;

public class LanScanHelper implements LanScanCallback, Runnable
{

    /**
     * The shared instance returned by getInstance. The public constructor still allows separate
     * instances, each with its own handler and match state.
     */
    private static LanScanHelper instance = new LanScanHelper();
    public LanScanHelper(){
        super();
        handler = new Handler(Looper.getMainLooper());
        found = false;
        timeoutMillis=120000L;
    }
    public static  LanScanHelper  getInstance()
    {
        return instance;
    }

    private Handler handler;
    private boolean found;
    private final long timeoutMillis;
    private ScanListener listener;
    private String targetUid;



    public void startScan(final String s, ScanListener scanListener)
    {
        found = false;
        listener=scanListener;
        targetUid = s;
        // Removing any earlier pending timeout first means a restarted scan gets a full new
        // deadline instead of firing on the previous one.
        handler.removeCallbacks(this);
        LogUtil.printDebug("ADD_SCAN","startScanLan:::");
        handler.postDelayed(this, timeoutMillis);
        LanScan lanscan = LanScan.getInstance();
        lanscan.addCallback(this);
        lanscan.start();
    }

    public void stopScan()
    {
        handler.removeCallbacks(this);
        LogUtil.printDebug("ADD_SCAN","stopScanLan:::");
        listener=null;
        LanScan.getInstance().removeCallback(this);
        LanScan.getInstance().stop();
    }
    @Override
    public void onLanScanCallback(final String uid, String ip, long l, final int ybind) {
        LogUtil.printDebug("ADD_SCAN", "onLanScanCallback :: uid=" + uid + ",ip=" + ip + ",ms=" + l + ",devUid=" + targetUid + ",ybind=" + ybind);
        if (listener != null) {
            // Either UID may contain the other. An empty UID never matches. Once matched, later
            // callbacks are ignored instead of reporting again.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(targetUid) || !(targetUid.contains(uid) || uid.contains(targetUid))|| found) {
            	return;
            } else {
            	found = true;
                // Reports on the main thread and cancels the pending timeout. It reports a match
                // only if the scan has not been stopped before it runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.onScanResult(true, uid, targetUid, ybind);
                        handler.removeCallbacks(LanScanHelper.this);
                    }
                });

            }
        }

    }



    /**
     * Timeout path: runs on the main thread once timeoutMillis has passed, unless a match or
     * stopScan removed it first.
     */
    @Override
    public void run() {
        LogUtil.printDebug("ADD_SCAN", "onLanScanTimeOut:::");
        listener.onScanTimeout();
    }

    public  interface  ScanListener
    {
        void onScanResult(boolean valid,String result,String deviceUid,final int ybind);
        void onScanTimeout();
    }
}
