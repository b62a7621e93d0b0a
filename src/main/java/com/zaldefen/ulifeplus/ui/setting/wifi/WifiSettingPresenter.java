/*
 * Presenter behind the Wi-Fi settings screen, typed with a plain Object view; its API and device
 * result callbacks do nothing.
 */
package com.zaldefen.ulifeplus.ui.setting.wifi;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Wifi设置页面
 */
public class WifiSettingPresenter extends BasePresenter<Object> implements WifiSettingView {

    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onDevResult(String did, DevResult result) {

    }
}
