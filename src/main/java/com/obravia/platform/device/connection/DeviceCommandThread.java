package com.obravia.platform.device.connection;

import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.device.listener.DeviceListener;
import com.obravia.platform.device.listener.StreamListener;
import com.obravia.platform.device.log.DevLog;
import com.obravia.platform.device.log.LogCallback;
import com.obravia.platform.device.model.DevTimeInfo;
import com.obravia.platform.device.protocol.ProtocolManager;
import com.obravia.platform.device.request.DevRequest;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.types.ConnectType;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base for per-device command runners. Each instance starts its own worker thread, which takes
 * DevRequest objects from commandQueue and runs them one at a time, in queue order. Subclasses
 * supply the device operations.
 */
public abstract class DeviceCommandThread implements Runnable 
{
    /**
     * Static, so one logger is shared by every instance; while it is null, log() drops messages.
     */
    protected static LogCallback logger;
    /**
     * Shared by all instances. When any worker exits, run() removes every pending callback and
     * message on it, including those posted by other instances.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    protected boolean connected;
    protected int retryCount = 0;
    protected int maxRetries = 1;
    protected ConnectType connectType = ConnectType.TYPE_TUTK;
    protected boolean keepAlive;
    protected ProtocolManager.Protocol protocol = ProtocolManager.getProtocol();

    /**
     * The queue is concurrent, but add and poll also run under the workerThread lock. This keeps
     * the connect de-duplication check and the wait/notify handshake consistent.
     */
    protected ConcurrentLinkedQueue<DevRequest> commandQueue = new ConcurrentLinkedQueue<DevRequest>();
    private Thread workerThread;
    protected String deviceId;
    private DevResult.DevCmd currentCmd;
    /**
     * Set true by the constructor and false only by stopThread(). run() keeps looping while this
     * is true or the queue still holds requests.
     */
    protected boolean threadRunning;

    /**
     * The worker starts here, before any subclass constructor body has run.
     */
    public DeviceCommandThread() {
        threadRunning = true;
        workerThread = new Thread(this);
        workerThread.start();
    }

    /**
     * Passes msg to the shared logger if one is set, otherwise does nothing.
     */
    public static void log(String deviceId, String msg)
    {
        if (logger != null) {
            logger.onLog(msg);
        }
    }

    public abstract boolean queryVideoState(int channel);

    public abstract boolean queryAudioState(int channel);

    public abstract boolean queryMotionState(int channel);

    public abstract boolean queryAlarmState(int channel);

    public abstract boolean queryLedState(int channel);

    public void setConnectType(ConnectType connectType) {
    }

    public abstract void setStreamListener(StreamListener callback);

    public abstract void setStateCallback(DeviceListener callback);

    public abstract void setActive(boolean active);

    /**
     * 添加指令任务，启动运行
     * 
     * @param cmdRequest
     */
    protected void addCommand(DevRequest cmdRequest) {
        log("", deviceId + "::" + "addcmd start,cmd:" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::----:all task:" + commandQueue + ";conn=" + this);
        // After stopThread() the request is dropped, not queued. The interrupt wakes a waiting
        // worker so it can drain the queue and exit.
        if (!threadRunning) {
            workerThread.interrupt();
            DevLog.log("conn", "isThreadStart=" + threadRunning + ";--addCmd=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue
                    + "::" + deviceId);
            return;
        }
        DevLog.log("conn", "--addCmd=" + cmdRequest.cmd + " will get thread lock,currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
        // Same monitor that run() waits on, so notifyAll is legal here and the check-then-add
        // cannot interleave with a poll.
        synchronized (workerThread) {
            DevLog.log("conn", "--addCmd=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
            // A connect is ignored if a connect is running now or is next in the queue, so
            // repeated connect calls collapse into one. Connects further back in the queue are not
            // checked.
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
            // Wakes the worker if it is in its timed wait.
            workerThread.notifyAll();
            DevLog.log("conn", "--addCmd***NOTIFYALL=" + cmdRequest.cmd + ",currCmd=" + currentCmd + "::---------:all task:" + commandQueue + "::" + deviceId);
        }
    }

    public abstract void handleEvent(DeviceListener repository);

    /**
     * 没有什么具体实现，子类应该重写
     */
    public abstract void release();

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The worker still runs every request already queued before it exits. The interrupt cuts short
     * a wait, and it also sets the interrupt flag seen by a request that is running.
     */
    protected void stopThread() {
        threadRunning = false;
        if (workerThread != null) {
            workerThread.interrupt();
        }
    }

    /**
     * Worker loop. It continues after stopThread() until the queue is empty.
     */
    @Override
    public void run() {
        DevRequest cmdRequest = null;
        while (threadRunning || commandQueue.size() > 0) {
            synchronized (workerThread) {
                // Polling under the lock pairs with the add-then-notifyAll in addCommand, so a
                // request added between this poll and the wait cannot be missed.
                cmdRequest = commandQueue.poll();
                if (cmdRequest == null) {
                    try {
                        // Timed wait: threadRunning is rechecked at least every 5000 ms even
                        // without a notify. Interruption is swallowed, and the loop condition
                        // decides whether to exit.
                        workerThread.wait(5000);
                    } catch (InterruptedException e) {
                    }
                    DevLog.log("wait_conn", "----run wait::currRunCmd=" + currentCmd + "::" + commandQueue + "::" + deviceId);
                    continue;
                }
                // Set inside the lock so that addCommand sees a running connect when it
                // de-duplicates.
                currentCmd = cmdRequest.cmd;
            }
            if (cmdRequest != null) {
                DevLog.log("conn", "----run::" + cmdRequest.cmd + "::" + deviceId);
                log("", deviceId + "::" + "run START,cmd:" + cmdRequest.cmd + "::----:all task:" + commandQueue + ",thread=" + Thread.currentThread().getId());
                // Runs outside the lock, so other threads can queue requests while a long command
                // executes.
                cmdRequest.run();
                log("", deviceId + "::" + "run END,cmd:" + cmdRequest.cmd + "::----:all task:" + commandQueue);
                // Until this point, a new connect is ignored if the running command is connect.
                currentCmd = null;
                DevLog.log("conn", "----run::" + cmdRequest.cmd + " is empty....::" + deviceId);
            }
        }
        mainHandler.removeCallbacksAndMessages(null);
        DevLog.log("conn", deviceId + ",thread exit...");
        log("", deviceId + "::" + "thread exit.........::----:all task:" + commandQueue);
    }
    // 设备控制接口

    public void setKeepAlive(boolean value) {
        this.keepAlive = value;
    }

    public abstract boolean connect();

    public abstract boolean disconnect();

    /**
     * 检测设备是否在线
     * 
     * @return
     */
    public abstract boolean isOnline(int channel);

    public abstract boolean getCodeForParam(int channel, int param);

    /**
     * 打开视频流
     *
     * @param channel
     * @return
     */
    public abstract boolean startStream(int channel);

    /**
     * 停止视频流
     *
     * @param channel
     * @return
     */
    public abstract boolean stopStream(int channel);

    /**
     * 开始远程回放
     * @param channel
     * @return
     */
    public abstract boolean startPlayback(int channel);

    /**
     * 暂停远程回放
     * @param channel
     * @return
     */
    public abstract boolean pausePlayback(int channel);

    /**
     * 恢复远程回放
     * @param channel
     * @return
     */
    public abstract boolean resumePlayback(int channel);

    /**
     * 停止远程回放
     * @param channel
     * @return
     */
    public abstract boolean stopPlayback(int channel);

    /**
     * 跳至定点播放
     * @param channel
     * @return
     */
    public abstract boolean seekPlayback(int channel);

    public abstract boolean startLive(int channel);

    /**
     * 设置麦克风增益
     *
     * @param level
     * @return
     */
    public abstract boolean setVolume(int channel, int level);

    /**
     * 设置亮度
     *
     * @param level
     * @return
     */
    public abstract boolean setBrightness(int channel, int level);

    /**
     * 旋转视频
     *
     * @param level
     * @return
     */
    public abstract boolean setRotation(int channel, int level);

    public abstract boolean startAlarm(int channel);

    public abstract boolean stopAlarm(int channel);

    /**
     * 开始录制视频
     *
     * @param channel
     * @return
     */
    public abstract boolean startRecord(int channel);

    /**
     * 停止录制视频
     *
     * @param channel
     * @return
     */
    public abstract boolean stopRecord(int channel);

    public abstract boolean startTalk(int channel);

    public abstract boolean stopTalk(int channel);

    public abstract boolean startListen(int channel);

    public abstract boolean stopListen(int channel);

    /**
     * 截图
     *
     * @return
     */
    public abstract boolean startSnapshot(int channel);

    public abstract boolean isChannelSupported(int channel);

    public abstract boolean setQuality(int channel, int level);

    public abstract boolean setFrameRate(int channel, int level);

    public abstract void cancelTask(int channel);

    public abstract boolean setBitrate(int channel, int bps);

    public abstract boolean isRecordingActive(int channel);

    public abstract boolean isMotionActive(int channel);

    public abstract int getErrorCode(int channel);

    /**
     * 请求设备信息
     *
     * @param deviceId 设备ID
     * @return 命令是否成功发送
     */
    public abstract boolean requestDeviceInfo(String deviceId, StreamListener listener);

    public abstract boolean sendData(int channel, byte[] payload, int len);

    public abstract boolean setSwitch(int channel, boolean enabled);

    public abstract boolean setItemList(int channel, List<String> configs);

    // 设置wifi 配置
    public abstract boolean setWifiCredentials(int channel, String ssid, String password, String reservedField);

    public abstract boolean setWifiConfig(int channel, String ssid, String password, int auth, int enc);

    // 获取设备参数
    /**
     * 获取设备参数
     *
     * @return 命令是否成功发送
     */
    public abstract boolean sendStringCommand(int channel, String content, String param);

    // 设置设备，
    public abstract boolean setStringValue(int channel, String value);

    public abstract boolean requestSearch(int channel, String deviceId, int keepAliveInterval, int pushDelay, StreamListener listener);

    public abstract boolean requestInfo(int channel, StreamListener listener);

    public abstract boolean setTimeInfo(int channel, long timestamp, DevTimeInfo timeInfo);

    public abstract boolean setUserAccount(int channel, int role, String username, int lifetime, String password, int flags);

    public abstract boolean setCredentials(int channel, int role, String oldPassword, String newPassword);

    public abstract boolean requestPlayback(int channel, int startSec, String fileName, int endSec, int offset, StreamListener listener);

    public abstract boolean requestRecordData(int channel, int offsetSec, StreamListener listener);

    public abstract boolean requestFileList(int channel, int offsetSec, int timeout, StreamListener listener);

    // 设置参数
    public abstract boolean setNamedValue(int keepAliveInterval, int index, int action, int param3, String param4);

    // 设置移动侦测区域
    /**
     * 设置移动侦测区域
     *
     * @param channel
     * @param startHour
     * @param endHour
     * @param sensitivity
     * @param mode
     * @param areaMask
     * @return
     */
    public abstract boolean setScheduleMask(int channel, int startHour, int endHour, int sensitivity, int mode, boolean[] areaMask);

    public abstract void stopRecording();

    public abstract boolean setAccountPassword(int channel, String configFile, String itemName);

    public abstract boolean setNameById(int channel, String param1);

    public abstract boolean deleteFile(int channel, String fileName);

    public abstract boolean updateCredentials(int channel, String user, String password);

    public abstract boolean stopModule(int channel, int module);

    public abstract boolean removeEntry(int channel, String oldValue, String newValue);

    public abstract boolean setSensorLevel(int channel, int sensorType, int level);

    public abstract boolean removeItem(int channel, String oldValue);

    public abstract boolean setWeekSchedule(int channel, int slot, int minute, int second, int hour, boolean[] weekdays);

    public abstract boolean deleteFileByIndex(int channel, String configFile, int index);

    public abstract boolean updateItem(int channel, String item);

    public abstract boolean setPtzPosition(int channel, int x, int y, double xSpeed, double ySpeed);

    public abstract boolean resetChannel(int channel);

    public abstract boolean setParamValue(int channel, int value);

    public abstract boolean enableChannel(int channel);

    public abstract boolean renameFile(int channel, String oldName, String newName);

    public abstract boolean setServerAddress(int channel, String ip, String port);

    public abstract boolean setChannelConfig(int channel, int recordingMode, int frameRate);

    public abstract boolean setRemoteConfig(int channel, String ssid, String password, String encryption);

    public abstract boolean stopChannel(int channel);

    public abstract boolean setMode(int channel, int mode, int volume);

    public abstract boolean setNameWithIndex(int channel, String name, int maxTimeoutMs);

    public abstract boolean setDualParam(int channel, int param1, int param2);

    public abstract boolean setChannelAudio(int channel, int recordingMode);
}
