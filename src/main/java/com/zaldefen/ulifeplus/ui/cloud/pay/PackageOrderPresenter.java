/*
 * Routes finished API responses for the package order screen to its view. A cloud-store service
 * response decides between listing the packages and opening renewal, and an all-devices set-menu
 * response opens the cloud detail screen. Both branches call showScanning() before looking at the
 * response code; device results are ignored.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.service.CloudstoreServiceListTask;
import com.zaldefen.ulifeplus.data.cloud.service.DeviceCloudServiceListTask;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class PackageOrderPresenter extends BasePresenter<PackageOrderContract.PackageOrderView>  implements PackageOrderContract.OrderPresenterApi {

    @Override
    public void onResult(ApiResponse response) {
        if (response.getApiMethod() == ApiResponse.ApiMethod.getCloudstoreService) {
            showScanning();
            if (response.getCode() == 0) {
                CloudstoreServiceListTask task = (CloudstoreServiceListTask) response;
                List<CloudSetMenuInfo> infoList = task.getCloudSetMenuInfos();
                // A null list, an empty list and a non-zero code all end the same way, in
                // openRenew.
                if (infoList == null) {
                    view.openRenew();
                }else{
                    if (infoList.size() == 0) {
                        view.openRenew();
                    } else {
                        // The list counts as valid if at least one entry is "1" or "2"; if every
                        // entry is "0" or some other value, renew opens instead. Statuses
                        // ["0","2"] show the list, ["0","0"] open renew.
                        boolean valid = false;
                        for (int i = 0; i < infoList.size(); i++) {
                            String status = infoList.get(i).getStatus();
                            if ("1".equals(status) || "2".equals(status)) {
                                valid = true;
                            }
                        }
                        if (valid) {
                            // The whole list is passed on; showCloudInfo drops the "0" entries
                            // itself.
                            view.showCloudInfo(infoList);
                        } else {
                            view.openRenew();
                        }
                    }
                }
            } else {
                view.openRenew();
            }
        } else if (response.getApiMethod() == ApiResponse.ApiMethod.getAllDevicesSetMenuInfo) {
            // On a non-zero code only showScanning() runs and the detail screen is not opened.
            showScanning();
            if (response.getCode() == 0) {
                view.openCloudDetail(((DeviceCloudServiceListTask) response).getDeviceCloudServices());
            }
        }
    }

    @Override
    public void onDevResult(String operId, DevResult response) {

    }
}
