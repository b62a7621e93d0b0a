/*
 * Checkout screen for a cloud-recording package: it reads the package, count and multiplier from
 * the launching intent, shows unit price, count and totals, and lets the user pick WeChat, Alipay
 * or PayPal, with only PayPal offered when the app locale is not Chinese. Pressing pay either
 * activates a free trial or creates an order; the order number that comes back in
 * onOutTradeNoReceived is kept in outTradeNo and drives the chosen provider's flow. WeChat reports
 * back through a PAY_RESULT broadcast that triggers a server check, and PayPal through Braintree
 * listeners whose nonce is sent to the server with the same amount and order number.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.helper.LocaleUtil;
import com.zaldefen.ulifeplus.helper.PrefUtils;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class PayActivity extends BaseActivity<PayPresenter> implements PayContract.PayView {


    @BindView(R.id.ll_weixin)
    LinearLayout mLLWeixin;
    @BindView(R.id.ll_zhifubao)
    LinearLayout mLLZhifubao;
    @BindView(R.id.ll_paypal)
    LinearLayout mLLPaypal;
    @BindView(R.id.ll_pay_type)
    LinearLayout mLLPayType;

    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView mIvZhifubao;
    @BindView(R.id.iv_paypal)
    ImageView mIvPaypal;

    @BindView(R.id.btn_pay)
    Button mBtnPay;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.tv_package_name)
    TextView tv_package_name;

    /**
     * Created anew from each WeChat order response and registered with the app id that response
     * carries.
     */
    private IWXAPI wxApi;

    private final int requestCode = 1000;
    private final int paypalType = 1;
    private final int alipayType = 2;
    private final int weixinType = 3;
    /**
     * Starts as WeChat; initData switches it to PayPal for non-Chinese locales and onClick sets it
     * per selected row. onOutTradeNoReceived reads it to pick the provider.
     */
    public int payType = weixinType;
    boolean isChinese;

    // 1- paypal
    // 2- aliapay
    // 3- wechat

    String serverUrl = "http://203.0.113.10:9103/";
    /**
     * Created on the first startBraintree call and reused afterwards; its listeners are removed in
     * onDestroy.
     */
    BraintreeFragment braintreeFragment;

    String userId;
    /**
     * Unit price times packageCount, set in initData; every charged or displayed total multiplies
     * it by multiply once more.
     */
    double totalAmount;
    /**
     * Order number from the server; the WeChat, Alipay, Braintree token, nonce and payment-result
     * requests all carry it, so it must be set before any of them.
     */
    String outTradeNo;
    int multiply;

    // package info
    double packageCount;
    PackageInfo packageInfo;
    boolean isFree;
    /**
     * Static, so the last app id from a WeChat order response is shared by all instances and
     * outlives this activity.
     */
    public static String wxAppId = "";

    /**
     * Paid variant: count and multiplier travel as ints and ISFREE is absent, so it reads as
     * false.
     */
    public static void start(Activity activity, String deviceId, PackageInfo packageInfo, int packageCount, int multiply) {
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("PACKAGECOUNT", packageCount);
        intent.putExtra("MULTIPLY", multiply);
        activity.startActivity(intent);
    }

    /**
     * Free-trial variant: PACKAGECOUNT and MULTIPLY are absent, so handleIntent falls back to 1
     * for both.
     */
    public static void start(Activity activity, String deviceId, PackageInfo packageInfo, boolean isFree) {
        Intent intent = new Intent(activity, PayActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("PACKAGEINFO", packageInfo);
        intent.putExtra("ISFREE", isFree);
        activity.startActivity(intent);
    }

    /**
     * Second step of a paid checkout, after createOrder; payType is read when the number arrives,
     * so the provider is the one selected at that moment.
     */
    @Override
    public void onOutTradeNoReceived(String outTradeNo) {
        this.outTradeNo = outTradeNo;

        if (payType == weixinType) {
            queryPayVersion();
        } else if (payType == alipayType) {
            requestAlipayOrder();
        } else if (payType == paypalType) {
            queryOrderStatus();
        }
    }

    private void queryPayVersion() {
        // The pay_version string resource goes along with the order number; the reply arrives in
        // onWxOrderResponse.
        DataManager.getInstance().requestWxPayOrder(outTradeNo, getResources().getString(R.string.pay_version));
    }

    private void queryOrderStatus() {
        // Asks for a Braintree client token for this order; the token comes back to
        // startBraintree.
        DataManager.getInstance().requestBraintreeToken(outTradeNo);
    }

    @Override
    public void onWxOrderResponse(JSONObject info) {
        // A null body counts as a failed payment.
        if (info == null) {
            onPayFailed();
            return;
        }
        String appId = info.optString("appid");
        String outTradeNo = info.optString("out_trade_no");
        wxAppId = appId;
        // The API is created without an app id and then registered with the one from the response.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxApi.registerApp(appId);

        boolean isInstall = wxApi.isWXAppInstalled();
        // Without WeChat installed the flow stops with a toast; onPayFailed is not called.
        if (!isInstall) {
            hideLoading();

            Toast.makeText(getApplicationContext(), R.string.weixin_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }

        PayReq req = new PayReq();
        req.appId = appId;

        // optString returns an empty string for a missing key, so an incomplete response still
        // produces a request with blank fields.
        req.partnerId = info.optString("partnerid");
        req.prepayId = info.optString("prepayid");
        req.packageValue = info.optString("package");
        req.nonceStr = info.optString("noncestr");
        req.timeStamp = info.optString("timestamp");
        req.sign = info.optString("sign");

        // The outcome arrives later as the PAY_RESULT broadcast handled by payResultReceiver.
        wxApi.sendReq(req);
    }

    public void requestAlipayOrder() {
        DataManager.getInstance().createAlipayOrder(outTradeNo);
    }

    @Override
    public void startBraintree(String token) {
        try {
            // The fragment and its three listeners are set up once, so repeated attempts do not
            // stack listeners.
            if (braintreeFragment == null) {
                braintreeFragment = BraintreeFragment.newInstance(this, token);
                braintreeFragment.addListener(nonceListener);
                braintreeFragment.addListener(cancelListener);
                braintreeFragment.addListener(errorListener);
            }
            // The amount is the double total as Java prints it, so totalAmount 7.5 with multiply 2
            // gives "15.0", sent in USD with intent authorize.
            PayPalRequest request = new PayPalRequest(totalAmount * multiply + "")
                    .currencyCode("USD")
                    .intent("authorize");
            PayPal.requestOneTimePayment(braintreeFragment, request);
        } catch (InvalidArgumentException invalidArgumentException) {
        }
    }

    PaymentMethodNonceCreatedListener nonceListener = new PaymentMethodNonceCreatedListener() {
        @Override
        public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
            // The dialog stays up while the server charges the nonce; the amount string and
            // outTradeNo match the ones used to open PayPal.
            showLoadingDialog();
            String nonce = paymentMethodNonce.getNonce();
            DataManager.getInstance().payWithPaypalNonce(nonce, totalAmount * multiply + "", outTradeNo);
        }
    };

    BraintreeCancelListener cancelListener = new BraintreeCancelListener() {
        @Override
        public void onCancel(int requestCode) {
            // A user cancel only hides the dialog and says so; nothing is sent to the server.
            hideLoading();
            ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
        }
    };

    BraintreeErrorListener errorListener = new BraintreeErrorListener() {
        @Override
        public void onError(Exception e) {
            // Logs the message, then reports failure through onPayFailed, which also hides the
            // dialog.
            Log.d("PayLog", e.getMessage());
            ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            onPayFailed();
        }
    };

    /**
     * First step of a paid checkout. With price "2.5", packageCount 3 and multiply 2, the cast
     * applies to packageCount alone, so the count is "6" and the amount is "15.0"; a price that
     * does not parse is only logged and no order is sent.
     */
    public void createOrder() {
        showLoadingDialog();

        try {
            double price = Double.parseDouble(packageInfo.getPrice());
            DataManager.getInstance().createOrder(presenter.deviceId, packageInfo.getPlanId(), (int) packageCount * multiply + "", price * multiply * packageCount + "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks the icon whose row id matches and unchecks the other two; an id that matches no row
     * unchecks all three.
     */
    private void updatePayIcons(int id) {
        mIvWeixin.setImageResource(id == R.id.ll_weixin ?
                R.drawable.message_cbox_checked :
                R.drawable.message_cbox_normal);
        mIvZhifubao.setImageResource(id == R.id.ll_zhifubao ?
                R.drawable.message_cbox_checked :
                R.drawable.message_cbox_normal);
        mIvPaypal.setImageResource(id == R.id.ll_paypal ?
                R.drawable.message_cbox_checked :
                R.drawable.message_cbox_normal);
    }

    @Override
    public void checkPayResult() {
        DataManager.getInstance().queryPayResult(outTradeNo);
    }

    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // errCode defaults to -1 when absent, which counts as failure. Code 0 leads to the
            // server check, -1 to failure and -2 to cancel; any other code does nothing and leaves
            // the dialog up.
            int code = intent.getIntExtra("errCode", -1);
            String payType = intent.getStringExtra("transaction");
            if (code == 0) {
                checkPayResult();
            } else if (-1 == code) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
            } else if (-2 == code) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), R.string.pay_cancel, Toast.LENGTH_LONG);
            }
        }
    };

    @Override
    public void onPaySuccess() {
        hideLoading();
        ToastUtils.showToast(getApplicationContext(), R.string.pay_success, Toast.LENGTH_LONG);
        // Returns to the order list for the same device and finishes, so back does not reopen
        // checkout.
        PackageOrderActivityCM.start(this, presenter.deviceId);

        finish();
    }

    @Override
    public void onPayFailed() {
        hideLoading();
        ToastUtils.showToast(getApplicationContext(), R.string.pay_failed, Toast.LENGTH_LONG);
    }

    @OnClick({R.id.ll_weixin, R.id.ll_zhifubao, R.id.ll_paypal, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_weixin:
                payType = weixinType;
                updatePayIcons(view.getId());
                break;
            case R.id.ll_zhifubao:
                payType = alipayType;
                updatePayIcons(view.getId());
                break;
            case R.id.ll_paypal:
                payType = paypalType;
                updatePayIcons(view.getId());
                break;

            case R.id.btn_pay:
                // A free trial skips order creation and provider selection entirely.
                if (isFree) {
                    showLoadingDialog();
                    DataManager.getInstance().activateFreeTrial(packageInfo.getPlanId(), presenter.deviceId);
                } else {
                    createOrder();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initData.
        unregisterReceiver(payResultReceiver);
        try {
            if (braintreeFragment != null) {
                // Listeners are detached before the fragment is destroyed; any exception here is
                // only logged.
                braintreeFragment.removeListener(nonceListener);
                braintreeFragment.removeListener(cancelListener);
                braintreeFragment.removeListener(errorListener);

                if (braintreeFragment != null) {
                    braintreeFragment.onDestroy();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // PackageInfo is read back as Serializable; packageCount is kept as a double although it
        // travels as an int, and both numbers default to 1.
        packageInfo = (PackageInfo) intent.getSerializableExtra("PACKAGEINFO");
        packageCount = intent.getIntExtra("PACKAGECOUNT", 1);
        multiply = intent.getIntExtra("MULTIPLY", 1);
        isFree = intent.getBooleanExtra("ISFREE", false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = PrefUtils.get(PrefUtils.PrefKey.USER_ID, "");

        setPageTitle(R.string.cloud_recording_package);

        // With no app locale, the language counts as not Chinese.
        if (LocaleUtil.getAppLocale(this) == null) {
            isChinese = false;
        } else {
            isChinese = LocaleUtil.getLanguageCode(LocaleUtil.getAppLocale(this)).startsWith("zh");
        }

        if (!isChinese) {
            mLLWeixin.setVisibility(View.GONE);
            mLLZhifubao.setVisibility(View.GONE);

            // 1 is paypalType, and the icon update marks the PayPal row as checked.
            payType = 1;
            updatePayIcons(R.id.ll_paypal);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PAY_RESULT");

        // The receiver stays registered until onDestroy.
        registerReceiver(payResultReceiver, intentFilter);

        // 显示服务信息
        if (packageInfo == null)
            return;

        // A null or non-numeric serviceLife or price throws out of this block, leaving the views
        // after that point unset.
        try {

            // 服务时长
            int months;
            String serviceLife = packageInfo.getServiceLife();
            String dataLife = packageInfo.getDataLife();
            // serviceLife is in days: 20 gives 0 months and shows "20" + day, 90 gives 3 months,
            // and 365 gives 12 months and so 1 year; integer division drops remainders, so 400
            // days also shows 1 year.
            months = Integer.parseInt(serviceLife) / 30;
            // dataLife becomes the label prefix, so "7" turns into "7" + day + cloud_storage
            // before the period text.
            dataLife = dataLife + getResources().getString(R.string.day) +
                    getResources().getString(R.string.cloud_storage);

            if (months < 1) {
                tv_package_name.setText(dataLife + serviceLife + getString(R.string.day));
            } else {
                int years = months / 12;
                if (years < 1) {
                    tv_package_name.setText(dataLife + months + getString(R.string.months));
                } else {
                    tv_package_name.setText(dataLife + years + getString(R.string.year));
                }
            }

            // 单价
            double packagePrice = Double.parseDouble(packageInfo.getPrice());

            // 总额
            totalAmount = packageCount * packagePrice;

            // Price and totals are shown multiplied by multiply, the count is not: price 2.5,
            // count 3 and multiply 2 show 5.0, 3, 15.0 and 15.0.
            tvPrice.setText(getResources().getString(R.string.unit_cost) + packagePrice * multiply);
            tvCount.setText(getResources().getString(R.string.amount) + (int)packageCount);
            tvTotalPrice.setText(getResources().getString(R.string.total) + totalAmount * multiply);
            tvNeedPay.setText(getResources().getString(R.string.need_to_pay) + totalAmount * multiply);

            // Free trials hide the payment choices and relabel the button; onClick then activates
            // the trial instead of creating an order.
            if (isFree) {
                mLLPayType.setVisibility(View.GONE);
                mBtnPay.setText(R.string.free_trial);
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
