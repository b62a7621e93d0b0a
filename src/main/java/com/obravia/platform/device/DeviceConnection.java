/*
 * Maintains one device's session and is the bridge between app callers, the native DevSession and
 * the device's listeners. Most public calls queue a DevRequest via the inherited addCommand, and
 * that request's doRequest later makes the native call. Native events come back through
 * onEventCallback, and bypass replies come back as broadcasts to responseReceiver. Both paths
 * become DevResult objects that postResult hands to listeners on the main thread, and a failed
 * connect result can trigger another reconnect from there. Static state (settings from init, the
 * connections registry and networkReceiver) is shared by all instances, so init must run before
 * any instance is built, and close ends an instance.
 */
package com.obravia.platform.device;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obravia.platform.api.ServerSelector;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.model.AvFrame;
import com.obravia.platform.device.model.DevAlarmInfo;
import com.obravia.platform.device.request.DevRequest;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetAlarmResult;
import com.obravia.platform.device.result.GetStreamPswResult;
import com.obravia.platform.device.result.SetLocalStoreCfgResult;
import com.obravia.platform.device.tutk.factory.ResultFactory;
import com.obravia.platform.device.types.ConnectType;
import com.obravia.platform.device.welmelor.parser.DevResultParser;
import com.obravia.platform.device.welmelor.request.SetDevParamRequest;
import com.obravia.platform.device.welmelor.request.WelmelorDevRequest;
import com.obravia.platform.device.welmelor.task.BypassParamCommand;
import com.obravia.platform.device.welmelor.task.DevResultTask;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.util.DevLogger;
import com.obravia.platform.device.util.IpConfig;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DeviceConnection extends DeviceCommandThread implements DevSession.OnEventCallback, DevSession.OnStreamCallback {
    protected static int appId = 0;
    /**
     * Set by init. The constructor registers responseReceiver through it, so building a connection
     * before init throws a NullPointerException.
     */
    protected static Context appContext;
    /**
     * Registry used by networkReceiver. The constructor adds each instance and close
     * removes it.
     */
    protected static ConcurrentLinkedQueue<DeviceConnection> connections = new ConcurrentLinkedQueue<>();
    /**
     * Receives DevResults. postResult calls these on the main thread, while networkReceiver and
     * setConnectType call them directly. addListener skips duplicates and close empties the queue.
     */
    protected ConcurrentLinkedQueue<DeviceListener> listeners = new ConcurrentLinkedQueue<>();
    /**
     * Every AvFrame from onStreamCallback goes to each listener here. stopVideo closes the native
     * stream only when this queue has become empty.
     */
    protected ConcurrentLinkedQueue<StreamListener> streamListeners = new ConcurrentLinkedQueue<>();
    private String logTag = "DEV_CONN";
    /**
     * Set by init and read only when init builds the DevLogger.
     */
    private static int sessionMode = 0;
    /**
     * Milliseconds passed as the connect timeout for TUTK and TCP connects; P2P connects pass 0
     * instead.
     */
    protected final int defaultTimeout = 2000;
    /**
     * Gates applyServerAddress. When it is false, connectWithRetry returns without queuing
     * anything for the P2P, TCP and P2P_TCP types.
     */
    private static boolean serverSelectEnabled = false;
    /**
     * Comes from init's trans_use_tcp and is handed to NativeSetTransportProType together with the
     * chosen address list.
     */
    private static int transportProtoType = 0;
    /**
     * Passed unchanged to every NativeConnect call in connectWithRetry.
     */
    protected static int transportMode = 0;
    /**
     * Only appears in log lines in the code shown.
     */
    protected static int netType = -1;
    protected String username;
    protected String password;
    protected boolean pushEnabled = true;
    /**
     * Set only by close. Once it is true, connectWithRetry returns immediately, so neither network
     * changes nor retries reconnect a closed instance.
     */
    protected boolean closed;
    protected boolean autoReconnect = true;
    protected int maxRetry = 10;
    /**
     * Budget of automatic reconnects after failed connect results. postResult decrements it per
     * retry, and a fresh connect or a successful result refills it from maxRetry. With maxRetry
     * 10, one failure starts a chain of at most 10 further attempts.
     */
    protected int connRetry = maxRetry;
    /**
     * Set by connectWithRetry before queuing a connect and cleared by postResult on any connect
     * result. While it is true, further connect calls queue nothing, so each instance has at most
     * one connect waiting.
     */
    protected volatile boolean isConnecting;
    final int initialVideoRetry = 5;
    /**
     * Volatile because the startVideo loop on the command thread reads it while stopVideo, close,
     * startVideo and onEventCallback write it from other threads. Zero means that no open attempts
     * remain.
     */
    volatile int videoRetryCount = initialVideoRetry;
    protected DevSession session;
    /**
     * A connect that the device reported, told to listeners once the device has answered for the
     * password of its streams.
     */
    protected volatile DevResult pendingConnect;
    /**
     * Does nothing unless init enabled server selection. It picks an address list by comparing
     * ServerSelector's current URL key with known keys, and keeps the first default when none
     * match. One key yields a semicolon-separated list of four entries. The list goes to native
     * code with transportProtoType. Called before init, the flag is still false, so the method is
     * a no-op.
     */
    public static void applyServerAddress() {
        if (serverSelectEnabled) {
            DevLog.info("DEV_JNI", "TransportProtype:" + ServerSelector.getInstance().getCurrentUrl());
            String addrs = "203.0.113.5:6001";
            if (TextUtils.equals(ServerSelector.getInstance().getCurrentUrl(), "CN_URL"))
                addrs = "203.0.113.1:6001";
            else if (TextUtils.equals(ServerSelector.getInstance().getCurrentUrl(), "EN_URL")) {
                addrs = "203.0.113.2:6001";
            } else if (TextUtils.equals(ServerSelector.getInstance().getCurrentUrl(), "TEST_URL_NET_CN")) {
                addrs = "203.0.113.1:6001";
            } else if (TextUtils.equals(ServerSelector.getInstance().getCurrentUrl(), "HEMU_URL")) {
                addrs = "203.0.113.3:6001";
            } else if (TextUtils.equals(ServerSelector.getInstance().getCurrentUrl(), "TRAGA_URL")) {
            addrs = "relay1.example:6001;203.0.113.4:6001;relay2.example:6001;203.0.113.4:6001";
            }
            log("", "CurServer=" + ServerSelector.getInstance().getCurrentUrl() + ",addrs=" + addrs);
            DevSession.NativeSetTransportProType(transportProtoType, addrs);
        }
    }
    /**
     * Stores the global settings, creates the logger only when DevLog.enabled, initialises the
     * native layer and registers networkReceiver for Wi-Fi state and connectivity broadcasts. It
     * does not call applyServerAddress itself.
     */
    public static void init(Context context, int app_id, int trans_use_tcp, int trans_mode, int session_mode, boolean enable_server_select) {
        appContext = context;
        appId = app_id;
        transportMode = trans_mode;
        sessionMode = session_mode;
        serverSelectEnabled = enable_server_select;
        transportProtoType = trans_use_tcp;
        if (DevLog.enabled) {
            logger = new DevLogger(sessionMode);
        }
        DevSession.NativeInit();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        appContext.registerReceiver(networkReceiver, filter);
    }
    /**
     * Reacts to network changes for every registered connection. Losing the network marks each
     * session status 11, and a usable network both marks and reconnects each one.
     */
    static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DevLog.debug("onReceive", "NET_ACTION::" + intent.getAction());
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra != null) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    log("", "NET_ACTION::"+intent.getAction()+"::type="+networkInfo.getType() + "::state="+networkInfo.getState());
                    // Only a Wi-Fi state other than CONNECTED acts here. A Wi-Fi CONNECTED
                    // broadcast does nothing in this branch and leaves reconnecting to the
                    // connectivity broadcast.
                    if (networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                        for (DeviceConnection connection : connections) {
                            // Any status other than 0 makes isConnected false, so queued
                            // commands that check it report failure instead of calling native
                            // code.
                            connection.cancelTask(11);
                        }
                        return;
                    }
                }
            } else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                log("", "NET_ACTION::"+intent.getAction()+"::type="+  ( info!= null ? info.getType() : "null" ) );
                // Types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. The network
                // must also be connected and available before the reconnect path runs.
                if (info != null && info.isConnected() && info.isAvailable() && (info.getType() == 1 || info.getType() == 0)) {
                        DevLog.debug("DEV_JNI", "NET_STATUS::" + info.getType() + "::" + DevSession.severConnectStatus + "::netType=" + netType );
                        log("", "NET_STATUS::" + info.getType() + "::" + DevSession.severConnectStatus + "::netType=" + netType );
                        for (DeviceConnection connection : connections) {
                            DevLog.debug("DEV_JNI", "NET_STATUS::" + connection);
                            log("", "NET_STATUS::" + connection);
                            // Status 11 comes first, so isConnected is false while listeners are
                            // told and while the reconnect waits in the queue.
                            connection.cancelTask(11);
                            for (DeviceListener listener : connection.listeners)
                                listener.onDevResult(connection.deviceId, new ConnectResult(0, 11, -1, connection.connectType.getValue(), null));
                            // isRetry true keeps the remaining connRetry budget. Because the
                            // status is now 11, the queued doRequest sleeps 2000 ms before it
                            // closes and reopens the native connection.
                            connection.connectWithRetry(0, true);
                        }
                } else {
                    // With no usable network, listeners hear status 11 but no reconnect is queued.
                    // A later connectivity broadcast with a usable network starts one.
                    for (DeviceConnection connection : connections) {
                        connection.cancelTask(11);
                        for (DeviceListener listener : connection.listeners)
                            listener.onDevResult(connection.deviceId, new ConnectResult(0, 11, -1, connection.connectType.getValue(), null));
                    }

                }
            }
        }
    };
    /**
     * Building an instance does not connect; a caller must call connect. autoPlay is stored as
     * pushEnabled, which gates alarm broadcasts in onEventCallback.
     */
    public DeviceConnection(String deviceId, String username, String password, ConnectType connType, boolean autoPlay) {
        // This object serves as both the event callback and the stream callback of its own native
        // session.
        session = new DevSession(deviceId, this, this);
        connections.add(this);
        logTag += deviceId;
        this.connectType = connType;
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
        this.pushEnabled = autoPlay;
        // Replies to the bypass requests of this device come back as a broadcast from the
        // platform's response parser.
        appContext.registerReceiver(responseReceiver, new IntentFilter("EXTRA_DEV_RESPONSE_ACTION_" + deviceId + appContext.getPackageName()));
    }

    /**
     * Decodes a BypassParamResponse of this device and delivers it like a native result.
     */
    private final BroadcastReceiver responseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0 or null. When the parser returns null for a reply,
            // nothing is posted.
            DevResult result = DevResultParser.parseResult(intent.getIntExtra("EXTRA_EVENTTYPE", 0),
                    intent.getIntExtra("EXTRA_RET_CODE", 0), intent.getStringExtra("EXTRA_DATA"));
            if (result != null)
                postResult(result);
            // The password result is posted before the held connect result, so listeners see it
            // first. Posting the connect result then clears pendingConnect in postResult.
            if (result instanceof GetStreamPswResult && pendingConnect != null)
                postResult(pendingConnect);
        }
    };

    /**
     * Queues a welmelor request; it goes to the device through the platform server.
     */
    public boolean sendBypass(DevResult.DevCmd cmd, WelmelorDevRequest request, int cmdType) {
        // Always returns true. The outcome arrives later as a broadcast to responseReceiver, not
        // through onEventCallback.
        addCommand(new BypassParamCommand(cmd, request, cmdType));
        return true;
    }

    @Override
    public boolean getDevCapability(int channel) {
        // Each getter in this group sends a request whose code equals the cmdType argument, and
        // the DevCmd tag labels the parsed result.
        return sendBypass(DevResult.DevCmd.getDevCapability, new WelmelorDevRequest(deviceId, channel, 969), 969);
    }

    @Override
    public boolean getDevTemperature(int channel) {
        return sendBypass(DevResult.DevCmd.getDevTemperature, new WelmelorDevRequest(deviceId, channel, 1001), 1001);
    }

    @Override
    public boolean getBatteryLevel(int channel) {
        return sendBypass(DevResult.DevCmd.getBatteryLevel, new WelmelorDevRequest(deviceId, channel, 2048), 2048);
    }

    @Override
    public boolean getNetlinkSignal(int channel) {
        return sendBypass(DevResult.DevCmd.getNetlinkSignal, new WelmelorDevRequest(deviceId, channel, 2050), 2050);
    }

    @Override
    public boolean getDevSwitch(int channel) {
        return sendBypass(DevResult.DevCmd.getDevSwitch, new WelmelorDevRequest(deviceId, channel, 1556), 1556);
    }

    @Override
    public boolean setDevSwitch(int channel, int on) {
        SetDevParamRequest request = new SetDevParamRequest(deviceId, channel, 1536);
        // The switch state travels inside the request's param object. The channel and code are
        // already set by the constructor.
        request.param.device_switch = on;
        return sendBypass(DevResult.DevCmd.setDevSwitch, request, 1536);
    }

    @Override
    public boolean checkDoorCamStatus(int channel) {
        return sendBypass(DevResult.DevCmd.checkDoorCamStatus, new WelmelorDevRequest(deviceId, channel, 4100), 4100);
    }

    @Override
    public boolean ptzControl(int channel, int direction) {
        SetDevParamRequest request = new SetDevParamRequest(deviceId, channel, 4097);
        // The direction value is passed through as given, with no range check here.
        request.param.direction = direction;
        return sendBypass(DevResult.DevCmd.ptz, request, 4097);
    }

    @Override
    public boolean startLullaby(int channel) {
        return sendBypass(DevResult.DevCmd.startDevRing, new WelmelorDevRequest(deviceId, channel, 957), 957);
    }

    @Override
    public boolean stopLullaby(int channel) {
        return sendBypass(DevResult.DevCmd.stopDevRing, new WelmelorDevRequest(deviceId, channel, 959), 959);
    }

    /**
     * Returns true in every case, so the caller cannot learn from it whether a connect was queued.
     * It is synchronized because networkReceiver, postResult and connect can call it from
     * different threads.
     */
    private synchronized boolean connectWithRetry(int delay, final boolean isRetry) {
        if (closed)
            return true;
        if (!serverSelectEnabled && (connectType == ConnectType.TYPE_P2P
                || connectType == ConnectType.TYPE_TCP
                || connectType == ConnectType.TYPE_P2P_TCP))
            return true;
        // A retry continues with the remaining budget, while a fresh connect restores the full
        // maxRetry.
        connRetry = isRetry ? connRetry : maxRetry;
        DevLog.info(logTag, "connect-1::START CONN::" + deviceId + ",isConnecting="+
                isConnecting + ",connRetry=" + connRetry + ",isRetry=" + isRetry + ",isPlatDevOnline=" + keepAlive);
        // Queues nothing unless the inherited keepAlive flag is set and no connect is already
        // waiting.
        if (!isConnecting && keepAlive) {
            DevLog.info(logTag, "connect-2::" + deviceId + ",isConnecting="+ isConnecting + ",connRetry=" + connRetry );
            // Already connected, so the connect counts as a success: the budget is refilled and
            // nothing is queued.
            if (isConnected()) {
                connRetry = maxRetry;
                DevLog.info(logTag, "connect-3 conn success::" + deviceId + ",isConnecting=" + isConnecting);
                return true;
            }
            // Set inside the synchronized method and before queuing, so a call arriving while the
            // request waits in the queue sees it and returns.
            isConnecting = true;
            DevLog.info(logTag, "connect-2-1::" + deviceId + ",isConnecting=" + isConnecting);

            addCommand(new DevRequest(DevResult.DevCmd.connect, connectType) {
                @Override
                public void doRequest() {
                    DevLog.info(logTag, "connect-4-doRequest-##########-CONNECT START-##########-::" + deviceId);
                    int ret = -1;
                    // A retry after a failure (status 1) or a network change (status 11) waits
                    // 2000 ms on the command thread before connecting.
                    if (isRetry && ( session.connectStatus == 1 || session.connectStatus == 11)) {
                        SystemClock.sleep(2000);
                    }
                    log("", deviceId + "::" + "conn will get lock");
                    // Locks on the class, so only one native close-then-connect runs at a time
                    // across all connections.
                    synchronized (DeviceConnection.class) {
                        DevLog.info(logTag, "connect-4-1-doRequest::" + deviceId);
                        // Each branch closes any earlier native connection before opening a new
                        // one. A type outside these three leaves ret at -1, which is reported as a
                        // failure below.
                        if (connType == ConnectType.TYPE_TUTK) {
                            log("", deviceId + "::" + "TUTK conn get lock,start closeConnect");
                            ret = session.NativeCloseConnect();
                            log("", deviceId + "::" + "TUTK,end closeConnect ret="+ret+",start conn");
                            // TUTK connects with deviceId minus its first 8 characters, so a
                            // 20-character id sends its last 12. An id shorter than 8 characters
                            // throws here.
                            ret = session.NativeConnect(deviceId.substring(8), username, password, defaultTimeout, transportMode, connType.getValue());
                            log("", deviceId + "::" + "TUTK,end conn,ret="+ret);
                        } else if (connType == ConnectType.TYPE_P2P || connType == ConnectType.TYPE_P2P_TCP) {
                            log("", deviceId + "::" + "P2P conn get lock,start closeConnect,connType="+ connType.getValue());
                            session.NativeCloseConnect();
                            log("", deviceId + "::" + "P2P,end closeConnect ret="+ret+",start conn");
                            ret = session.NativeConnect(deviceId, username, password, 0, transportMode, connType.getValue());
                            log("", deviceId + "::" + "P2P,end conn,ret="+ret);
                        } else if (connType == ConnectType.TYPE_TCP) {
                            log("", deviceId + "::" + "TCP conn get lock,start closeConnect");
                            session.NativeCloseConnect();
                            log("", deviceId + "::" + "TCP,end closeConnect ret="+ret+",start conn");
                            ret = session.NativeConnect(deviceId, username, password, defaultTimeout, transportMode, connType.getValue());
                            log("", deviceId + "::" + "TCP,end conn,ret="+ret);
                        }
                        DevLog.info(logTag, "connect-4-2-::" + deviceId );
                    }
                    log("", deviceId + "::" + "conn release lock,ret="+ret);
                    DevLog.info(logTag, "connect-5--CONNECT END--------------::" + deviceId + "::" + "ret=" + ret);
                    // A negative return is reported at once as a failed connect event. Otherwise
                    // the outcome is awaited from a native onEventCallback.
                    if (ret < 0)
                        onEventCallback(0, 1, -1, connType.getValue(), null);
                }
            });
        }
        return true;
    }
    @Override
    public void setConnectType(ConnectType type) {
        super.setConnectType(type);
        // A null type, or the type already in use, changes nothing.
        if (type == null || type == connectType) {
            DevLog.info(logTag, "connect-setConnectType,type1=" + type + ":type2=" + connectType);
            return;
        }
        DevLog.info(logTag, "connect-setConnectType,type1=" + type + ":type2=" + connectType);
        connectType = type;
        // Status 11 makes isConnected false, so queued commands that check it fail until the
        // reconnect succeeds. connect(0) starts that reconnect with a full budget.
        session.connectStatus = 11;
        for (DeviceListener listener : listeners)
            listener.onDevResult(deviceId, new ConnectResult(0, 11, -1, connectType.getValue(), null));
        connect(0);
    }
    @Override
    public void removeStreamListener(StreamListener callBack) {
        streamListeners.remove(callBack);
    }
    @Override
    public void addListener(DeviceListener callBack) {
        // Skips duplicates, so a listener added twice is called only once per result.
        if (!listeners.contains(callBack))
            listeners.add(callBack);
    }
    @Override
    public void release() {

    }
    @Override
    public void removeListener(DeviceListener callBack) {
        listeners.remove(callBack);
    }
    @Override
    public void setAutoReconnect(boolean enable) {
        autoReconnect = enable;
    }
    @Override
    public void setPushEnabled(boolean enable) {
        pushEnabled = enable;
    }
    @Override
    public boolean connect(int delay) {
        // Starts with a full retry budget, unlike the retries from postResult and networkReceiver.
        return connectWithRetry(delay, false);
    }
    @Override
    public boolean setStreamQuality(final int cType, final int value) {
        // Queued without a connection check, and the native return value is not reported to
        // anyone.
        addCommand(new DevRequest(DevResult.DevCmd.setStreamQuality) {
            @Override
            public void doRequest() {
                session.NativeSetStreamQuailty(cType, value);
            }
        });
        return true;
    }
    public boolean setClientType(final int cType, final int value) {
        addCommand(new DevRequest(DevResult.DevCmd.setClientType) {
            @Override
            public void doRequest() {
                session.NativeSetClientType(cType, value);
            }
        });
        return true;
    }
    @Override
    public boolean setChannelConfig(final int cType, final int revStream, final int flag) {
        addCommand(new DevRequest(DevResult.DevCmd.recStreamCtrl) {
            @Override
            public void doRequest() {
                session.NativeRecStreamCtrl(cType, revStream, flag);
            }
        });
        return true;
    }
    @Override
    public void close() {
        // Each step blocks one path back into this instance: closed stops reconnects, removal
        // hides it from networkReceiver, a zero connRetry stops retries and a zero videoRetryCount
        // ends a running open loop.
        closed = true;
        pushEnabled = false;
        connections.remove(this);
        connRetry = 0;
        videoRetryCount = 0;
        // Queued, so the native close, session release and receiver unregistration run on the
        // command thread after commands queued earlier.
        addCommand(new DevRequest(DevResult.DevCmd.closeConnect) {
            @Override
            public void doRequest() {
                log("", deviceId + "::" + "RELEASE closeConnect start");
                int ret = session.NativeCloseConnect();
                session.ReleaseSession();
                appContext.unregisterReceiver(responseReceiver);
                log("", deviceId + "::" + "RELEASE closeConnect end,ret="+ret);
            }
        });
        // Cleared at once on the caller's thread, so results posted after this reach no listener.
        listeners.clear();
        streamListeners.clear();
        stopThread();
    }
    @Override
    public boolean setLocalStoreCfg(final int cType, final int streamFlag, final int logType, final int behavior, final String ext) {
        // Checks the connection now and again when the command runs, because networkReceiver or
        // setConnectType can change the status while the request waits.
        if (isConnected()) {
            addCommand(new DevRequest(DevResult.DevCmd.setLocalStoreCfg, connectType) {
                @Override
                public void doRequest() {
                    int ret = -1;
                    if (isConnected() )
                        ret = session.NativeSetLocalStoreCfg(cType, streamFlag, logType, behavior, ext);
                    if (ret < 0) {
                        // A failure goes out as event 135 with a JSON body whose c_type is logType
                        // and utctime is 0, the same shape as the immediate failure below.
                        SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
                        response.c_type = logType;
                        response.utctime = 0;
                        String json = new Gson().toJson(response);
                        onEventCallback(0, 135, ret, connType.getValue(), json);
                    }
                }
            });
        } else {
            SetLocalStoreCfgResult.Response response = new SetLocalStoreCfgResult.Response();
            response.c_type = logType;
            response.utctime = 0;
            String json = new Gson().toJson(response);
            onEventCallback(0, 135, -1, connectType.getValue(), json);
        }
        return true;
    }
    @Override
    public boolean startVideo(int channel, String path, int quality, int doUpnp, StreamListener callBack) {
        // Uses cType 2 for the four-argument form.
        return startVideo(channel, 2, path, quality, doUpnp, callBack);
    }

    @Override
    public boolean startVideo(final int channel, final int cType, final String path, final int quality, final int doUpnp, StreamListener callBack) {
        // connected marks an open that is queued or still running. Calls made while it is set only
        // add their listener.
        if (isConnected() || connected) {
            if (!streamListeners.contains(callBack))
                streamListeners.add(callBack);
            DevLog.info(logTag, "START_VIDEO_00---," + deviceId + "::isStartVideo=" + connected);
            // An open is already pending, so no second one is queued. Refilling the count lets its
            // loop keep trying for the new caller.
            if (connected) {
                videoRetryCount = initialVideoRetry;
                return true;
            }
            // Set before queuing, so a second startVideo that arrives before the loop ends takes
            // the branch above.
            connected = true;
            videoRetryCount = initialVideoRetry;
            addCommand(new DevRequest(DevResult.DevCmd.startVideo, connectType) {
                @Override
                public void doRequest() {
                    DevLog.info(logTag, "START_VIDEO_1---," + deviceId + "::retVal=" + -1 + ",retryStartVideoCount=" + videoRetryCount);
                    int ret = -1;
                    // Makes up to initialVideoRetry (5) attempts with 500 ms between them. That is
                    // 4 sleeps, about 2000 ms, plus the native calls. Setting videoRetryCount to 0
                    // elsewhere, as stopVideo and close do, ends the loop after the
                    // current attempt.
                    while(ret != 0 && videoRetryCount > 0 ) {
                        videoRetryCount--;
                        // A lost connection ends the loop at once with ret -1 and no further
                        // attempts.
                        if (isConnected()) {
                            if (cType == 2 && connType == ConnectType.TYPE_TCP) {
                                ret = session.NativeOpenStream(channel, path, retryCount, cType, quality, doUpnp);
                            } else {
                                ret = session.NativeOpenStream(channel, path, retryCount, cType, quality, doUpnp);
                            }
                        } else {
                            videoRetryCount = 0;
                            ret = -1;
                            break;
                        }
                        DevLog.info(logTag, "START_VIDEO_2---," + deviceId + "::retVal=" + ret + ",retryStartVideoCount=" + videoRetryCount);
                        if (ret != 0 && videoRetryCount > 0) {
                                SystemClock.sleep(500);
                            DevLog.info(logTag, "START_VIDEO_---," + deviceId + "::sleep()----");
                        }
                    }
                    // Cleared however the loop ended, so the next startVideo queues a new open.
                    connected = false;
                    DevLog.info(logTag, "START_VIDEO_3---," + deviceId + "::retVal=" + ret + ",retryStartVideoCount=" + videoRetryCount);
                    // After a failed loop videoRetryCount is 0, so onEventCallback posts this
                    // failure instead of holding it back as a retry.
                    if (ret != 0) {
                        onEventCallback(0, 2, -1, connType.getValue(), null);
                    }
                }
            });
            return true;
        }
        // Zeroing the count first means onEventCallback posts this failure straight to listeners.
        videoRetryCount = 0;
        onEventCallback(0, 2, -1, connectType.getValue(), null);
        return true;
    }

    @Override
    public boolean startRecPlayback(final String remote, StreamListener callBack) {
        // A null or empty path returns false and queues nothing.
        if (TextUtils.isEmpty(remote))
            return false;
        if (!streamListeners.contains(callBack))
            streamListeners.add(callBack);
        addCommand(new DevRequest(DevResult.DevCmd.startRecPlay) {
            @Override
            public void doRequest() {
                int ret = session.NativeRecStreamPlay(remote, remote.length());
                // The result carries the native return value, and postResult sends it to
                // listeners.
                DevResult res = new DevResult(0, DevResult.DevCmd.startRecPlay, 0, ret, null);
                postResult(res);
            }
        });
        return true;
    }

    @Override
    public boolean stopVideo(final int channel, final int cType, StreamListener videoListener) {
        streamListeners.remove(videoListener);
        DevLog.info("stopVideo", "stopVideo___contains=" + streamListeners.contains(videoListener) + "::size=" + streamListeners.size() + "::" + videoListener);
        // Zeroed even when other stream listeners remain, which ends any running open loop after
        // its current attempt.
        videoRetryCount = 0;
        // The native stream is closed only once the last stream listener is gone.
        if (streamListeners.size() == 0) {
            // The close goes after any open still queued, so the next startVideo must queue its own.
            connected = false;
            addCommand(new DevRequest(DevResult.DevCmd.stopVideo, connectType) {
                @Override
                public void doRequest() {
                    if (cType == 2 && connType == ConnectType.TYPE_TCP) {
                        session.NativeCloseStream(channel, retryCount, cType);
                    } else {
                        session.NativeCloseStream(channel, retryCount, cType);
                    }
                }
            });
        }
        return true;
    }
    @Override
    public boolean setLight(final int index, final int state) {
        addCommand(new DevRequest(DevResult.DevCmd.setLightSwitch) {
            @Override
            public void doRequest() {
                session.NativeSetLightSwitch(index, state);
            }
        });
        return true;
    }
    @Override
    public boolean startTalk(final int channel) {
        // Same two-stage check as setLocalStoreCfg. A failure, immediate or from a negative native
        // return, is reported as event 9.
        if (isConnected()) {
            addCommand(new DevRequest(DevResult.DevCmd.startTalk, connectType) {
                @Override
                public void doRequest() {
                    long ret = -1;
                    if ( isConnected() )
                        ret = session.NativeStartTalk(channel);
                    if (ret < 0) {
                        onEventCallback(0, 9, (int) ret, connType.getValue(), null);
                    }
                }
            });
        } else {
            onEventCallback(0, 9, -1, connectType.getValue(), null);
        }
        return true;
    }
    @Override
    public boolean stopTalk(final int channel) {
            // Queued without a connection check, and the native result is not reported.
            addCommand(new DevRequest(DevResult.DevCmd.stopTalk) {
                @Override
                public void doRequest() {
                    session.NativeStopTalk(channel);
                }
            });
        return true;
    }

    @Override
    public boolean getDevChnNum() {
        addCommand(new DevRequest(DevResult.DevCmd.getDevChnNum) {
            @Override
            public void doRequest() {
                session.NativeGetDevChnNum();
            }
        });
        return true;
    }

    @Override
    public boolean isConnected() {
        // Only status 0 counts as connected. The status is written by cancelTask, setConnectType,
        // networkReceiver and postResult.
        return session.connectStatus == 0;
    }

    @Override
    public void cancelTask(int status) {
        // Changes only the status. Queued commands stay in the queue, but those that check
        // isConnected will fail.
        session.connectStatus = status;
    }

    public boolean sendSpeakFile(final int cType, final String path, final int channel) {
        // Same pattern as startTalk, with failures reported as event 10.
        if (isConnected()) {
            addCommand(new DevRequest(DevResult.DevCmd.sendSpeakFile, connectType) {
                @Override
                public void doRequest() {
                    long ret = -1;
                    if ( isConnected() )
                        ret = session.NativeSendTalkFile(cType, path, channel);
                    if (ret < 0) {
                        onEventCallback(0, 10, (int) ret, connType.getValue(), null);
                    }
                }
            });
        } else {
            onEventCallback(0, 10, -1, connectType.getValue(), null);
        }
        return true;
    }

    @Override
    public boolean isOnline(final int channel) {
        addCommand(new DevRequest(DevResult.DevCmd.cancelDownloadFile) {
            @Override
            public void doRequest() {
                session.NativeCancelDownloadFile(channel);
            }
        });
        return true;
    }

    /**
     * Creates the channel on the caller's thread and returns the native result, which callers
     * compare with the channel they asked for; listeners also get it as a createDevChn result.
     */
    @Override
    public int createChannel(final int channel) {
        // Runs on the caller's thread, not the command queue, so it blocks that caller for as long
        // as the native call takes.
        int ret = session.NativeCreateDevChn(channel);
        DevResult result = new DevResult(0, DevResult.DevCmd.createDevChn, 0, ret, null);
        postResult(result);
        return ret;
    }

    @Override
    public boolean setLocalStoreStop(final int channel) {
        addCommand(new DevRequest(DevResult.DevCmd.setLocalStoreStop) {
            @Override
            public void doRequest() {
                session.NativeSetLocalStoreStop(channel);
            }
        });
        return true;
    }

    @Override
    public boolean sendData(final int channel, final byte[] stream, final int size) {
        addCommand(new DevRequest(DevResult.DevCmd.sendTalkData) {
            @Override
            public void doRequest() {
                // The array is captured by reference, so changes the caller makes to it before the
                // command runs are part of what is sent.
                session.NativeSendTalkData(channel, stream, size);
            }
        });
        return true;
    }
    @Override
    public boolean sendStringCommand(final int remote, final String path, final String local) {
        addCommand(new DevRequest(DevResult.DevCmd.download) {
            @Override
            public void doRequest() {
                session.NativeDownloadFile(remote, path, local);
            }
        });
        return true;
    }

    @Override
    public boolean startNvrVideo(final int chn, final int recType, final int cType, StreamListener callBack) {
        if (!streamListeners.contains(callBack))
            streamListeners.add(callBack);
        addCommand(new DevRequest(DevResult.DevCmd.startNvrVideo) {
            @Override
            public void doRequest() {
                session.NativeOpenStream(chn, "ZALDEFEN", retryCount, 0, recType, cType);
            }
        });
        return true;
    }

    @Override
    public boolean stopNvrVideo(final int chn, StreamListener callBack) {
        streamListeners.remove(callBack);
        addCommand(new DevRequest(DevResult.DevCmd.stopNvrVideo) {
            @Override
            public void doRequest() {
                session.NativeCloseStream(chn, retryCount, 0);
            }
        });
        return true;
    }

    @Override
    public boolean setCredentials(final int chn, final int streamIndex, String starTime, String endTime) {
        final String st = starTime;
        final String et = endTime;
        addCommand(new DevRequest(DevResult.DevCmd.getNvrRecFile) {
            @Override
            public void doRequest() {
                // Each time string is read as fixed-width digits: year 0-4, month 4-6, day 6-8,
                // hour 8-10, minute 10-12, second 12-14. A string shorter than 14 characters or
                // with non-digits throws on the command thread.
                int st_year = Integer.parseInt(st.substring(0, 4));
                int st_mon = Integer.parseInt(st.substring(4, 6));
                int st_day = Integer.parseInt(st.substring(6, 8));
                int st_hour = Integer.parseInt(st.substring(8, 10));
                int st_min = Integer.parseInt(st.substring(10, 12));
                int st_sec = Integer.parseInt(st.substring(12, 14));
                int ed_year = Integer.parseInt(et.substring(0, 4));
                int ed_mon = Integer.parseInt(et.substring(4, 6));
                int ed_day = Integer.parseInt(et.substring(6, 8));
                int ed_hour = Integer.parseInt(et.substring(8, 10));
                int ed_min = Integer.parseInt(et.substring(10, 12));
                int ed_sec = Integer.parseInt(et.substring(12, 14));
                session.NativeGetNvrRecFile(chn, streamIndex, st_year, st_mon, st_day, st_hour, st_min, st_sec, ed_year, ed_mon, ed_day, ed_hour, ed_min, ed_sec );
            }
        });
        return true;
    }

    @Override
    public boolean setStringValue(int chn, String fileName) {
        // Forwards chn as cType and fileName as the path, with channel 0.
        return sendSpeakFile(chn, fileName, 0);
    }
    @Override
    public boolean pauseRecvStream(int nAction, boolean enalbe) {
        // Runs directly on the caller's thread and turns the boolean into 1 or 0 for native code.
        session.NativePasueRecvStream(nAction, enalbe ? 1 : 0 );
        return true;
    }
    /**
     * Runs the delivery inline when IpConfig reports the main thread and posts it to mainHandler
     * otherwise, so listeners always run on one thread. It always returns true.
     */
    protected boolean postResult(final DevResult result) {
        DevResultTask runnable = new DevResultTask(result) {
            @Override
            public void run() {
                if (result.getDevCmd() == DevResult.DevCmd.connect) {
                    ConnectResult res = (ConnectResult) result;
                    DevLog.info(logTag, "connect-postResult-0::" + deviceId + ",status="+res.getConnectStatus() + ",type1=" + res.getConnType()+",type2="+connectType);
                    // A success that reports a type other than the current one comes from a
                    // connect started before a type switch. It is downgraded to status 11 for the
                    // session and for listeners.
                    if (res.getConnectStatus() == 0 && connectType != res.getConnType()) {
                        session.connectStatus = 11;
                        res.setConnectStatus(11);
                    } else
                        session.connectStatus = res.getConnectStatus();
                    if (isConnected()) {
                        connRetry = maxRetry;
                        // After a TUTK connect succeeds, a setClientType command is queued.
                        if (connectType == ConnectType.TYPE_TUTK)
                            setClientType(0, 1); //set client type
                    }
                    // Any connect result ends the pending connect and drops the held result, so
                    // the next connect call can queue again.
                    isConnecting = false;
                    pendingConnect = null;
                }
                for (DeviceListener listener : listeners) {
                    listener.onDevResult(deviceId, result);
                }
                // Listeners hear the failure first, then one retry is spent. With connRetry at 1,
                // this retry brings it to 0 and no later failure retries.
                if (result.getDevCmd() == DevResult.DevCmd.connect && !isConnected() && connRetry > 0) {
                    connRetry--;
                    DevLog.info(logTag, "conn-postResult-2::LOST start RETRY::" + deviceId + ",isConnecting=" + isConnecting);
                    connectWithRetry(0, true);
                }

            }
        };
        if (IpConfig.isMainThread())
            runnable.run();
        else
            mainHandler.post(runnable);
        return true;
    }

    //Callback from Native
    @Override
    public boolean onEventCallback(int nEventType, final int eventType, final int retVal, int connType, String json) {

        // ResultFactory turns the raw event into a typed result.
        DevResult result = ResultFactory.createResult(nEventType, eventType, retVal, connType, json);
        // An unmapped event is logged and dropped, and false is returned.
        if (result == null && session != null ) {
            log("", deviceId + "::" + "onEventCallback"+",NULL=" + eventType + ",retVal=" + retVal +",connType="+connType+",json="+json);
            return false;
        } else {
            log("", deviceId + "::" + "onEventCallback"+",DevCmd=" + result.getDevCmd() + ",eventType="+result.getEventType()+ ",retVal="+result.getResponseCode() +",connType="+connType);
            // Alarm results never reach listeners. They become a broadcast only when push is
            // enabled and the alarm info is not null, and true is returned either way.
            if (result.getDevCmd() == DevResult.DevCmd.getAlarm) {
                DevAlarmInfo pushMessage = ((GetAlarmResult) result).getDevAlarmInfo();
                DevLog.info("DEV_JNI", "JAVA PUSH devId=" + deviceId + ",isPushEnable=" +pushEnabled+
                        ",alarmInfo=" + pushMessage);
                if (pushEnabled && pushMessage != null) {
                    pushMessage.deviceId = deviceId;
                    Intent intent = new Intent();
                    intent.setAction("com.zaldefen.pushmsg.action");
                    intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
                    // The explicit component sends the broadcast only to that receiver class in
                    // this app's package.
                    intent.setComponent(new ComponentName(appContext.getPackageName(), "com.zaldefen.ulifeplus.receiver.WelmelorPushMsgBroadReceiver"));
                    appContext.sendBroadcast(intent);
                }
                return true;
            }
            if ( result.getDevCmd() == DevResult.DevCmd.startVideo) {
                DevLog.info(logTag, "START_VIDEO_2---," + deviceId + "::code=" + result.getResponseCode());
                if (result.getResponseCode() != 0) {
                    // Error -1029 stops the open loop after its current attempt and is posted at
                    // once. Other errors are held back while attempts remain, because the loop in
                    // startVideo reports the final failure itself.
                    if (result.getResponseCode() == -1029) {
                        videoRetryCount = 0;
                    } else if (videoRetryCount > 0) {
                        return true;
                    }
                }
            }
            // A connected device is first asked for the password of its streams, so that no
            // stream is opened before the answer.
            if (eventType == 0) {
                // Held until responseReceiver sees the password reply, which then posts it. The
                // getStreamPsw request is queued through sendBypass like the other bypass calls.
                pendingConnect = result;
                return sendBypass(DevResult.DevCmd.getStreamPsw, new WelmelorDevRequest(deviceId, 967), 967);
            }
        }
        return postResult(result);
    }
    @Override
    public void onStreamCallback(final int channel, final byte[] stream, int size) {
        // Copies size bytes into a new array owned by the frame, so listeners do not share the
        // array passed in. A size above stream.length throws here. Every listener receives the
        // same AvFrame instance.
        AvFrame stm = new AvFrame();
        stm.channel = channel;
        stm.data = new byte[size];
        stm.dataLen = size;
        System.arraycopy(stream, 0, stm.data, 0, size);
        for (StreamListener listener : streamListeners) {
            listener.onFrame(deviceId, stm);
        }
    }
    @Override
    public boolean onRecvCallBack(int type, int rcdType, String recFilePath, int filsSize) {
        return false;
    }


}
