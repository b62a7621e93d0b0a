/*
 * Presenter for the about screen. Both result callbacks are empty, so any API or device result
 * that reaches it is ignored.
 */
package com.zaldefen.ulifeplus.ui.about;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class AboutPresenter extends BasePresenter<Object> implements AboutView {
    @Override
    public void onResult(ApiResponse response) {

    }

    @Override
    public void onDevResult(String deviceUuid, DevResult result) {

    }
}
