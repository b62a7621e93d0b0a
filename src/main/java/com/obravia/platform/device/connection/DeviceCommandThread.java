/*
 * Runs device commands one at a time on a worker thread that the constructor creates and starts.
 * Callers pass DevRequest objects to addCommand, which appends them to a queue and wakes the
 * worker. run() takes them off in arrival order and calls each one's run() outside the lock. The
 * worker Thread object also serves as the monitor for the queue poll, the wait/notify handshake
 * and the setting of currentCmd. After stopThread, addCommand drops new requests, while the worker
 * finishes what is already queued and then clears its posts on the main-thread handler. Subclasses
 * supply the connection and device-control operations.
 */
package com.obravia.platform.device.connection;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.log.LogCallback;
import com.obravia.platform.device.protocol.ProtocolManager;
import com.obravia.platform.device.request.DevRequest;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.types.ConnectType;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class DeviceCommandThread implements Runnable 
{
    /**
     * Static, so one sink serves every instance; log forwards to it only once it has been set.
     */
    protected static LogCallback logger;
    /**
     * Shared by all instances. When a worker exits, run() removes only the pending callbacks and
     * messages on it whose token is that instance.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean connected;
    protected int retryCount = 0;
    protected int maxRetries = 1;
    protected ConnectType connectType = ConnectType.TYPE_TUTK;
    protected boolean keepAlive;
    /**
     * Fetched once for each instance, when the object is built.
     */
    protected ProtocolManager.Protocol protocol = ProtocolManager.getProtocol();

    /**
     * Pending requests in arrival order; addCommand appends at the tail and run() polls the head.
     */
    protected ConcurrentLinkedQueue<DevRequest> commandQueue = new ConcurrentLinkedQueue<DevRequest>();
    /**
     * Both the worker and the lock object that addCommand and run() synchronize on and wait or
     * notify through.
     */
    private Thread workerThread;
    protected String deviceId;
    /**
     * The command run() is executing now, or null between commands; addCommand reads it to drop a
     * duplicate connect.
     */
    private DevResult.DevCmd currentCmd;
    /**
     * Set true before the worker starts; once false, addCommand refuses requests and run() exits
     * after the queue empties.
     */
    protected boolean threadRunning;

    /**
     * The worker starts inside this constructor, before any subclass constructor body runs, so it
     * may first see subclass fields unset; with an empty queue it only waits in 5-second slices.
     */
    public DeviceCommandThread() {
        threadRunning = true;
        workerThread = new Thread(this);
        workerThread.start();
    }

    /**
     * The deviceId argument is unused; the message goes to the static logger unchanged, and is
     * dropped when no logger is set.
     */
    public static void log(String deviceId, String msg)
    {
        if (logger != null) {
            logger.onLog(msg);
        }
    }

    public void setConnectType(ConnectType connectType) {
    }

    /**
     * 添加指令任务，启动运行
     * 
     * @param cmdRequest
     */
    protected void addCommand(DevRequest cmdRequest) {
        // Appends a request for the worker to run, unless the thread is stopped or the request is
        // a redundant connect.
        log("", deviceId + "::" + "addcmd start,cmd:" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::----:all task:" + commandQueue + ";conn=" + this);
        // After stopThread the request is discarded rather than queued; the interrupt only breaks
        // the worker out of its timed wait.
        if (!threadRunning) {
            workerThread.interrupt();
            DevLog.log("conn", "isThreadStart=" + threadRunning + ";--addCmd=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue
                    + "::" + deviceId);
            return;
        }
        DevLog.log("conn", "--addCmd=" + cmdRequest.cmd + " will get thread lock,currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
        synchronized (workerThread) {
            DevLog.log("conn", "--addCmd=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
            // A connect is dropped when one is already running or sits at the queue head. Example:
            // with queue [connect, X] a new connect is dropped, but with [X, connect] it is
            // queued, because only the head is checked.
            if (cmdRequest.getCmd() == DevResult.DevCmd.connect) {
                if (currentCmd == DevResult.DevCmd.connect) {
                    log("", deviceId + "::" + "addcmd RETURN,cmd:" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::----:all task:" + commandQueue);
                    return;
                } else if (commandQueue.peek() != null && commandQueue.peek().cmd == DevResult.DevCmd.connect) {
                    log("", deviceId + "::" + "addcmd RETURN,cmd:" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::----:all task:" + commandQueue);
                    return;
                }
            }
            DevLog.log("conn", "--addCmd***ADD=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
            commandQueue.add(cmdRequest);
            log("", deviceId + "::" + "addcmd end,cmd:" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::----:all task:" + commandQueue);
            // notifyAll needs workerThread's monitor, which the enclosing synchronized block
            // holds; it wakes run() from its timed wait.
            workerThread.notifyAll();
            DevLog.log("conn", "--addCmd***NOTIFYALL=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
        }
    }

    /**
     * 没有什么具体实现，子类应该重写
     */
    public abstract void release();

    /**
     * This class never assigns deviceId, so it stays null until a subclass sets it.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Stops intake only; requests already queued still run before the worker exits.
     */
    protected void stopThread() {
        threadRunning = false;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    @Override
    public void run() {
        DevRequest cmdRequest = null;
        // Keeps looping after stopThread until the queue is drained, so queued requests are not
        // lost.
        while (threadRunning || commandQueue.size() > 0) {
            synchronized (workerThread) {
                cmdRequest = commandQueue.poll();
                // With nothing queued, the worker sleeps up to 5000 ms; addCommand's notifyAll,
                // stopThread's interrupt or the timeout wakes it. The interrupt exception is
                // swallowed, and continue rechecks the loop condition.
                if (cmdRequest == null) {
                    try {
                        workerThread.wait(5000);
                    } catch (InterruptedException e) {
                    }
                    DevLog.log("wait_conn", "----run wait::currRunCmd=" + currentCmd + "::" + commandQueue + "::" + deviceId);
                    continue;
                }
                // Set inside the lock, so addCommand's connect check cannot miss a request that
                // has left the queue but is not yet marked current.
                currentCmd = cmdRequest.cmd;
            }
            if (cmdRequest != null) {
                DevLog.log("conn", "----run::" + cmdRequest.cmd + "::" + deviceId);
                log("", deviceId + "::" + "run START,cmd:" + cmdRequest.cmd + "::----:all task:" + commandQueue + ",thread=" + Thread.currentThread().getId());
                // Runs outside the lock, so addCommand can keep queueing while a long command
                // executes.
                cmdRequest.run();
                log("", deviceId + "::" + "run END,cmd:" + cmdRequest.cmd + "::----:all task:" + commandQueue);
                currentCmd = null;
                DevLog.log("conn", "----run::" + cmdRequest.cmd + " is empty....::" + deviceId);
            }
        }
        mainHandler.removeCallbacksAndMessages(this);
        DevLog.log("conn", deviceId + ",thread exit...");
        log("", deviceId + "::" + "thread exit.........::----:all task:" + commandQueue);
    }
    // 设备控制接口

    /**
     * Set while the platform reports the device online; connect queues a connect only then.
     */
    public void setEnabled(boolean value) {
        // Only stores the flag; no code in this class reads keepAlive.
        this.keepAlive = value;
    }

    public abstract boolean connect(int delay);

    /**
     * True only while the session is connected, so commands may be sent.
     */
    public abstract boolean isConnected();

    public abstract void close();

    public abstract void addListener(DeviceListener listener);

    public abstract void removeListener(DeviceListener listener);

    public abstract void removeStreamListener(StreamListener listener);

    public abstract void setAutoReconnect(boolean enable);

    public abstract void setPushEnabled(boolean enable);

    public abstract void cancelTask(int status);

    public abstract boolean getDevChnNum();

    public abstract int createChannel(int channel);

    /**
     * 打开视频流
     */
    public abstract boolean startVideo(int channel, String path, int quality, int doUpnp, StreamListener listener);

    public abstract boolean startVideo(int channel, int cType, String path, int quality, int doUpnp, StreamListener listener);

    /**
     * 停止视频流
     */
    public abstract boolean stopVideo(int channel, int cType, StreamListener listener);

    public abstract boolean startNvrVideo(int channel, int recType, int cType, StreamListener listener);

    public abstract boolean stopNvrVideo(int channel, StreamListener listener);

    /**
     * 开始远程回放
     */
    public abstract boolean startRecPlayback(String remote, StreamListener listener);

    public abstract boolean pauseRecvStream(int action, boolean pause);

    public abstract boolean setChannelConfig(int channel, int recordingMode, int frameRate);

    public abstract boolean setLocalStoreCfg(int cType, int streamFlag, int logType, int behavior, String ext);

    public abstract boolean setLocalStoreStop(int channel);

    public abstract boolean setStreamQuality(int cType, int value);

    public abstract boolean startTalk(int channel);

    public abstract boolean stopTalk(int channel);

    public abstract boolean sendData(int channel, byte[] payload, int len);

    public abstract boolean setStringValue(int channel, String value);

    public abstract boolean setLight(int index, int state);

    /**
     * 检测设备是否在线
     * 
     * @return
     */
    public abstract boolean isOnline(int channel);

    public abstract boolean sendStringCommand(int channel, String content, String param);

    public abstract boolean setCredentials(int channel, int role, String oldPassword, String newPassword);

    public abstract boolean getDevCapability(int channel);

    public abstract boolean getDevTemperature(int channel);

    public abstract boolean getBatteryLevel(int channel);

    public abstract boolean getNetlinkSignal(int channel);

    public abstract boolean getDevSwitch(int channel);

    public abstract boolean setDevSwitch(int channel, int on);

    public abstract boolean checkDoorCamStatus(int channel);

    public abstract boolean ptzControl(int channel, int direction);

    public abstract boolean startLullaby(int channel);

    public abstract boolean stopLullaby(int channel);
}
