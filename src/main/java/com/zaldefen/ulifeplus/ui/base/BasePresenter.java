package com.zaldefen.ulifeplus.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.data.DeviceControl;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgCallback;
import com.zaldefen.ulifeplus.data.pushmsg.request.PushMsgRequest;
import com.zaldefen.ulifeplus.helper.NetworkUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;

/**
 * Base of the presenters. attach() hands it the screen (view and activity) and the device id the
 * starter put in EXTRA_DEVICE_ID, and registers it for platform results, which arrive in
 * onResult(ApiResponse) on the main thread; device results arrive in onDevResult.
 */
public abstract class BasePresenter<V> implements ResultListener, PushMsgCallback, DeviceListener {

    protected BaseActivity activity;
    protected V view;
    public PlatformModule pushManager = PlatformModule.getInstance();
    protected DataManager dataManager = DataManager.getInstance();
    public String deviceId;
    /**
     * The operations of the device this screen is about (EXTRA_DEVICE_ID, when DeviceManager knows
     * it); their replies come to onDevResult while attached.
     */
    protected DeviceControl deviceRepo;
    /**
     * The device channel this screen decodes (0 for a camera; a sub-device's channel on an NVR).
     */
    protected int decChannel;

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged(NetworkUtils.getNetworkType(context));
        }
    };

    @SuppressWarnings("unchecked")
    public void attach(Object view, BaseActivity activity) {
        this.view = (V) view;
        this.activity = activity;
        deviceId = activity.getIntent().getStringExtra("EXTRA_DEVICE_ID");
        if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().findDeviceById(deviceId) != null) {
            deviceRepo = new DeviceControl(deviceId);
            deviceRepo.setListener(this);
        }
        pushManager.addCallback(this);
        activity.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Results of the message store come to onResult(PushMsgRequest) while attached.
        if (DataModule.getInstance() != null) {
            DataModule.getInstance().addListener(this);
        }
    }

    public void detach() {
        if (deviceRepo != null) {
            deviceRepo.release();
            deviceRepo = null;
        }
        pushManager.removeCallback(this);
        activity.unregisterReceiver(connectivityReceiver);
        if (DataModule.getInstance() != null) {
            DataModule.getInstance().removeListener(this);
        }
    }

    @Override
    public void onResult(ApiResponse response) {
    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {
    }

    /**
     * The network changed (also called once when the presenter is attached): -1 none, else the
     * type of the connected network (0 mobile, 1 Wi-Fi).
     */
    public void onConnectivityChanged(int state) {
    }

    @Override
    public void onResult(PushMsgRequest request) {
    }

    public void showScanStarting() {
        activity.showLoadingDialog();
    }

    public void showScanning() {
        activity.hideLoading();
    }

    public void hideScanning() {
        activity.hideLoading();
    }

    public void showLoading() {
        activity.showLoading();
    }

    public void hideLoading() {
        activity.hideLoading();
    }

    public void showToast(String msg) {
        activity.showToast(msg);
    }

    public void showLongToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void showError(String msg) {
        activity.showToast(msg);
    }

    public void startActivity(Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public void startActivityAndFinish(Class<?> cls) {
        activity.openActivityAndFinish(cls);
    }

    /**
     * Closes the screen, as a settings screen does once the device took its values.
     */
    public void finishActivity() {
        activity.finish();
    }
}
