/*
 * Runs smart Wi-Fi configuration for the device in AddDeviceInfo and binds the device once the
 * module reports a match. startSmartConfig builds a SmartConnection and its SmartConfig on the
 * first call, then starts a 120-second search. The match and timeout callbacks post their view
 * work to the main thread. A match whose ybind is 1, when AppUtils.isEmerson is true, first forces
 * an unbind, and a result of 0 or -10093 from that call leads on to the normal bind. onResult maps
 * bind codes to the view or to dialogs. connecting guards start and stop, and matched lets only
 * the first match bind.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

import android.app.Dialog;
import android.goscam.smartconn.SmartConfig;
import android.goscam.smartconn.SmartConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;

import welmelor.zaldefen.com.loglib.LogUtil;

public class AddWifiPresenter extends BasePresenter<AddWifiContract.AddWifiView> implements SmartConnection.SmartConnectionCallback, AddWifiContract.AddWifiPresenterBase {

    SmartConnection smartConnection;
    /**
     * Set by the first match and never cleared in this class, so later matches do not bind again.
     */
    boolean matched;
    boolean connecting;
    /**
     * ybind from the first match. The match handler force-unbinds when it is 1, and onResult shows
     * the reset dialog for -10101 only when it is 0.
     */
    int bindStatus;
    /**
     * Passed to smartConnection.start. Expiry comes back through onSmartConnectionTimeout.
     */
    private final int timeoutSeconds = 120;
    /**
     * 创建一个主线程的hander
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 开始智能配网
     */
    public void startSmartConfig() {
        // The view is reset to the starting state on every call, even while a search is running.
        view.showScanStarting();
        String uid = AddDeviceInfo.getInfo().devUid;
        // The config is built only while no connection exists, so later changes to AddDeviceInfo
        // take effect only after release nulls the connection.
        if (null == smartConnection) {
            smartConnection = SmartConnection.select(AddDeviceInfo.getInfo().smartWifiModule);
            SmartConfig config = smartConnection.getConfig();
            if (config == null) {
                config = new SmartConfig();
            }
            UserInfo userInfo = UlifeplusApp.instance.userInfo;
            // With no logged-in user, the fixed name "acmecam" is sent as usr.
            config.usr = userInfo == null ? "acmecam" : userInfo.userName;
            config.matchUid = uid;
            AddDeviceInfo info = AddDeviceInfo.getInfo();
            // Null or empty ssid, password, bssid and phone MAC become "". localIp is copied as it
            // is.
            config.ssid = TextUtils.isEmpty(info.ssid) ? "" : info.ssid;
            config.pwd = TextUtils.isEmpty(info.wifiPsw) ? "" : info.wifiPsw;
            config.bssid = TextUtils.isEmpty(info.bssid) ? "" : info.bssid;
            config.phoneMac = TextUtils.isEmpty(info.phoneMac) ? "" : info.phoneMac;
            // 内网ip
            config.localIp = info.localIp;
            config.build();

            smartConnection.config(config);
        }
        // connecting stops a second start while a search runs. stopSmartConfig clears it.
        if (!connecting) {
            smartConnection.start(activity, uid, timeoutSeconds, this);
            connecting = true;
        }
    }

    /**
     * For bindSmartDevice, code 0 succeeds. -10101 opens the reset dialog only when bindStatus is
     * 0 and isEmerson is true. -10091 opens the same layout with an already-bound message and
     * leads to the main screen. Any other code, including -10101 outside that case, shows a toast
     * and reports failure.
     */
    @Override
    public void onResult(ApiResponse taskResponse) {
        ApiResponse.ApiMethod apiMethod = taskResponse.getApiMethod();
        int errorCode = taskResponse.getCode();
        if (ApiResponse.ApiMethod.bindSmartDevice == apiMethod) {
            if (errorCode == 0) {
                view.showBindResult(true);
            } else if (errorCode == -10101 && bindStatus == 0 && AppUtils.isEmerson(activity)) {
                //弹出恢复出厂设置弹框
                final Dialog dialog;
                View dialogView;
                dialog = new Dialog(activity, R.style.Dialog_FS);
                // Neither back nor an outside touch closes these dialogs, so only the confirm
                // button leaves them.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(dialogView);
                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(ConfigWifiActivityCM.class);
                    }
                });
                dialog.show();
            }else if(errorCode == -10091){
                final Dialog dialog;
                View dialogView;
                dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialogView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                TextView  tv_msg= (TextView) dialogView.findViewById(R.id.tv_msg);
                tv_msg.setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(dialogView);
                dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                //提示错误信息
                showToast(ErrorMessages.getErrorMessage(errorCode));
                view.showBindResult(false);
            }
        } else if (ApiResponse.ApiMethod.forceUnbindDevice == apiMethod) {
            // For forceUnbindDevice, 0 or -10093 goes on to a normal bind with the stored name,
            // type and uid. Any other code shows a toast and finishes the activity.
            if (errorCode == 0 || errorCode == -10093) {
                String deviceName = AddDeviceInfo.getInfo().devName;
                int devType = AddDeviceInfo.getInfo().devType;
                String uid = AddDeviceInfo.getInfo().devUid;
                pushManager.bindSmartDevice(uid, true, deviceName, devType);
            } else {
                //强制解绑失败，弹出提示信息，结束activity
                hideLoading();

                //提示错误信息
                showToast(ErrorMessages.getErrorMessage(errorCode));
                activity.finish();
            }
        }
    }

    @Override
    public void onDevResult(String deviceUUID, DevResult result) {

    }

    /**
     * Has no effect unless a search is running, so calling it twice or before any start does
     * nothing.
     */
    public void stopSmartConfig() {
        if (connecting && null != smartConnection) {
            smartConnection.stop();
            connecting = false;
        }
    }

    /**
     * Nulling after release makes the next startSmartConfig build and configure a fresh
     * connection.
     */
    public void release() {
        if (null != smartConnection) {
            smartConnection.release();
            smartConnection = null;
        }
    }

    /**
     * A match stops the search at once. A non-match is only logged.
     */
    @Override
    public void onSmartConnectionMatched(String uid, boolean isMatched, long costInMill, int ybind) {
        LogUtil.printDebug("ADD", "MATCHED :: uid=" + uid + ";matched=" + isMatched + ";costInMill=" + costInMill + ";ybind=" + ybind);
        if (isMatched) {
            // 成功则停止
            stopSmartConfig();
            // Only the first match records ybind and posts the bind, even if the module reports
            // more than once.
            if (!matched) {
                this.matched = true;
                this.bindStatus = ybind;
                //切换到主线程更新UI
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With bindStatus 1 and isEmerson true, the device is force-unbound first,
                        // and onResult binds it after that call returns 0 or -10093. Otherwise it
                        // is bound straight away.
                        view.showScanning();

                        //处理绑定逻辑
                        if (bindStatus == 1 && AppUtils.isEmerson(activity)) {
                            //强制解绑
                            pushManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                        } else {
                            String deviceName = AddDeviceInfo.getInfo().devName;
                            int devType = AddDeviceInfo.getInfo().devType;
                            String devUid = AddDeviceInfo.getInfo().devUid;
                            pushManager.bindSmartDevice(devUid, true, deviceName, devType);
                        }

                    }
                });
            }
        }
    }

    /**
     * Stopping clears connecting, so the retry button's startSmartConfig can start a new search.
     */
    @Override
    public void onSmartConnectionTimeout(String uid) {
        //匹配超时
        stopSmartConfig();
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                //配置结果的ui显示
                view.showRetry();
            }
        });
    }
}
