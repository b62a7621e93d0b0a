package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.text.TextUtils;

import com.obravia.platform.api.task.ApiResponse;
import com.zaldefen.ulifeplus.data.cloud.service.CreateOrderTask;
import com.zaldefen.ulifeplus.data.cloud.service.CreateWeixinOrderTask;
import com.zaldefen.ulifeplus.data.cloud.service.PaypalTokenTask;
import com.zaldefen.ulifeplus.data.cloud.service.QueryOrderTask;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

/**
 * Turns the order and payment replies into PayActivity's steps: the order number, the WeChat
 * order data, the PayPal token, then the pay-result query, which alone decides success. The free
 * trial's replies are CloudPackagePresenter's.
 */
public class PayPresenter extends BasePresenter<PayContract.PayView> implements PayContract.Presenter {

    @Override
    public void onResult(ApiResponse result) {
        ApiResponse.ApiMethod method = result.getApiMethod();
        if (method == ApiResponse.ApiMethod.createOrder) {
            String orderNo = ((CreateOrderTask) result).orderNo;
            if (result.getCode() == 0 && !TextUtils.isEmpty(orderNo)) {
                view.onOutTradeNoReceived(orderNo);
            } else {
                view.onPayFailed();
            }
        } else if (method == ApiResponse.ApiMethod.createWeixinOrder) {
            // The screen treats a missing order as a failure.
            view.onWxOrderResponse(result.getCode() == 0 ? ((CreateWeixinOrderTask) result).weixinOrderData : null);
        } else if (method == ApiResponse.ApiMethod.getAliOrderInfo
                || method == ApiResponse.ApiMethod.paypalServerPay) {
            // The app holds no Alipay client to hand the signed order to; after either step the
            // server's record of the order tells whether it was paid.
            if (result.getCode() == 0) {
                view.checkPayResult();
            } else {
                view.onPayFailed();
            }
        } else if (method == ApiResponse.ApiMethod.getPaypalToken) {
            String token = ((PaypalTokenTask) result).paypalToken;
            if (result.getCode() == 0 && !TextUtils.isEmpty(token)) {
                view.startBraintree(token);
            } else {
                view.onPayFailed();
            }
        } else if (method == ApiResponse.ApiMethod.queryOrder) {
            if (result.getCode() == 0 && "1".equals(((QueryOrderTask) result).orderStatus)) {
                view.onPaySuccess();
            } else {
                view.onPayFailed();
            }
        }
    }
}
