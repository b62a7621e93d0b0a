/*
 * Drives a cloud-service detail screen. initWithIntent reads the current device id and a device
 * list from the launching Intent, takes the current device out of the list and drops entries whose
 * menu status is "7". registerConnectivityReceiver requests that device's cloud-store services.
 * Replies arrive in onResult(ApiResponse), which dispatches on the API method to fill the view's
 * menu list, finish after a transfer, or mark an order as paid. showRetry builds a chooser from
 * the remaining deviceList, and confirming a choice calls transferTo, which stores targetDeviceId
 * before sending so the transfer reply and a delete-device push can reuse it.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.data.cloud.service.CloudstoreServiceListTask;
import com.zaldefen.ulifeplus.data.cloud.service.QueryOrderTask;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgRequest;
import com.zaldefen.ulifeplus.helper.DialogUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import welmelor.zaldefen.com.loglib.LogUtil;

public class CloudDetailPresenter extends BasePresenter<CloudDetailContract.View> implements CloudDetailContract.Presenter {

    /**
     * After initWithIntent this holds the Intent's list minus the current device and minus status
     * "7" entries; showRetry indexes it by dialog row, so its order must match the names shown.
     */
    protected List<DeviceCloudServiceInfo> deviceList;// 要选择转让的设备列表
    /**
     * Written by transferTo and read by the transfer reply and by the delete-device push; it stays
     * null until a transfer has been started.
     */
    protected String targetDeviceId;// 要转让到的设备
    /**
     * The list entry whose id equals deviceId; if several entries share that id, each is removed
     * and the last one seen is kept here.
     */
    protected DeviceCloudServiceInfo currentDevice;
    /**
     * Becomes true once a queryOrder reply reports status "1" or a paymentFree call succeeds;
     * nothing in this class sets it back to false.
     */
    protected boolean orderPaid = false;

    /**
     * Starts the progress state and asks for deviceId's services; the reply is handled in the
     * getCloudstoreService branch of onResult, which calls showScanning before checking the code.
     */
    public void registerConnectivityReceiver() {
        showScanStarting();
        dataManager.getCloudstoreService(deviceId);
    }

    /**
     * The Intent's list must contain the device named by EXTRA_CLOUD_DEVICE_ID, because
     * currentDevice is only set inside the loop and is read without a check afterwards. Example:
     * ids A (current), B (status "7") and C, with deviceId A, leave currentDevice = A and
     * deviceList = [C].
     */
    public void initWithIntent(Intent data) {
        deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        deviceList = data.getParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST");
        // Iterator.remove is used because removing through the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator<DeviceCloudServiceInfo> iterator = deviceList.iterator();
        while (iterator.hasNext()){
            DeviceCloudServiceInfo deviceCloudServiceInfo = iterator.next();
            // The status test sits in the else branch, so it only filters other devices; a current
            // device with status "7" is kept and renamed below.
            if (TextUtils.equals(deviceId, deviceCloudServiceInfo.getDeviceId())){
                currentDevice = deviceCloudServiceInfo;
                iterator.remove();
            }else if (deviceCloudServiceInfo.getCloudSetMenuInfo() != null
                    && TextUtils.equals(deviceCloudServiceInfo.getCloudSetMenuInfo().getStatus(), "7")){
                iterator.remove();
            }
        }
        // A current device whose own status is "7" keeps its place, and its display name becomes
        // the two string resources joined.
        if (currentDevice.getCloudSetMenuInfo() != null
                && TextUtils.equals(currentDevice.getCloudSetMenuInfo().getStatus(), "7"))
            currentDevice.setDeviceName(activity.getString(R.string.old_device) + activity.getString(R.string.dev_has_removed));
    }

    @Override
    public void onResult(ApiResponse platResult) {
        LogUtil.printDebug("CloudDetailPresenter", "OnPlatformEvent >>> platResult=" + platResult);
        if (platResult.getApiMethod() == ApiResponse.ApiMethod.getCloudstoreService) {
            showScanning();
            if (platResult.getCode() == 0) {
                // The cast relies on a getCloudstoreService reply being a
                // CloudstoreServiceListTask.
                CloudstoreServiceListTask task = (CloudstoreServiceListTask) platResult;
                view.showCloudSetMenuInfos(task.getCloudSetMenuInfos());
            }
        } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.transferCloudService) {
            showScanning();
            if (platResult.getCode() == 0) {
                // On success the target id goes back to the caller with result code 1, which keeps
                // a transfer distinct from a payment, reported as result code 2.
                Intent intent = new Intent();
                intent.putExtra("EXTRA_CLOUD_DEVICE_ID", targetDeviceId);
                activity.setResult(1, intent);
                activity.finish();
            } else
                showError(activity.getString(R.string.set_failed));
        } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.queryOrder) {
            // 检测订单是否已支付
            QueryOrderTask queryOrderTask = (QueryOrderTask) platResult;
            // Only code 0 together with order status "1" counts as paid; any other status leaves
            // orderPaid and the activity result unchanged.
            if (platResult.getCode() == 0 && TextUtils.equals("1", queryOrderTask.orderStatus)) {
                activity.setResult(2);
                orderPaid = true;
            }
        } else if (platResult.getApiMethod() == ApiResponse.ApiMethod.paymentFree) {
            // A successful paymentFree reply is handled like a paid order: result code 2 and
            // orderPaid set.
            if (platResult.getCode() == 0){
                activity.setResult(2);
                orderPaid = true;
            }
        }
    }

    @Override
    public void onDevResult(String s, DevResult dataResult) {

    }

    @Override
    public void onResult(PushMsgRequest dataResult) {
        super.onResult(dataResult);
        LogUtil.printDebug("CloudDetailPresenter", "onDataEvent >>> dataResult.getCmd()=" + dataResult.getType());
        switch (dataResult.getType()) {
            case deleteDevicePushMsg:
                dataManager.transferCloudService(deviceId, targetDeviceId);
                break;
        }
    }

    /**
     * The request sends this.deviceId as the source and the parameter as the target.
     * targetDeviceId is stored before the request so the response handler can return it.
     */
    public void transferTo(String deviceId) {
        // Progress starts before the request and lasts until the transferCloudService reply calls
        // showScanning.
        showScanStarting();
        targetDeviceId = deviceId;
        dataManager.transferCloudService(this.deviceId, deviceId);
    }

    /**
     * Builds the dialog but does not show it. It returns null after a toast when deviceList is
     * empty, so callers must check for null before showing it.
     */
    public AlertDialog showRetry() {
        List<String> deviceNames = new ArrayList<>();
        for (DeviceCloudServiceInfo deviceCloudServiceInfo : deviceList) {
            deviceNames.add(deviceCloudServiceInfo.getDeviceName());
        }
        if (deviceNames.size() == 0) {
            showToast(activity.getString(R.string.nothing_to_choose));
            return null;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle(activity.getString(R.string.rebinding_cloud_service_notice));
        dialog.setAdapter(new ArrayAdapter<>(activity, R.layout.item_select_transfer_service_device_list, R.id.tv_device_name, deviceNames), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {
                // which is the tapped row; it can index deviceList directly because deviceNames
                // was filled from it in the same order.
                final DeviceCloudServiceInfo deviceCloudServiceInfo = deviceList.get(which);
                // A tap opens a second confirmation: cancel only dismisses it, and yes calls
                // transferTo with the chosen device's id.
                DialogUtils.showDialog(activity, activity.getString(R.string.confirm_choose_device_notice) + deviceCloudServiceInfo.getDeviceName(), activity.getString(R.string.transfer_cloud_service_notice), true, activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        transferTo(deviceCloudServiceInfo.getDeviceId());
                    }
                });
            }
        });
        return dialog.create();
    }
}
