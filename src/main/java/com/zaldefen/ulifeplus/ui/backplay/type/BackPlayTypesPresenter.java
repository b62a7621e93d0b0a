/*
 * Presenter for the backplay types screen. Both result callbacks are empty, so the activity relies
 * only on inherited state such as deviceId.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class BackPlayTypesPresenter extends BasePresenter<Object> implements BackPlayTypesContract {

    @Override
    public void onResult(ApiResponse result) {

    }

    @Override
    public void onDevResult(String uuid, DevResult result) {

    }
}
