package com.zaldefen.ulifeplus.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.obravia.platform.api.PlatformApi;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.constant.StatusConstants;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.LoginTask;
import com.obravia.platform.api.task.NotifyDeviceStatusResponse;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.cloud.service.AlarmVideoEventListTask;
import com.zaldefen.ulifeplus.data.cloud.service.CloudSetMenuInfoTask;
import com.zaldefen.ulifeplus.data.cloud.service.CloudStreamUrlListTask;
import com.zaldefen.ulifeplus.data.cloud.service.FreePlanTask;
import com.zaldefen.ulifeplus.data.cloud.service.OssInfoTask;
import com.zaldefen.ulifeplus.data.cloud.service.PaymentFreeTask;
import com.zaldefen.ulifeplus.data.cloud.service.PlanListTask;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ExecutorManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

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
     * Asks whether the device is bound already (checkDevcieBindStatus: 0 not bound, 1 bound by the
     * signed-in account, 2 shared with it, 3 bound by another account).
     */
    public boolean checkDeviceBindStatus(String deviceId) {
        return api.checkDeviceBindStatus(deviceId, "");
    }

    /**
     * Binds the device to the signed-in account: as its owner (smartBind), or as a user the owner
     * shared it with; the result comes as bindSmartDevice.
     */
    public boolean bindSmartDevice(String deviceId, boolean smartBind, String name, int deviceType) {
        return api.bindSmartDevice(userName, deviceId, smartBind, name, deviceType, "", "", "");
    }

    /**
     * Takes a reset device off every account that has it; the result comes as forceUnbindDevice.
     */
    public boolean forceUnbindDevice(String deviceId) {
        return api.forceUnbindDevice(deviceId);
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
        // The next account opens its own message store.
        DataModule.releaseModule();
        if (!exit) {
            PrefUtils.put(PrefUtils.PrefKey.REMEMBER, false);
            PrefUtils.put(PrefUtils.PrefKey.LOGGED_OUT, true);
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }

    /**
     * Asks the cloud server for the device's cloud plan; the reply comes as getCloudSetMenuInfo
     * with the tag as its menu type (1200 expired, 1204 never bought).
     */
    public void requestCloudSetMenu(final String deviceId, final String tag) {
        requestCloud("cloud/setmenu", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new CloudSetMenuInfoTask(status, body, tag);
            }
        }, "deviceId", deviceId);
    }

    /**
     * Asks the cloud server for the device's object-storage credentials (getCloudOssInfo).
     */
    public void registerConnectivity(String deviceId) {
        requestCloud("cloud/oss", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new OssInfoTask(status, body);
            }
        }, "deviceId", deviceId);
    }

    /**
     * Asks for the stored clips of the device from startTime to endTime (an endTime before
     * startTime asks for that many clips); type 0 seek, 1 play, 2 cut comes back with the
     * getCloudStreamUrlList reply.
     */
    public void requestStreamUrlList(String deviceId, final int type, final long startTime, final long endTime) {
        requestCloud("cloud/streams", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new CloudStreamUrlListTask(status, body, type, startTime, endTime);
            }
        }, "deviceId", deviceId, "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime));
    }

    /**
     * Asks for the events of the device from startTime on, to be added to those shown
     * (getCloudAlarmVideoListByTime).
     */
    public void requestAlarmVideoList(String deviceId, long startTime, long endTime) {
        requestCloud("cloud/events", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new AlarmVideoEventListTask(ApiResponse.ApiMethod.getCloudAlarmVideoListByTime, status, body);
            }
        }, "deviceId", deviceId, "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime));
    }

    /**
     * Asks for all events of the device in a day (getAllCloudAlarmVideoList).
     */
    public void requestCloudVideoList(String deviceId, long startTime, long endTime) {
        requestCloud("cloud/events", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new AlarmVideoEventListTask(ApiResponse.ApiMethod.getAllCloudAlarmVideoList, status, body);
            }
        }, "deviceId", deviceId, "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime));
    }

    /**
     * Asks the cloud server for the plans on sale (getPlan).
     */
    public void queryCloudPlans() {
        requestCloud("cloud/plans", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new PlanListTask(status, body);
            }
        });
    }

    /**
     * Asks for the free plan the device may still try (freePlan; no data once it had its trial).
     */
    public void queryCloudFreePlan(String deviceId) {
        requestCloud("cloud/freeplan", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new FreePlanTask(status, body);
            }
        }, "deviceId", deviceId);
    }

    /**
     * Settles the free order that activateFreeTrial created, which starts the plan (paymentFree).
     */
    public void queryCloudStatus(String orderNo) {
        requestCloud("cloud/payfree", new CloudReply() {
            @Override
            public ApiResponse parse(int status, String body) {
                return new PaymentFreeTask(status, body);
            }
        }, "orderNo", orderNo);
    }

    interface CloudReply {
        /**
         * The task that reads the body; status is the HTTP status (0 when the server was not
         * reached).
         */
        ApiResponse parse(int status, String body);
    }

    /**
     * GET of path on the cloud server named by R.string.cloud_base_url, with the signed-in
     * account's token and the name/value pairs as the query, on a pool thread; the parsed reply
     * goes to the callbacks on the main thread.
     */
    void requestCloud(String path, final CloudReply reply, String... query) {
        Uri.Builder uri = Uri.parse(UlifeplusApp.instance.getString(R.string.cloud_base_url) + path).buildUpon()
                .appendQueryParameter("token", PrefUtils.get(PrefUtils.PrefKey.TOKEN, ""));
        for (int i = 0; i + 1 < query.length; i += 2) {
            uri.appendQueryParameter(query[i], query[i + 1]);
        }
        final String url = uri.build().toString();
        ExecutorManager.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                String body = "";
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10 * 1000);
                    connection.setReadTimeout(10 * 1000);
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    if (in != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        in.close();
                        body = out.toString("UTF-8");
                    }
                } catch (IOException e) {
                    status = 0;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                final ApiResponse response = reply.parse(status, body);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(response);
                    }
                });
            }
        });
    }
}
