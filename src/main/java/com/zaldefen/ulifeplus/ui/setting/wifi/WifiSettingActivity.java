/*
 * Wi-Fi settings screen for one device, offering two ways to reconfigure its network: an offline
 * path and an online path, each launched with the presenter's device id. On setup it sets the page
 * title and looks the device up in DeviceManager to decide whether the offline entry is shown.
 * Clicks on the back image and both entries arrive through the generated binding's onViewClicked.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.onlineconfig.ConfigWifiActivityCM;

/**
 * WIFI设置页面
 */
public class WifiSettingActivity extends BaseActivity<WifiSettingPresenter> {
    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.btn_wifi_setting_online)
    RelativeLayout mBtnWifiSettingOnline;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.btn_wifi_setting_offline)
    RelativeLayout mBtnWifiSettingOffline;

    /**
     * Launches WifiSettingActivityCM rather than this class, passing the device id under
     * EXTRA_DEVICE_ID; a null id goes into the extras as null.
     */
    public static void start(Activity activity, String did) {
        Intent intent = new Intent(activity, WifiSettingActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", did);
        activity.startActivity(intent);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.wifi_setting_title));
        // A device missing from DeviceManager yields null, and the guard then leaves the offline
        // entry visible.
        Device device = DeviceManager.getInstance().findDeviceById(presenter.deviceId);
        // 产品类型为2时隐藏离线配置入口
        if (device != null && device.productType == 2) {
            mBtnWifiSettingOffline.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_img, R.id.btn_wifi_setting_offline, R.id.btn_wifi_setting_online})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.btn_wifi_setting_offline:
                // Only the offline path calls release first; the offline presenter later writes
                // addType, SSID, password and device id into the shared AddDeviceInfo record.
                AddDeviceInfo.release();
                ConfigActivityCM.start(this, presenter.deviceId);
                break;
            case R.id.btn_wifi_setting_online:
                ConfigWifiActivityCM.start(this, presenter.deviceId);
                break;
            default:
                break;
        }
    }
}
