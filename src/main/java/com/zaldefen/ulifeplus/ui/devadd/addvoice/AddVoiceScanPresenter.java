/*
 * Plays the stored Wi-Fi SSID and password as tones and listens through a recognizer for a decoded
 * reply. A reply of type 3 whose uid equals the stored device uid stops the scan and asks
 * pushManager to bind the device. onResult then passes the bind outcome to the view. init must run
 * before startScan, because it builds the player and the recognizer on one shared frequency table.
 * The scanning flag guards start and stop, and the presenter is itself the timeout Runnable that
 * stopScan removes from handler.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.LanScanHelper;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import welmelor.zaldefen.com.loglib.LogUtil;
import voice.SSIDWiFiInfo;
import voice.WiFiInfo;
import voice.decoder.DataDecoder;
import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

/**
 * Presenter for adding a device by sound wave. It plays the Wi-Fi SSID and password as tones and
 * listens for the device to answer with its uid. It is also the Runnable posted on handler as the
 * scan timeout.
 */
public class AddVoiceScanPresenter extends BasePresenter<AddVoiceContract.AddVoiceView> implements LanScanHelper.ScanListener, AddVoiceContract.AddVoicePresenter, Runnable, VoiceRecognizerListener {
    /**
     * Delay passed to handler.postDelayed in startScan, which is 120000 ms. stopScan cancels it if
     * the scan ends sooner.
     */
    final int timeoutMillis = 2 * 60 * 1000;    //扫描超时：2min
    ToneGenerator toneGenerator;
    Handler handler = new Handler();
    VoicePlayer voicePlayer;//声波
    VoiceRecognizer voiceRecognizer;
    /**
     * True from startScan until stopScan, so a repeated start or stop call does nothing.
     */
    boolean scanning;

    public void init() {
        LogUtil.printDebug("scan", AddDeviceInfo.getInfo().toString());
        toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 100);
        setVolume();

        //设置频点
        int[] freqs = new int[19];
        // Frequencies step up by 150 from voiceHZ. With voiceHZ 4000 the table runs 4000, 4150 and
        // on up to 4000 + 18 * 150 = 6700.
        int hzStart = AddDeviceInfo.getInfo().voiceHZ;
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = hzStart + i * 150;
        }
        //初始化声波播放
        voicePlayer = new VoicePlayer();
        voicePlayer.setFreqs(freqs);

        // 监听声波结果
        this.voiceRecognizer = new VoiceRecognizer(44100);
        voiceRecognizer.setFreqs(freqs);
        voiceRecognizer.setListener(this);
    }


    /**
     * 绑定结果
     */
    @Override
    public void onResult(ApiResponse taskResponse) {
        // Only bindSmartDevice responses are handled, but hideLoading runs for every response.
        // Code 0 is success, and any other code is shown through ErrorMessages and reported as a
        // failed bind.
        ApiResponse.ApiMethod apiMethod = taskResponse.getApiMethod();
        int errorCode = taskResponse.getCode();
        hideLoading();
        if (ApiResponse.ApiMethod.bindSmartDevice == apiMethod) {
            if (errorCode == 0) {
                showToast(activity.getString(R.string.bind_dev_success));
                view.showBindResult(true);
            } else {
                showToast(ErrorMessages.getErrorMessage(errorCode));
                view.showBindResult(false);
            }
        }
    }

    @Override
    public void onDevResult(String deviceUUID, DevResult result) {

    }

    /**
     * 扫描到uid
     */
    @Override
    public void onScanResult(boolean result, String errorMessage, String uid, int allType) {
        // onRecognizeEnd passes result true only when the decoded uid matches the stored devUid.
        // On false nothing happens, and scanning and the timeout keep running. From that caller,
        // errorMessage holds the decoded uid and uid holds the stored devUid, which is the one
        // bound.
        if (result) {
            // Stopping first removes the pending timeout, so onScanTimeout cannot reset the view
            // after a match.
            stopScan();
            view.showScanStopped();
            String deviceName = AddDeviceInfo.getInfo().devName;
            int devType = AddDeviceInfo.getInfo().devType;
            pushManager.bindSmartDevice(uid, true, deviceName, devType);
        }
    }

    /**
     * 设置音量
     */
    public void setVolume() {
        // This only sets the music stream to 80% of its maximum, truncated. A
        // maximum of 15 gives 12.
        AudioManager am = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE));
        am.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) (am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.8), 0);
    }

    /**
     * 开始扫描
     */
    public void startScan() {
        // Calls made while a scan runs are ignored, so the timeout is never posted twice.
        if (!scanning) {
            scanning = true;

            // 2分钟超时
            handler.postDelayed(this, timeoutMillis);
            view.showScanning();

            // The recognizer is started before the player, so listening is already on while the
            // credentials play.
            String ssid = AddDeviceInfo.getInfo().ssid;
            String psw = AddDeviceInfo.getInfo().wifiPsw;
            LogUtil.printDebug("scan", "startScan::ssid=" + ssid);

            // to scan
            voiceRecognizer.start();
            // to play notice
            voicePlayer.play(DataEncoder.encodeSSIDWiFi(ssid, psw), 2, 1000);
        }
    }

    /**
     * Reached only through run when the timeout fires. The view goes back to its starting state.
     */
    @Override
    public void onScanTimeout() {
        // 扫描超时
        stopScan();
        view.showScanStarting();
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        // removeCallbacks(this) cancels the pending timeout, so stopping before two minutes
        // prevents onScanTimeout.
        if (scanning) {
            LogUtil.printDebug("scan", "stopScan");
            voiceRecognizer.stop();
            handler.removeCallbacks(this);
            scanning = false;
        }

    }

    public void release() {

    }

    @Override
    public void onRecognizeEnd(final float confidence, final int status, final String data) {
        // handler is bound to the looper of the thread that built the presenter, so decoding and
        // binding run there and not on the recognizer's callback thread.
        handler.post(new Runnable() {

            @Override
            public void run() {
                LogUtil.printDebug("scan", "onRecognizeEnd::" + confidence + "," + status + "," + data);
                // Only status 0 is decoded. Other statuses are just logged.
                if (status == 0) {
                    String showData;
                    // getBytes uses the platform default charset to turn the recognized text into
                    // the bytes the decoder reads.
                    byte[] bytes = data.getBytes();
                    final int type = DataDecoder.decodeInfoType(bytes);

                    // Only type 3 carries a uid and can lead to binding. Types 1 and 0 are decoded
                    // just for the log line.
                    if (type == 3) {
                        // 检查uid是否正确
                        String uid = DataDecoder.decodeString(status, bytes);
                        // TextUtils.equals is also true when both values are null. A different uid
                        // gives result false, which onScanResult ignores.
                        boolean result = TextUtils.equals(uid, AddDeviceInfo.getInfo().devUid);
                        showData = uid;
                        onScanResult(result, uid, AddDeviceInfo.getInfo().devUid, 1);
                    } else if (type == 1) {
                        SSIDWiFiInfo ssidWiFi = DataDecoder.decodeSSIDWiFi(status, bytes);
                        showData = "ssid:" + ssidWiFi.ssid;
                    } else if (type == 0) {
                        WiFiInfo wifi = DataDecoder.decodeWiFi(status, bytes);
                        showData = "mac:" + wifi.mac;
                    } else {
                        showData = "unknow data";
                    }
                    LogUtil.printDebug("scan", "onRecognizeEnd Status_Success::" + showData);
                }
            }
        });
    }

    @Override
    public void onRecognizeStart(float confidence) {
        LogUtil.printDebug("scan", "onRecognizeStart::" + confidence);
    }


    /**
     * Runs on handler's thread once timeoutMillis has passed after startScan posted it.
     */
    @Override
    public void run() {
        //扫描超时
        onScanTimeout();
    }
}
