package com.zaldefen.ulifeplus.ui.cloud.pay;

import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;

import java.util.List;

/**
 * The plans screen: the plans on sale, the device's free plan and the result of its free trial.
 */
public interface CloudPackageContract {

    interface View {
        void showPackages(List<PackageInfo> pkInfos);

        void showFreePackage(boolean isFree, PackageInfo obj);

        void onQueryPackageFailed();

        void onPaymentResult(boolean isSuc);
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }
}
