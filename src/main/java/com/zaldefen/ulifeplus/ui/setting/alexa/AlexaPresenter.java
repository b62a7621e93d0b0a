/*
 * A presenter for the screen whose callbacks are both empty, so API responses and device results
 * are ignored and it adds no state of its own.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AlexaPresenter extends BasePresenter<Object> implements AlexaView {

    @Override
    public void onResult(ApiResponse apiResponse) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }
}
