package com.zaldefen.ulifeplus.ui.cloud.pay;

import org.json.JSONObject;

/**
 * The pay screen: the order number, then the chosen method's order data (WeChat) or token
 * (PayPal), the pay-result check and its outcome.
 */
public interface PayContract {

    interface PayView {
        void onOutTradeNoReceived(String outTradeNo);

        void onWxOrderResponse(JSONObject info);

        void startBraintree(String token);

        void checkPayResult();

        void onPaySuccess();

        void onPayFailed();
    }

    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {
    }
}
