package com.zaldefen.ulifeplus.data;

import android.app.Activity;
import android.content.Intent;

import com.obravia.platform.api.PlatformApi;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.constant.StatusConstants;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.LoginTask;
import com.obravia.platform.api.task.NotifyDeviceStatusResponse;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's front end of the platform server: the presenters' requests go to PlatformApi, and its
 * results come back to every registered callback on the main thread.
 */
public class PlatformModule implements ResultListener {

    /**
     * Set once the server addresses have arrived; logins wait for them.
     */
    public static boolean bsAddressReady;

    /**
     * State of the sign-in on the platform server (StatusConstants none, success, failure); the
     * message settings keep push switches on the server unless it is none.
     */
    public static int platformType = StatusConstants.none;

    private static PlatformModule instance;
    private final PlatformApi api = PlatformApi.getInstance();
    private final CopyOnWriteArrayList<ResultListener> callbacks = new CopyOnWriteArrayList<>();
    private String userName;
    private String password;

    private PlatformModule() {
        api.addListener(this);
    }

    public static synchronized PlatformModule getInstance() {
        if (instance == null) {
            instance = new PlatformModule();
        }
        return instance;
    }

    public void addCallback(ResultListener callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ResultListener callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onResult(ApiResponse response) {
        if (response.getApiMethod() == ApiResponse.ApiMethod.appGetBSAddress) {
            bsAddressReady = response.getCode() == 0;
        }
        if (response.getApiMethod() == ApiResponse.ApiMethod.login) {
            platformType = response.getCode() == 0 ? StatusConstants.success : StatusConstants.failure;
        }
        if (response.getApiMethod() == ApiResponse.ApiMethod.login && response.getCode() == 0) {
            UserInfo user = new UserInfo();
            user.userName = userName;
            user.psw = password;
            user.isLogin = true;
            UlifeplusApp.instance.userInfo = user;
            PrefUtils.put(PrefUtils.PrefKey.TOKEN, ((LoginTask) response).userToken);
            // The server's pushes come over the long connection; once it is up the account
            // registers for them.
            api.connectNet(3);
        }
        if (response.getApiMethod() == ApiResponse.ApiMethod.netConnect && response.getCode() == 0
                && UlifeplusApp.instance.userInfo != null) {
            api.registPush(PrefUtils.get(PrefUtils.PrefKey.TOKEN, ""), userName, android.os.Build.MODEL, "", "", "android");
        }
        if (response.getApiMethod() == ApiResponse.ApiMethod.NotifyDeviceStatus) {
            // The cached device takes the pushed state before any screen hears of the notice.
            NotifyDeviceStatusResponse notice = (NotifyDeviceStatusResponse) response;
            Device device = DeviceManager.getInstance().findDeviceById(notice.getDeviceId());
            if (device != null) {
                device.setPlatDevOnline(notice.isOnline());
            }
        }
        for (ResultListener callback : callbacks) {
            callback.onResult(response);
        }
    }

    /**
     * Asks the bootstrap server for the account and upgrade servers.
     */
    public boolean appGetBSAddress() {
        return api.getBsAddress("", "");
    }

    /**
     * Asks the account server for the signed-in account's devices.
     */
    public boolean getDeviceList() {
        return api.getDeviceList(userName);
    }

    /**
     * Asks the upgrade server for the newest version of the app with this package name.
     */
    public boolean checkAppVersion(String clientVersion, String packageName) {
        return api.checkAppVersion(clientVersion, packageName);
    }

    /**
     * Asks the server whether it pushes this device's alarms to the signed-in account.
     */
    public boolean getDevPushStatus(String deviceId) {
        return api.getDevPushStatus(userName, deviceId, "", "0");
    }

    /**
     * Turns the server's alarm push of this device to the signed-in account on or off.
     */
    public boolean setDevPushStatus(String deviceId, boolean enabled) {
        return api.setDevPushStatus(userName, deviceId, "", "0", new String[]{"alarm"}, new boolean[]{enabled});
    }

    /**
     * Takes the device off the signed-in account: the owner (isOwn) unbinds it, a shared user
     * drops it.
     */
    public boolean unbindSmartDevice(String deviceId, boolean isOwn) {
        return api.unbindSmartDevice(userName, deviceId, isOwn);
    }

    /**
     * Renames the device on the server; the result comes as modifyDeviceAttr.
     */
    public boolean setDeviceName(String deviceId, String name) {
        return api.modifyDeviceAttr(deviceId, userName, name, "");
    }

    /**
     * Asks the upgrade server for newer firmware of the device, given its version parts and
     * hardware version.
     */
    public boolean queryNewerVersion(String deviceId, String environmentVersion, String channelName,
                                     String appVersion, String deviceVersion, String deviceType) {
        return api.queryNewerVersion(deviceId, environmentVersion, channelName, appVersion, deviceVersion, deviceType);
    }

    public boolean login(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return api.login(userName, password, "", false);
    }

    /**
     * Asks for a verification code for a phone (userType 3) or e-mail (2) account; codeType 1 is
     * for signing up, 2 for a forgotten password.
     */
    public boolean getVerifyCode(int userType, String account, int codeType) {
        return api.getVerifyCode(codeType, account, 0, userType, "");
    }

    /**
     * Creates an account (userType as in getVerifyCode) with the code sent to it.
     */
    public boolean register(int userType, String account, String password, String phone, String email, String verifyCode) {
        return api.regist(userType, 0, account, password, email, "", phone, "", verifyCode, false);
    }

    public boolean modifyPasswordByVerify(int userType, String account, String password, String verifyCode) {
        return api.modifyPasswordByVerify(userType, account, password, verifyCode, false);
    }

    public boolean modifyUserPassword(String userName, String oldPassword, String newPassword) {
        return api.modifyUserPassword(userName, oldPassword, newPassword, false);
    }

    /**
     * Ends the session: push unregistered, user cleared. Leaving by back (exit) keeps auto-login;
     * a logout from the menu stops it and starts the app afresh, so that the login screen opens.
     */
    public void logout(Activity activity, boolean exit) {
        UserInfo user = UlifeplusApp.instance.userInfo;
        if (user != null) {
            api.unRegistPush(user.userName, PrefUtils.get(PrefUtils.PrefKey.TOKEN, ""), "", "");
        }
        UlifeplusApp.instance.userInfo = null;
        if (!exit) {
            PrefUtils.put(PrefUtils.PrefKey.REMEMBER, false);
            PrefUtils.put(PrefUtils.PrefKey.LOGGED_OUT, true);
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
