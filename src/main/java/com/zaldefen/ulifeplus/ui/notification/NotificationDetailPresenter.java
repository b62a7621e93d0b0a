/*
 * Presents one push message and raises a timed local alarm for it. showPushMessage formats and
 * shows the text, then shows the picture once the user is signed in and the device is found. A
 * signed-out user starts an asynchronous chain through onResult: appGetBSAddress, then autoLogin
 * and login, then getDeviceList, then handleMessage. handleAlarm acquires a wake lock, disables
 * the keyguard and vibrates, and run or releaseAlarm frees them. pushMessage and messageDeviceId
 * are shared between these steps; messageDeviceId is non-null only after the device was found, and
 * openDevice relies on it.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.app.KeyguardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import com.obravia.platform.api.bean.DeviceItem;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.DeviceListResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.AlarmTextUtils;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.CryptoUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.ui.nvr.NvrFourActivityCM;
import com.zaldefen.ulifeplus.ui.play.PlayActivityCM;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class NotificationDetailPresenter extends BasePresenter<NotificationContract.View> implements NotificationContract.Presenter, Runnable{

    /**
     * The Handler binds to the looper of the thread that builds the presenter. It is used to post
     * this presenter as a Runnable for the 10-second alarm timeout.
     */
    Handler handler = new Handler();
    PowerManager.WakeLock wakeLock;
    KeyguardManager.KeyguardLock keyguardLock;
    Vibrator vibrator;
    private PushMessage pushMessage;
    private String messageDeviceId;

    // For show type 11 with alarm type 22: wakes the screen, disables the keyguard and vibrates;
    // run() releases all of it after 10 seconds.
    private void handleAlarm(int showType, int alarmType) {
        // Removing the pending callback first means a new message restarts the 10-second window
        // instead of stacking a second timeout.
        this.handler.removeCallbacks(this);
        if (22 == alarmType && 11 == showType) {
            if (this.keyguardLock == null) {
                this.wakeLock = ((PowerManager) this.activity.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
                                "bright");
            }
            // The isHeld check avoids a second acquire. Android wake locks are reference counted
            // by default, so a double acquire would need two releases.
            if (!this.wakeLock.isHeld()) {
                this.wakeLock.acquire();
            }

            if (this.keyguardLock == null) {
                this.keyguardLock = ((KeyguardManager) this.activity.getSystemService(Context.KEYGUARD_SERVICE))
                        .newKeyguardLock("unLock");
            }
            this.keyguardLock.disableKeyguard();

            // With repeat index 0 the pattern loops from its start: 1 s off, 1 s on, 1 s off, 1 s
            // on. It keeps going until releaseAlarm calls cancel.
            final long[] vibratePattern = new long[]{1000, 1000, 1000, 1000};
            if (this.vibrator == null) {
                this.vibrator = ((Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE));
                this.vibrator.vibrate(vibratePattern, 0);
            } else if (!this.vibrator.hasVibrator()) {
                this.vibrator.vibrate(vibratePattern, 0);
            }
            this.handler.postDelayed(this, 10000L);

        } else {
            // Any other show type and alarm type pair drops whatever alarm is still active.
            this.releaseAlarm();
        }
    }

    private void handleMessage(PushMessage pushmessage) {
        LogUtil.printDebug("NotificationDetailPresenter", "checkDeviceIsExist >>> dismissLoading");
        showScanning();
        // Reached both directly and after the device list reloads. The message is stored as read
        // only when its uid matches a known device; otherwise it is deleted and a toast names it.
        if (this.isDeviceExist(pushmessage.uid)) {
            pushmessage.isRead = true;
            DataModule.getInstance().insertMessage(pushmessage, false);
            this.messageDeviceId = pushmessage.uid;
            Device device = DeviceManager.getInstance().findDeviceById(pushmessage.uid);
            if (device.deviceType == 2) {
                // For device type 2 the capture path uses the uid with "0" appended; for example,
                // uid "ABC" gives "ABC0". Type 3 uses the plain uid.
                this.view.loadPicture(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid + "0"));
            } else if (device.deviceType == 3) {
                this.view.loadPicture(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, device.deviceUid));
            } else if (pushmessage.url == null) {
                // Other device types with no url show the local capture file for the device
                // through a file URI. A message with a url loads it through Glide.
                this.view.showPicture(Uri.fromFile(new File(FileUtils.getCapturePath(UlifeplusApp.instance.userInfo.userName, this.messageDeviceId))));
            } else {
                this.view.loadPicture(pushmessage.url);
            }

        } else {
            DataModule.getInstance().deleteMessage(pushmessage);
            this.showToast(this.activity.getString(R.string.this_device_is_not_detected) + pushmessage.name);
        }
    }

    public void showPushMessage(int showType, PushMessage pushMessage) {
        // Both fields are cleared first, so a null message, or a device not found yet, leaves
        // openDevice with no device id from an earlier message.
        this.pushMessage = null;
        this.messageDeviceId = null;
        if (pushMessage != null) {
            showScanStarting();
            this.pushMessage = pushMessage;
            String alarmType = AlarmTextUtils.getAlarmTypeText(this.activity, pushMessage.alarmType);
            // tsDisplay is taken as milliseconds since the epoch and formatted in the device's
            // default time zone; for example, 0 in UTC gives "1970-01-01 00:00:00".
            String messageTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pushMessage.tsDisplay));
            Device device = DeviceManager.getInstance().findDeviceById(pushMessage.uid);
            // Prefers the locally known device name and falls back to the name carried in the
            // message.
            String messageName = device == null ? pushMessage.name : device.deviceName;
            String messageFrom = this.activity.getString(R.string.come_from) + messageName;
            this.view.showMessageInfo(alarmType, messageTime, messageFrom);

            // When the user is offline, handleMessage runs later from onResult after the device
            // list loads. The alarm below starts either way.
            if (this.checkUserIsOnline())
                handleMessage(pushMessage);
        }
        if (pushMessage != null) {
            this.handleAlarm(showType, pushMessage.alarmType);
        }
    }

    @Override
    public void onResult(ApiResponse response) {
        ApiResponse.ApiMethod apiMethod = response.getApiMethod();
        int code = response.getCode();

        if (ApiResponse.ApiMethod.appGetBSAddress == apiMethod) {
            if (code == 0) {
                // Address lookup succeeded, so sign in with the stored credentials.
                autoLogin();
                return;
            }
            showScanning();
            showToast(ErrorMessages.getErrorMessage(code));
            // Without an address the chain cannot go on, so the screen closes.
            this.activity.finish();
            return;
        }

        if (ApiResponse.ApiMethod.login == apiMethod) {
            if (code == 0) {
                pushManager.getDeviceList();
                return;
            }
            showScanning();
            showToast(ErrorMessages.getErrorMessage(code));
            // A failed login sends the user to the login screen and closes this one.
            this.startActivityAndFinish(LoginActivityCM.class);
            return;
        }

        if (ApiResponse.ApiMethod.getDeviceList == apiMethod) {
            if (code == 0) {
                List<DeviceItem> list = ((DeviceListResponse) response).getDevices();
                // Refreshes the shared device list before handleMessage, because isDeviceExist and
                // findDeviceById read that list.
                DeviceManager.getInstance().updateDevices(AppUtils.toDevices(list));
                handleMessage(this.pushMessage);
                return;
            }
            showScanning();
            this.showToast(ErrorMessages.getErrorMessage(code));
            // A failed device list load only shows a toast; the picture stays unloaded and
            // messageDeviceId stays null.
            return;
        }
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    /**
     * Returns false and starts the asynchronous address lookup when no user info is loaded. The
     * caller learns the outcome only through onResult.
     */
    public boolean checkUserIsOnline() {
        boolean online = true;
        if (UlifeplusApp.instance.userInfo == null) {
            online = false;
            LogUtil.printDebug("NotificationDetailPresenter", "checkUserIsOnline >>> appGetBSAddress");
            this.pushManager.appGetBSAddress();
        } else {
            LogUtil.printDebug("NotificationDetailPresenter", "UlifeplusApp.instance.userInfo !=NULL");
        }
        return online;
    }

    /**
     * Scans the device list for an exact uid match. A null or empty list gives false; deviceId
     * must be non-null once the list has entries.
     */
    public boolean isDeviceExist(String deviceId) {
        LogUtil.printDebug("NotificationDetailPresenter", "checkDeviceIsExist >>> deviceId=" + deviceId);
        List<Device> deviceList = DeviceManager.getInstance().getDevices();
        if ((deviceList != null) && (deviceList.size() > 0))
            for (Device device : deviceList) {
                LogUtil.printDebug("NotificationDetailPresenter", "checkDeviceIsExist >>> device=" + device.toString());
                if (deviceId.equals(device.deviceUid))
                    return true;
            }
        return false;
    }

    /**
     * Each resource is released in its own try, so a failure on one does not skip the others. A
     * field is nulled only after its release succeeds, so a later call tries again.
     */
    public void releaseAlarm() {
        if (this.keyguardLock != null) {
            try {
                this.keyguardLock.reenableKeyguard();
                this.keyguardLock = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.wakeLock != null) {
            try {
                this.wakeLock.release();
                this.wakeLock = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (this.vibrator != null) {
            try {
                this.vibrator.cancel();
                this.vibrator = null;
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }

    public void openDevice() {
        // messageDeviceId is set only when handleMessage found the device.
        if (TextUtils.isEmpty(this.messageDeviceId)) {
            this.showToast(this.activity.getString(R.string.this_device_is_not_detected) + this.pushMessage.name);
        } else {
            List<Device> deviceList = DeviceManager.getInstance().getDevices();
            Device device = DeviceManager.getInstance().findDeviceById(this.messageDeviceId);
            // Device type 2 opens the four-view screen and type 3 the VR player; any other type
            // opens the standard player by id. The screen then closes.
            if (device.deviceType == 2) {
                NvrFourActivityCM.start(this.activity,device.deviceUid, device.deviceName);
            } else if (device.deviceType == 3) {
                VrPlayActivityCM.start(this.activity,device.deviceUid, device.deviceName,1);
            } else {
                PlayActivityCM.start(this.activity, this.messageDeviceId);
            }
            activity.finish();
        }
    }

    public void autoLogin() {

        String encryptedUserName = PrefUtils.get(PrefUtils.PrefKey.USERNAME, "");
        String encryptedPassword = PrefUtils.get(PrefUtils.PrefKey.PASSWORD, "");
        String saveTime = PrefUtils.get(PrefUtils.PrefKey.TIMESTAMP, "");
        // LOGGED_OUT defaults to true, so a missing flag counts as logged out and sends the user
        // to the login screen.
        boolean loggedOut = PrefUtils.get(PrefUtils.PrefKey.LOGGED_OUT, true);
        if ((loggedOut) || (TextUtils.isEmpty(encryptedUserName)) || (TextUtils.isEmpty(encryptedPassword)) || (TextUtils.isEmpty(saveTime))) {
            this.startActivityAndFinish(LoginActivityCM.class);
            return;
        }
        // TIMESTAMP must parse as a long or this throws; the derived key decrypts both name and
        // password.
        String key = CryptoUtils.deriveKey(Long.parseLong(saveTime));
        String userName = CryptoUtils.decrypt(encryptedUserName, key);
        String psw = CryptoUtils.decrypt(encryptedPassword, key);
        // The result comes back through onResult as the login method.
        pushManager.login(userName, psw);
    }

    @Override
    public void run() {
        // Runs 10 seconds after handleAlarm posts it and releases the alarm resources.
        this.releaseAlarm();
        if (activity != null && !activity.isFinishing()) {
            return;
        }
    }
}
