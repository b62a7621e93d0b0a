/*
 * Shows one channel of a device in a RelativeLayout that holds an OpenGL VideoView, a
 * PlayController and an NvrStreamPlayer fed by the device connection. bindDevice must come first:
 * it stores the connection, registers this view as its listener and creates the player.
 * startLiveStream and startReplayStream then create the surface, hand the renderer and channel to
 * the player, start it, and either request video or ask the connection to connect. Integer status
 * fields hold the state; the player's onStreamStart sets videoStatus to 22, which gates capture,
 * recording and quality changes. Gestures and device results leave through abstract callbacks that
 * the container implements.
 */
package com.zaldefen.media.player.nvr;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.avplayer.util.VideoView;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.control.PlayController;
import com.zaldefen.media.player.record.VideoRecorder;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.helper.FileUtils;

import java.util.TimeZone;

/**
 * 监控画面播放View (包括控制页面)
 */

public abstract class NvrChannelView extends RelativeLayout implements DeviceListener {
    /**
     * Keep-alive period of 15000 ms between reschedules of keepAliveMessage.
     */
    private final int keepAliveIntervalMs = 1000 * 15;

    /**
     * Set from the player's onScreenModeChanged, which reports mode 0 or 1 computed from frame
     * width.
     */
    public int currentChannel;
    /**
     * Default 11 equals FourNvrPlayView's ONE_SCREEN constant.
     */
    private int screenType = 11;
    /**
     * bindDevice sets this to 20, the first decoded stream frame moves it to 22, and the timeout
     * check moves it to 24 if it is still 20.
     */
    private int videoStatus = 20;
    private int audioStatus = 31;
    private int recordStatus = 41;
    private int talkStatus = 53;
    /**
     * Both message codes are negative so that handleMessage can tell them apart by what.
     */
    private int keepAliveMessage = -1001;
    private int stateTimeoutMessage = -1000;
    private Context context;
    /**
     * Receives the record write index from onRecordFrame; startRecord and stopRecord reset it to
     * 0.
     */
    private long lastActivityTime;
    private GlRenderer renderer;
    private VideoView glView;
    private DeviceCommandThread connection;
    private VideoRecorder recorder;
    private PlayController playbackController;
    private Device device;
    private NvrStreamPlayer player;
    /**
     * A Handler built without a Looper uses the constructing thread's Looper, so both messages are
     * handled on the thread that created the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == keepAliveMessage) {
                // Reconnects only while keep-alive is active and the connection is flagged
                // connected, then reschedules itself every 15 s until release clears
                // keepAliveActive and removes pending messages.
                if (keepAliveActive && connected && connection != null) {
                    connection.connect(0);
                }

                if (keepAliveActive) {
                    handler.sendEmptyMessageDelayed(keepAliveMessage, keepAliveIntervalMs);
                }

            } else if (msg.what == stateTimeoutMessage) {
                // If no stream has started (still 20), the status becomes 24 and is pushed to the
                // controller; if it is already 22, nothing changes.
                if (videoStatus == 20) {
                    videoStatus = 24;
                    playbackController.setVideoStatus(videoStatus);
                }
            }
        }
    };
    private boolean connected;
    private GestureDetector.SimpleOnGestureListener gestureListener;
    private int deviceChannel; //设备对应的通道
    /**
     * Posted once, 8000 ms after construction, and it sends the timeout message another 500 ms
     * later, so the check runs about 8.5 s after the view is created, whenever a stream starts.
     */
    Runnable timeoutTask = new Runnable() {

        @Override
        public void run() {
            handler.sendEmptyMessageDelayed(stateTimeoutMessage, 500);
        }
    };
    private boolean keepAliveActive;

    public NvrChannelView(Context context) {
        super(context);
        initialize(context);
    }

    //初始化
    private void initialize(Context context) {
        // The stored context is used later by createSurface to build the VideoView.
        this.context = context;
        setBackgroundColor(0xff000000);

        // 8s后触发超时检查
        handler.postDelayed(timeoutTask, 8000);

        // The listener is attached only to glView in createSurface, so no gesture is seen before a
        // surface exists.
        gestureListener = new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleTapped(NvrChannelView.this);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the detector tracking the gesture, which the
                // fling and tap callbacks below rely on.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Example: a 120 px move right and 30 px down is horizontal because 120 ≥ 30 and
                // 120 ≥ 50, so it reports direction 3. Ties go to the horizontal axis, and a
                // dominant axis under 50 px reports nothing.
                float diffX = e2.getX() - e1.getX();
                float diffY = e2.getY() - e1.getY();
                float distanceX = Math.abs(diffX);
                float distanceY = Math.abs(diffY);
                float minValue = 50f;

                // 方向: 3右 2左 1下 0上
                if (distanceX >= distanceY && distanceX >= minValue) {
                    if (diffX > 0) onSwiped(NvrChannelView.this, 3);
                    else onSwiped(NvrChannelView.this, 2);
                } else if (distanceY > distanceX && distanceY >= minValue) {
                    if (diffY > 0) onSwiped(NvrChannelView.this, 1);
                    else onSwiped(NvrChannelView.this, 0);
                }

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTapped(NvrChannelView.this);
                return true;
            }
        };


        playbackController = new PlayController(context, NvrChannelView.this, handler) {

            @Override
            public void onRetry() {
                // stopChannel stops the player, and replay is restarted one second later.
                retryChannel(deviceChannel);
                // The restart always uses startReplayStream on the bound deviceChannel, whichever
                // mode was playing before.
                NvrChannelView.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startReplayStream(deviceChannel);
                    }
                }, 1000);

            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }
        };
        // Pushes the initial status of 20 so the controller starts out in step with this view.
        playbackController.setVideoStatus(videoStatus);
    }

    //创建播放用窗口
    public void createSurface() {
        // Does nothing if a surface already exists. The surface is inserted at index 0 so it draws
        // beneath any other children.
        if (glView == null) {
            glView = new VideoView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            glView.setLayoutParams(params);
            // The OpenGL ES 2 client version is set before the renderer is attached.
            glView.setEGLContextClientVersion(2);
            renderer = new GlRenderer(glView);
            glView.setRenderer(renderer);
            glView.setOnGestureListener(gestureListener);
            addView(glView, 0);
        }
    }

    public abstract void onDoubleTapped(NvrChannelView view);

    public abstract void onSwiped(NvrChannelView view, int direction);

    public abstract void onDevResult(NvrChannelView view, DevResult result);

    public abstract void onStreamStatus(NvrChannelView view, boolean streamStatus);

    public abstract void onSingleTapped(NvrChannelView view);

    public abstract void onDeviceChannelChanged(NvrChannelView view, int newChannel);

    /**
     * 绑定设备及通道
     *
     * @param device {@link Device}
     */
    public void bindDevice(Device device, int channel) {
        // Each call replaces the connection, registers this view as a listener and builds a new
        // player. Player callbacks that touch the UI are posted so they run on the view's thread.
        this.device = device;
        this.connection = device.getConnection();
        this.deviceChannel = channel;
        this.connection.addListener(this);

        player = new NvrStreamPlayer() {
            @Override
            public void onStreamStart() {
                videoStatus = 22;
                playbackController.setVideoStatus(videoStatus);
                post(new Runnable() {
                    @Override
                    public void run() {
                        onStreamStatus(NvrChannelView.this, true);
                    }
                });
            }

            @Override
            public void onScreenModeChanged(final int channel) {
                // The value received is the player's screen mode (0 or 1). It is stored and
                // forwarded as the new channel.
                currentChannel = channel;
                post(new Runnable() {
                    @Override
                    public void run() {
                        onDeviceChannelChanged(NvrChannelView.this, channel);
                    }
                });
            }

            @Override
            public void onRecordFrame(RecEvent event, long writeIndex, long playIndex) {
                lastActivityTime = writeIndex;
            }

            @Override
            public void onStreamInfo(int flag) {

            }


        };
        // The video and audio statuses are reset for the new stream; recordStatus is left as it
        // was.
        videoStatus = 20;
        audioStatus = 31;
    }

    @Override
    public void onDevResult(String serialNum, DevResult result) {
        // Results for other devices are ignored, as is every result after release has set the
        // connection to null.
        if (connection == null || !TextUtils.equals(connection.getDeviceId(), serialNum)) {
            return;
        }


        final DevResult.DevCmd cmd = result.getDevCmd();
        if (DevResult.DevCmd.connect == cmd) {
            // 重置标志位
            if (player != null) {
                // Clearing the flag makes the next frame on this channel fire onStreamStart again
                // after a reconnect.
                player.resetInitialized();
            }

            ((ConnectResult) result).getConnectStatus();

        } else if (DevResult.DevCmd.getDevChnNum == cmd) {


        } else if (DevResult.DevCmd.startVideo == cmd) {


        } else if (DevResult.DevCmd.stopVideo == cmd) {

        } else if (DevResult.DevCmd.getDevCapability == cmd) {
        } else if (DevResult.DevCmd.getDevTemperature == cmd) {
        }

        // Every result for this device reaches the subclass, whatever its command.
        onDevResult(this, result);
    }

    /**
     * Starts only when recording is idle (41) and the stream is playing (22); on success
     * recordStatus stays 40 until stopRecord.
     */
    public boolean startRecord(String name) {

        lastActivityTime = 0;

        // 　是否在播放状态
        if (recordStatus == 41 && videoStatus == 22) {

            recordStatus = 40;

            player.startRecord(name);
            return true;

        } else {

            return false;
        }
    }

    //销毁surface
    public void removeSurface() {
        if (glView != null) {
            removeView(glView);
        }
        glView = null;
    }

    /**
     * Saves the current picture to the file.
     */
    public boolean capture(String file) {
        // A picture is saved only while streaming; otherwise this returns false.
        if (videoStatus == 22) {

            player.capture(file);
            return true;

        } else {
            return false;
        }
    }

    /**
     * 开始直播
     */
    public void startLiveStream(int channel) {


        // Requires a prior bindDevice, which supplies the connection and the player; without a
        // connection the method does nothing.
        if (connection != null) {


            // 创建openGl surface
            createSurface();
            player.setRenderer(renderer, channel);
            player.setVoiceEnabled(true);
            player.resetInitialized();

            if (connection.isConnected()) {
                // 开启请求文件列表

                int localTime = (int) (System.currentTimeMillis() / 1000);
                // The zone is whole hours of raw offset plus 24: UTC+8 gives 32, UTC-5 gives 19,
                // and UTC+5:30 truncates to 29.
                int temZone = (TimeZone.getDefault().getRawOffset() / (1000 * 3600)) + 24;

                connection.startNvrVideo(channel, 1, temZone, player);
            } else {
                // When not connected, only a connect is requested here; the player is still
                // started below and waits for frames.
                connection.connect(0);
            }
            // 开启播放
            player.startPlayer();


        }
    }

    /**
     * 静音
     */
    public void muteAudio() {

        // Acts only when audioStatus is 30; it then sets it back to 31, the value bindDevice
        // starts with.
        if (connection != null && audioStatus == 30) {
            audioStatus = 31;
            connection.setAutoReconnect(true);
            player.stopAudio();
        }
    }

    /**
     * 开始回放设备流
     */
    public void startReplayStream(int channel) {
        // Same sequence as startLiveStream, with a different stream type passed to startNvrVideo.
        if (connection != null) {
            // 创建openGl surface
            createSurface();
            player.setRenderer(renderer, channel);
            player.setVoiceEnabled(true);
            player.resetInitialized();

            if (connection.isConnected()) {
                // 开启请求文件列表
                int localTime = (int) (System.currentTimeMillis() / 1000);
                int temZone = (TimeZone.getDefault().getRawOffset() / (1000 * 3600)) + 24;
                connection.startNvrVideo(channel, 4, temZone, player);

            } else {
                connection.connect(0);
            }
            // 开启播放
            player.startPlayer();

        }

    }

    /**
     * 重新连接进行播放
     */
    public void retryChannel(int channel) {
        // Only stops the channel; PlayController.onRetry restarts playback one second later.
        this.stopChannel(channel);
    }

    /**
     * 停止录像
     */
    public boolean stopRecord() {

        // Stops only when recordStatus is 40, which startRecord set; it then returns to 41.
        lastActivityTime = 0;

        /*录像状态 */
        if (recordStatus == 40) {
            /* 停止录制， */
            player.stopRecord();
            recordStatus = 41;
            return true;

        } else {
            return false;
        }
    }

    /**
     * Teardown order: keep-alive stops first, then the listener is removed so no results arrive
     * mid-teardown, then recording, stream listener, audio and surface are released. The
     * connection is set to null last, which turns the start methods and onDevResult into no-ops.
     */
    public void release(int channel) {

        keepAliveActive = false;
        handler.removeMessages(keepAliveMessage);

        // 停止监听
        if (connection != null) {
            connection.removeListener(this);

            // 停止录制
            stopRecord();

            // 清除
            connection.removeStreamListener(player);

            // 静音
            muteAudio();

            // 销毁录音器
            if (player != null) {
                player.releaseAudio();
            }

            // 销毁录像器
            if (recorder != null) {
                recorder.release();
            }

            // 销毁surface
            removeSurface();

            // 置空对象
            device = null;
            connection = null;
        }


    }

    /**
     * Saves the channel's picture as its cover and stops its stream.
     */
    public void stopChannel(int channel) {

        // A cover picture is taken only while streaming (22). Its name joins the user name, or
        // "defaultuser", with the device id followed by the channel number, so id "A" and channel
        // 2 give "A2". The player is stopped even when the connection is down.
        if (connection != null) {
            if (videoStatus == 22) {
                UserInfo userInfo = UlifeplusApp.instance.userInfo;
                final String file = FileUtils.getCapturePath(
                        userInfo == null ? "defaultuser" : userInfo.userName, connection.getDeviceId() + channel);

                capture(file);
            }

            if (connection.isConnected()) {
                connection.stopNvrVideo(channel, player);
            }

            // 关闭当前播放
            player.stopPlayer();


        }


    }

    public int getAudioStatus() {
        return audioStatus;
    }

    public Device getDevice() {
        return device;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public int getTalkStatus() {
        return talkStatus;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * Forces glView's layout params to the spec sizes, keeping the previous width or height
     * whenever a spec size is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (glView != null) {
            RelativeLayout.LayoutParams params = (LayoutParams) glView.getLayoutParams();

            if (width > 0) {
                params.width = width;
            }

            if (height > 0) {
                params.height = height;
            }

            glView.setLayoutParams(params);
        }
    }

    /**
     * Requests stream quality 1 only when switching to 10 (four-screen) while bound and streaming.
     */
    public void setScreenType(int type) {
        screenType = type;
        if (device != null && 22 == videoStatus) {
            if (type == 10) {
                setStreamQuality(1);
            }
        }
    }

    public void setStreamQuality(int streamType) {
        if (connection != null) {
        }
    }
}
