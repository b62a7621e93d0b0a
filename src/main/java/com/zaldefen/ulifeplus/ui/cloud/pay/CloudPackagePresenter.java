/*
 * Serves the cloud package screen: it builds the agreement text and turns platform responses into
 * view calls. onResult branches on the response's ApiMethod. getPlan feeds showPackages or
 * onQueryPackageFailed, and freePlan feeds showFreePackage. freeOrderCreate starts a cloud status
 * query for the new order number, and paymentFree reports through onPaymentResult. A code of 0
 * counts as success in every branch, and device results are ignored.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.data.cloud.service.FreeOrderCreateTask;
import com.zaldefen.ulifeplus.data.cloud.service.FreePlanTask;
import com.zaldefen.ulifeplus.data.cloud.service.PlanListTask;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.util.List;

public class CloudPackagePresenter extends BasePresenter<CloudPackageContract.View> implements CloudPackageContract.Presenter {

    /**
     * Appends one clickable span per phrase after the fixed lead-in. The two arrays are parallel,
     * so clickListeners needs at least as many entries as agArr. Each agArr entry is lowercased in
     * place, which changes the caller's array.
     */
    public SpannableStringBuilder buildAgreementText(String[] agArr, View.OnClickListener[] clickListeners ){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(activity.getResources().getString(R.string.pay_means_agree));
        for (int i = 0; i < agArr.length; i++) {
            agArr[i] = agArr[i].toLowerCase();
            ssb.append(AppUtils.createClickableText(activity, agArr[i], clickListeners[i]));

        }
        return ssb;
    }

    @Override
    public void onResult(ApiResponse result) {
        ApiResponse.ApiMethod method = result.getApiMethod();
        if (method == ApiResponse.ApiMethod.getPlan) {
            // Loading is hidden before the code is checked, so the dialog closes on failure too.
            hideLoading();
            if (result.getCode() == 0) {
                // The cast relies on a getPlan response being a PlanListTask.
                PlanListTask task = (PlanListTask) result;
                List<PackageInfo> packageInfos = task.getPackageInfos();
                view.showPackages(packageInfos);
            } else {
                //未获取到
                view.onQueryPackageFailed();
            }


        } else if (method == ApiResponse.ApiMethod.freePlan) {
            hideLoading();
            if (result.getCode() == 0) {
                FreePlanTask task = (FreePlanTask) result;
                PackageInfo packageInfo = task.getPackageInfo();
                if (packageInfo != null) {
                    // A successful reply that holds a plan shows the free button; one without a
                    // plan hides it.
                    view.showFreePackage(true, packageInfo);
                } else {
                    //未获取到
                    view.showFreePackage(false, null);
                }
            } else {
                view.showFreePackage(false, null);
            }

        } else if (method == ApiResponse.ApiMethod.freeOrderCreate) {
            if (result.getCode() == 0) {
                FreeOrderCreateTask task = (FreeOrderCreateTask) result;
                String orderNo = task.getOrderNo();
                // An empty order number stops here with no view call, so the screen gets no
                // result.
                if (!TextUtils.isEmpty(orderNo)) {
                    PlatformModule.getInstance().queryCloudStatus(orderNo);
                }
            } else {
                view.onPaymentResult(false);
            }

        } else if (method == ApiResponse.ApiMethod.paymentFree) {
            // Only a paymentFree reply reports success to the view; freeOrderCreate success just
            // starts the status query.
            if (result.getCode() == 0) {
                view.onPaymentResult(true);
            } else {
                view.onPaymentResult(false);
            }
        }
    }

    @Override
    public void onDevResult(String uuid, DevResult result) {

    }
}
