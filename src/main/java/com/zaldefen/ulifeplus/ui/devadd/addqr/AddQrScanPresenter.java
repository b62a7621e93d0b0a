/*
 * Finds the pending device on the local network, then binds it to the account and reports each
 * stage to AddQrScanView. startScan hands the UID to LanScanHelper, which answers through
 * onScanResult or onScanTimeout. A found device either goes straight to the main screen (addType
 * 5) or is bound through pushManager, with a forced unbind first when the scan reported bindResult
 * 1. onResult handles both server replies, and bindResult is the state shared between the scan
 * callback and the bind reply.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.goscam.net.LanScan;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.helper.ErrorMessages;
import com.zaldefen.ulifeplus.helper.LanScanHelper;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import welmelor.zaldefen.com.loglib.LogUtil;

public class AddQrScanPresenter extends BasePresenter<AddQrScanContract.AddQrScanView> implements LanScanHelper.ScanListener, AddQrScanContract.AddQrScanPresenterBase, Runnable {

    final int scanDelayMs = 2000;
    Handler handler = new Handler();
    /**
     * Guards startScan and stopScan so that repeated calls, such as onResume plus a button tap, do
     * nothing; it is set only after the helper call returns.
     */
    boolean scanning;
    /**
     * Copied from the last successful scan and read again in onResult to decide whether code
     * -10101 shows the reset dialog.
     */
    int bindResult;

    public void startScan() {
        if (!scanning) {
            LogUtil.printDebug("ADD_DEV", "start_scan_lan");
            view.onScanStart();
            String deviceId = AddDeviceInfo.getInfo().devUid;
            LanScanHelper.getInstance().startScan(deviceId, this);
            scanning = true;
        }
    }

    @Override
    public void onResult(ApiResponse response) {
        ApiResponse.ApiMethod apiType = response.getApiMethod();
        int code = response.getCode();
        if (ApiResponse.ApiMethod.bindSmartDevice == apiType) {
            showScanning();
            // Any code other than 0, -10091, or -10101 with bindResult 0 and network up toasts the
            // error and finishes; -10101 on its own falls through to that branch.
            if (code == 0) {
                view.onBound();
            } else if (code == -10101 && bindResult == 0 && AppUtils.isNetworkAvailable(activity)) {
                //设备未复位
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                // Neither back nor an outside touch closes it, so the user can leave only through
                // the confirm button.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View contentView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                dialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(ConfigWifiActivityCM.class);
                    }
                });
                dialog.show();
            } else if (code == -10091) {
                //设备已被自己绑定
                final Dialog dialog = new Dialog(activity, R.style.Dialog_FS);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // Reuses the same layout as the dialog above and only swaps its message text.
                View contentView = View.inflate(activity, R.layout.dialog_dev_un_reset, null);
                TextView tvMsg = (TextView) contentView.findViewById(R.id.tv_msg);
                tvMsg.setText(R.string.dev_already_bind_yourself);
                dialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivityAndFinish(MainActivityCM.class);
                    }
                });
                dialog.show();
            } else {
                showToast(ErrorMessages.getErrorMessage(code));
                activity.finish();
            }
        } else if (ApiResponse.ApiMethod.forceUnbindDevice == apiType) {
            // Code -10093 counts as success here, so the bind still goes ahead. For example, a
            // scan with bindResult 1 leads to a forced unbind; a reply of -10093 sends
            // bindSmartDevice, and a 0 from that reaches onBound.
            if (code != 0 && code != -10093) {
                showScanning();
                showToast(ErrorMessages.getErrorMessage(code));
                activity.finish();
            } else {
                //解绑成功后重新绑定
                String devName = AddDeviceInfo.getInfo().devName;
                int type = AddDeviceInfo.getInfo().devType;
                String uid = AddDeviceInfo.getInfo().devUid;
                pushManager.bindSmartDevice(uid, true, devName, type);
            }
        }
    }

    @Override
    public void onDevResult(String devUid, DevResult result) {
    }

    /**
     * 获取局域网是否扫描到指定UID的IP地址
     */
    @Override
    public void onScanResult(boolean success, String deviceId, String ip, int bindResult) {
        //通过 局域网扫描来判断是否连接上指定的wifi
        if (success) {
            // The scan is stopped first in both branches; a result with success false is ignored
            // entirely.
            stopScan();
            if (5 == AddDeviceInfo.getInfo().addType) {
                view.goMain();
            } else {
                showScanStarting();
                this.bindResult = bindResult;
                // The forced unbind runs first only when the scan reported 1 and the phone has
                // network; its reply in onResult then triggers the bind.
                if (this.bindResult == 1 && AppUtils.isNetworkAvailable(activity)) {
                    pushManager.forceUnbindDevice(AddDeviceInfo.getInfo().devUid);
                } else {
                    String devName = AddDeviceInfo.getInfo().devName;
                    int type = AddDeviceInfo.getInfo().devType;
                    String uid = AddDeviceInfo.getInfo().devUid;
                    pushManager.bindSmartDevice(uid, true, devName, type);
                }
            }
        }

    }

    public void stopScan() {
        if (scanning) {
            LogUtil.printDebug("ADD_DEV", "stop_scan_lan");
            LanScanHelper.getInstance().stopScan();
            // Resetting the flag lets a later startScan, for example from onResume, begin a new
            // scan.
            scanning = false;
        }

    }

    /**
     * Releases the scanner and removes any run() still pending on handler.
     */
    public void release() {
        LanScan.getInstance().release();
        handler.removeCallbacks(this);
    }

    @Override
    public void onScanTimeout() {
        // Stopped before the view is told, so the re-enabled retry button starts a fresh scan
        // instead of hitting the scanning guard.
        stopScan();
        //如果在指定的时间内没有被搜索到，则将其状态改为超时状态
        view.onScanTimeout();
    }

    @Override
    public void run() {
        deviceRepo.refreshDevices(0);
    }
}
