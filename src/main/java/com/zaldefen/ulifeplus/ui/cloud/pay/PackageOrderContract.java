package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;

import java.util.List;

/**
 * The order list: the device's cloud services, or the plans screen when none is valid.
 */
public interface PackageOrderContract {

    interface PackageOrderView {
        void showCloudInfo(List<CloudSetMenuInfo> infoList);

        void openRenew();

        void openCloudDetail(List<DeviceCloudServiceInfo> devices);
    }

    interface OrderPresenterApi extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }
}
