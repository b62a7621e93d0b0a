/*
 * Drives the main device screen by asking the push manager for the device list. Its result
 * callbacks refresh the shared DeviceManager, push sorted lists to the view and connect
 * platform-online devices. Device callbacks then chain the connect, channel-count and
 * channel-create steps, reconnecting on the main thread when a step does not succeed. Connectivity
 * changes mark devices offline or refetch the list, with this object's run() posted as a delayed
 * poll that detach cancels. It also checks for a newer app version, fetching the APK's MD5 on a
 * pooled thread before opening the update screen, and handles the double-press back exit.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obravia.platform.api.bean.AppVersion;
import com.obravia.platform.api.bean.VersionInfo;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.api.task.DeviceListResponse;
import com.obravia.platform.api.task.JsonUtil;
import com.obravia.platform.api.task.NewerVersionResponse;
import com.obravia.platform.api.task.UnbindResponse;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetDevChnNumResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.NetworkUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.manager.ExecutorManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.update.UpdateActivity;
import welmelor.zaldefen.com.loglib.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public class MainPresenter extends BasePresenter<MainContract.MainView> implements MainContract.MainPresenterContract, Runnable {
    /**
     * Static main-looper handler used to run reconnect steps on the main thread, whatever thread
     * delivered the callback.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Time of the last back press that only showed the exit tip. It starts at 0, so the first
     * press always shows the tip.
     */
    long        lastBackTime    = 0;
    /**
     * Starts true, so the first connectivity callback is only recorded and not acted on; every
     * later callback sees false.
     */
    boolean     netStateReported = true;
    boolean     pollIdle        = true;
    /**
     * Schedules this presenter's own run() as a delayed device-list poll; removeCallbacks(this) on
     * it cancels a pending poll.
     */
    Handler     pollHandler     = new Handler(Looper.getMainLooper());
    final int   pollIntervalMs  = 5000;

    /**
     * Try to get MD5 of updating APK
     * @param url apk url
     * @return md5
     */
    private String fetchMd5(String url) {
        // Opens a GET to the APK URL only to read its Content-MD5 header, upper-cased. A missing
        // header or any connection error both return an empty string, and the caller then does not
        // start the update screen. This is network I/O, so it must run off the main thread.
        try {
            URL httpUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            String md5 = connection.getHeaderField("Content-MD5");
            if (TextUtils.isEmpty(md5)) {
                md5 = "";
            } else {
                md5 = md5.toUpperCase();
            }
            connection.disconnect();
            return md5;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only sends the request; the list arrives later through onResult with method getDeviceList.
     */
    public void loadDeviceList() {
        pushManager.getDeviceList();
    }

    /**
     * call back
     */
    @Override
    public void onResult(ApiResponse result) {
        // The version-query check stands alone, while the remaining methods form one if-else
        // chain. Most success paths are gated on code 0.
        final ApiResponse.ApiMethod method = result.getApiMethod();
        int errorCode = result.getCode();
        if ((ApiResponse.ApiMethod.queryNewerVersion) == method && result.getCode() == 0) {
            VersionInfo versionInfo = ((NewerVersionResponse) result).getVersionInfo();
            view.hideLoading();
            /**检查是否要更新***/
            LogUtil.printError("rroe", " 检查是否要更新versionInfo.hasNewer===" + versionInfo.hasNewer);
        }

        // After a successful unbind, the device is removed from the shared manager and the
        // remaining list is sorted in place before the view redraws it.
        if (ApiResponse.ApiMethod.unbindSmartDevice == method && 0 == errorCode) {
            String deviceId = ((UnbindResponse) result).getDeviceId();
            Device device = DeviceManager.getInstance().findDeviceById(deviceId);
            DeviceManager.getInstance().removeDevice(device);

            List<Device> devices = DeviceManager.getInstance().getDevices();
            Collections.sort(devices);
            ((MainContract.MainView) view).showDevices(devices);
        } else if (ApiResponse.ApiMethod.getDeviceList == method) {
            if (0 == errorCode) {/*获取设备列表成功*/

                List<Device> deviceList = DeviceManager.getInstance().getDevices();
                // The manager's store is replaced with the converted server list, and then each
                // platform-online device is connected. deviceType 2 devices first get this
                // presenter as a listener, so their connect and channel results reach onDevResult.
                DeviceManager.getInstance().updateDevices(AppUtils.toDevices(((DeviceListResponse) result).getDevices()));
                ((MainContract.MainView) view).showDevices(deviceList);
                for (final Device device : deviceList) {
					/*平台在线的设备*/
                    if (device.isPlatDevOnline()) {
                        if (device.deviceType == 2) {
                            device.getConnection().addListener(this);
                            // For deviceType 2, the reset to offline with createChn 0 and the
                            // connect(0) call are posted to the main thread, where the device is
                            // looked up again by its uid.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("jdoe", "OnPlatformEvent: 我来到你的城市");
                                    DeviceManager.getInstance().findDeviceById(device.deviceUid).setOnline(false);
                                    DeviceManager.getInstance().findDeviceById(device.deviceUid).setCreateChn(0);
                                    DeviceManager.getInstance().findDeviceById(device.deviceUid).getConnection().connect(0);
                                }
                            });
                        } else {
                            device.getConnection().connect(0);
                        }
                    }
                }
            } else {//获取设備列表失败
                // On failure the user is asked to pull to refresh. The empty view is shown only
                // when the manager holds no devices, and it is hidden when devices from an earlier
                // load remain.
                showLongToast(activity.getString(R.string.get_dev_list_failed_pull_to_refresh));
                boolean empty = DeviceManager.getInstance().getDevices().size() == 0 ? true : false;
                view.showEmptyView(empty);
            }
        } else if (ApiResponse.ApiMethod.checkAppVersion == method) {
            if (0 == errorCode) {
                JsonUtil apr = (JsonUtil) result;
                LogUtil.printDebug("MainPresenter", "CheckAppVersionResult=" + apr.toString());
                AppVersion appVersion = apr.getAppVersion();
                LogUtil.printDebug("MainPresenter", "appVersion=" + appVersion.toString());
                final UpdateInfo updateInfo = UpdateInfo.getInstance();
                updateInfo.setApkUrl(appVersion.packageUrl);
                updateInfo.setNewVersionName(appVersion.versionName);
                updateInfo.setNewVersionCode(appVersion.versionNumber);
                updateInfo.setUpdateContent(appVersion.updateDes);
                // A build counts as newer only when the server version number exceeds the
                // installed version code. For example, server 42 against installed 41 proceeds,
                // while 41 against 41 does nothing.
                int currentVersionCode = AppUtils.getVersionCode(activity);
                if (updateInfo.getNewVersionCode() > currentVersionCode) {
                    // The MD5 request runs on the cached pool. autoUpdate is cleared first, so
                    // later checkAppUpdate calls skip the version query. The update screen opens
                    // only if a non-empty MD5 came back.
                    ExecutorManager.getCachedPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            updateInfo.setAutoUpdate(false);
                            updateInfo.setMd5(fetchMd5(updateInfo.getApkUrl()));
                            LogUtil.printDebug("MainPresenter", "updateInfo.getMd5()=" + updateInfo.getMd5());
                            if (!TextUtils.isEmpty(updateInfo.getMd5())) {
                                UpdateActivity.start(activity, updateInfo);
                            }
                        }
                    });
                }
            } else {
                LogUtil.printDebug("MainPresenter", "error msg=" + ErrorMessages.getErrorMessage(errorCode));
            }
        } else if (ApiResponse.ApiMethod.NotifyDeviceStatus == method) {
            // Re-checks each deviceType 2 device. Platform-online, connected ones ask for their
            // channel count unless createChn is already 9. Platform-online but unconnected ones
            // are marked offline and reconnected. Platform-offline ones get createChn reset to 0
            // without connecting.
            List<Device> deviceList = DeviceManager.getInstance().getDevices();


            for (Device device : deviceList) {
                if (device.deviceType == 2) {
                    device.getConnection().addListener(this);
                    if (device.isPlatDevOnline()) {//服务器已经认证了
                        if (device.getConnection().isConnected()) {//已经连接上了
                            if(device.createChn != 9) {
                                device.getConnection().getDevChnNum();
                            }
                        } else {//没有连上

                            device.setOnline(false);
                            device.getConnection().connect(0);
                        }

                    } else {//服务器未认证，createChn 设为默认，不连设备

                        DeviceManager.getInstance().findDeviceById(device.deviceUid).setCreateChn(0);
                    }
                }
            }
            // Sorting is done in place on the manager's list, and an empty list is not sent to the
            // view.
            if (deviceList.size() != 0) {
                Collections.sort(deviceList);
                ((MainContract.MainView) view).updateDevices(deviceList);
            }


            if (!this.pollIdle) {
                pollHandler.removeCallbacks(this);
                pollHandler.postDelayed(this, pollIntervalMs);
                this.pollIdle = false;
            }
        }

    }

    /**
     * device result call back
     */
    @Override
    public void onDevResult(String mTargetId, DevResult result) {
        /**连接**/
        DevResult.DevCmd devCmd = result.getDevCmd();
        // Routes device results by command: connect results lead to the channel-count request, and
        // channel-count results lead to channel creation. Other commands are ignored.
        if (DevResult.DevCmd.connect == devCmd) {
            ifconnectSuccess(mTargetId, (ConnectResult) result);
        } else if (DevResult.DevCmd.getDevChnNum == devCmd) {
            ifGetDevNumSuccess(mTargetId, (GetDevChnNumResult) result);
        }
    }

    public void logout() {
        pushManager.logout(activity, false);
    }

    /**
     * Exits only on a second press within 2000 ms. For example, with lastBackTime 0, a press at
     * 10000 records the time, shows the tip and returns false. A press at 11500 (a gap of 1500)
     * then logs out and returns true. A gap of exactly 2000 also counts as the second press.
     */
    public boolean handleBackPressed() {
        //判断是否按了两次
        if ((System.currentTimeMillis() - lastBackTime) > 2 * 1000) {
            lastBackTime = System.currentTimeMillis();
            showToast(activity.getString(R.string.exit_tip));
            return false;
        } else {
            pushManager.logout(activity, true);
            return true;
        }
    }

    /**
     * 检查是否有可以更新的APP
     */
    public void checkAppUpdate() {
        // Queries the server only while autoUpdate is set; the check-version path clears it once a
        // newer version is found, so the query is not repeated.
        if (UpdateInfo.getInstance().isAutoUpdate()) {
            pushManager.checkAppVersion("", activity.getPackageName());
        }
    }


    //连接结果
    final private void ifconnectSuccess(final String mTargetId, final ConnectResult connectResult) {
        // Only connect status 0 continues to the channel-count request; any other status leaves
        // the device as it is.
        switch (connectResult.getConnectStatus()) {
            case 0:
                DeviceManager.getInstance().findDeviceById(mTargetId).getConnection().getDevChnNum();
                break;
        }
    }

    //拿到chan数目
    final private void ifGetDevNumSuccess(final String mTargetId, GetDevChnNumResult connectResult) {
        // Skipped entirely when createChn is already 9. A channel count of 9 leads to
        // createChannel, whose return value is stored as createChn. A return of 9 refreshes the
        // view. Any other return, or any count other than 9, resets the device to offline with
        // createChn 0 and reconnects on the main thread, which runs the connect and count steps
        // again.
        if (DeviceManager.getInstance().findDeviceById(mTargetId).createChn != 9) {
            if (connectResult.getDevChnNum() == 9) {
                int createChan = DeviceManager.getInstance().findDeviceById(mTargetId).getConnection().createChannel(connectResult.getDevChnNum());
                DeviceManager.getInstance().findDeviceById(mTargetId).setCreateChn(createChan);
                if (createChan == 9) {
                    List<Device> devicels = DeviceManager.getInstance().getDevices();
                    ((MainContract.MainView) view).updateDevices(devicels);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DeviceManager.getInstance().findDeviceById(mTargetId).setOnline(false);
                            DeviceManager.getInstance().findDeviceById(mTargetId).setCreateChn(0);
                            DeviceManager.getInstance().findDeviceById(mTargetId).getConnection().connect(0);
                        }
                    });
                }
            } else {

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DeviceManager.getInstance().findDeviceById(mTargetId).setOnline(false);
                        DeviceManager.getInstance().findDeviceById(mTargetId).setCreateChn(0);
                        DeviceManager.getInstance().findDeviceById(mTargetId).getConnection().connect(0);
                    }
                });
            }
        }
    }

    @Override
    public void onConnectivityChanged(int state) {
        List<Device> deviceList = DeviceManager.getInstance().getDevices();
        // State -1 marks every device offline on both flags and resets createChn for deviceType 2.
        // After the first report, it also redraws the view and schedules a poll 5000 ms later.
        if (state == -1) {
            for (Device device : deviceList) {
                device.setOnline(false);
                device.setPlatDevOnline(false);
                if (device.deviceType == 2) {
                    device.createChn = 0;
                }
            }

            if (!netStateReported) {
                LogUtil.printDebug("Main", "----net-11----");
                ((MainContract.MainView) view).updateDevices(deviceList);
                pollHandler.postDelayed(this, pollIntervalMs);
            }
            netStateReported = false;

        } else if (state == 0||state == 1) {

            // For states 0 and 1, after the first report, any pending poll is dropped and the list
            // is fetched at once.
            if (!netStateReported) {
                LogUtil.printDebug("Main", "----net-22----");
                pollHandler.removeCallbacks(this);
                pushManager.getDeviceList();
            }
            netStateReported = false;
        }
    }

    @Override
    public void detach() {
        // Cancels any pending poll so run() cannot fire after the view is detached.
        super.detach();
        pollHandler.removeCallbacks(this);
    }

    @Override
    public void run() {

        // The poll fetches the list only when the network type is 0 or 1, the same states
        // onConnectivityChanged refetches on; run() itself does not reschedule.
        int state = NetworkUtils.getNetworkType(activity);

        if (state == 0||state == 1) {
            pushManager.getDeviceList();
        }
    }
}
