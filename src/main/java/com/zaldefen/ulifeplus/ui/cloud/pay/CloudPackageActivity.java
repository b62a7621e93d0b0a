/*
 * Lists cloud recording packages, lets the user pick one and a quantity, and starts payment.
 * initData builds the agreement link, shows a loading dialog and asks PlatformModule for the paid
 * plans and this device's free plan. The presenter answers through showPackages, showFreePackage
 * or onQueryPackageFailed. showPackages fills llPackage with one row per priced package, each
 * tagged with its list index, and itemClickListener turns a tap into selectedIndex. The pay
 * buttons read packages, selectedIndex and count to open PayActivityCM, and onPaymentResult opens
 * the order page on success.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.data.cloud.entity.PackageInfo;
import com.zaldefen.ulifeplus.helper.LocaleUtil;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

import java.util.ArrayList;
import java.util.List;

public class CloudPackageActivity extends BaseActivity<CloudPackagePresenter> implements CloudPackageContract.View {

    // region 属性

    @BindView(R.id.tv_package_1)
    TextView mTvPackage1;          //套餐1
    @BindView(R.id.tv_package_2)
    TextView mTvPackage2;          //套餐2
    @BindView(R.id.tv_package_3)
    TextView mTvPackage3;          //套餐3
    @BindView(R.id.tv_package_type1)
    TextView mTvPackageType1;          //按月
    @BindView(R.id.tv_package_type2)
    TextView mTvPackageType2;          //按年
    @BindView(R.id.tv_minus)
    TextView mTvMinus;          //减一
    @BindView(R.id.tv_count)
    TextView mTvCount;          //购买的个数
    @BindView(R.id.tv_add)
    TextView mTvAdd;          //加一
    @BindView(R.id.btn_pay)
    Button mBtnPay;          //支付
    @BindView(R.id.package_lin)
    LinearLayout packageLin;         //选套餐

    @BindView(R.id.ll_package)
    LinearLayout llPackage;
    @BindView(R.id.btn_free)
    Button btnFree;
    @BindView(R.id.btn_to_pay)
    Button btnToPay;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Set by showPackages; it stays null until the plan list arrives, which is why both pay cases
     * check it before indexing.
     */
    List<PackageInfo> packages;
    /**
     * Rows added by addPackageView; itemClickListener walks them to move the check mark.
     */
    List<View> packageViews = new ArrayList<>();

    /**
     * Quantity shown in mTvCount; the minus case never lets it drop below 1.
     */
    int count = 1;
    int typeIndex = 0;
    /**
     * Index into packages of the chosen plan; it starts at 0 to match the first row being drawn
     * checked.
     */
    int selectedIndex = 0;
    List<TextView> packageTypeViews = new ArrayList<>();

    // endregion

    // region 对外方法

    public static void start(Activity context, String deviceID) {
        Intent intent = new Intent(context, CloudPackageActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_package;
    }

    // endregion

    // region 处理方法

    @Override
    protected void handleIntent(Intent intent) {

    }

    // endregion

    // region 界面事件
    int payPeriod = 1;
    final int typeMonth = 1;
    final int typeYear = 2;

    /**
     * Free plan kept by showFreePackage; btn_free does nothing while this is null.
     */
    PackageInfo freePackage;
    /**
     * Set in initData from the app locale; only when it is true does addPackageView show the
     * discount badge.
     */
    boolean isChinese = false;
    @OnClick({R.id.tv_package_1, R.id.tv_package_2, R.id.tv_package_3, R.id.tv_package_type1, R.id.tv_package_type2, R.id.tv_minus, R.id.tv_add, R.id.btn_pay, R.id.btn_free, R.id.btn_to_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_package_1:
            case R.id.tv_package_2:
            case R.id.tv_package_3:
                highlightPackage(view.getId());
                break;
            case R.id.tv_package_type1:
            case R.id.tv_package_type2:
                highlightPackageType(view.getId());
                break;
            case R.id.tv_minus:
                // Decrements only while count is above 1: from 2 it becomes 1, and from 1 it stays
                // 1.
                if (count - 1 > 0)
                    mTvCount.setText((--count) + "");
                break;
            case R.id.tv_add:
                // The quantity has no upper bound.
                mTvCount.setText((++count) + "");
                break;
            case R.id.btn_pay: {
                // Paying needs the plan list loaded and selectedIndex inside it.
                if (packages != null && selectedIndex < packages.size()) {
                    PackageInfo packageInfo = packages.get(selectedIndex);
                    // payPeriod 2 maps to a 12-month period and anything else to 1; with its
                    // starting value of 1 the period is 1.
                    int period = payPeriod == 2 ? 12 : 1;
                    PayActivityCM.start(this, presenter.deviceId, packageInfo, count, period);
                }
                break;
            }

            case R.id.btn_free:
                if (freePackage != null) {
                    // The free plan goes through a PayActivityCM overload that takes a boolean
                    // flag instead of count and period.
                    PayActivityCM.start(this, presenter.deviceId, freePackage, true);
                }
                break;
            case R.id.btn_to_pay:
                if (packages != null && selectedIndex < packages.size()) {
                    PackageInfo packageInfo = packages.get(selectedIndex);
                    // Unlike btn_pay, this case always passes a period of 1.
                    PayActivityCM.start(this, presenter.deviceId, packageInfo, count, 1);
                }

        }
    }

    /**
     * Gives the clicked tab the filled border and the other two the plain one; only the look
     * changes, and no field is updated.
     */
    private void highlightPackage(int viewID) {
        mTvPackage1.setBackgroundResource(R.id.tv_package_1 == viewID ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackage2.setBackgroundResource(R.id.tv_package_2 == viewID ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackage3.setBackgroundResource(R.id.tv_package_3 == viewID ? R.drawable.background_border_shape : R.drawable.border_shape);
    }

    /**
     * Same look-only toggle for the two type tabs; no field is updated.
     */
    private void highlightPackageType(int viewID) {

        mTvPackageType1.setBackgroundResource(R.id.tv_package_type1 == viewID ? R.drawable.background_border_shape : R.drawable.border_shape);
        mTvPackageType2.setBackgroundResource(R.id.tv_package_type2 == viewID ? R.drawable.background_border_shape : R.drawable.border_shape);

    }

    // endregion

    // region 初始化

    @Override
    protected void initData(Bundle state) {
        setPageTitle(R.string.cloud_recording_package);
        // One agreement phrase and one listener go in as parallel arrays; tapping the phrase opens
        // the agreement page in WebPageActivityCM.
        tvAgreement.setText(presenter.buildAgreementText( new String[]{getResources().getString(R.string.cloud_agreement)}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivityCM.start(CloudPackageActivity.this, getResources().getString(R.string.cloud_agreement), getString(R.string.cloud_uri),"");
            }
        }}));
        // LinkMovementMethod lets the clickable span in the text receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The presenter calls hideLoading when a getPlan or freePlan response arrives.
        showLoadingDialog();
        // With no app locale isChinese stays false; otherwise the language code must start with
        // zh.
        if (LocaleUtil.getAppLocale(this) == null) {
            isChinese = false;
        } else {
            isChinese = LocaleUtil.getLanguageCode(LocaleUtil.getAppLocale(this)).startsWith("zh");
        }

        // The presenter's onResult handles the getPlan and freePlan responses to these two
        // queries.
        PlatformModule.getInstance().queryCloudPlans();
        PlatformModule.getInstance().queryCloudFreePlan(presenter.deviceId);

    }

    /**
     * type：套餐在列表中的位置，第一个默认选中
     *
     * @param info
     * @param type
     */
    public void addPackageView(PackageInfo info, int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.package_item, null);

        ImageView mIvSelected = (ImageView) view.findViewById(R.id.iv_selected);
        TextView tvDateLife = (TextView) view.findViewById(R.id.tv_date_life);
        TextView tvServiceLife = (TextView) view.findViewById(R.id.tv_service_life);
        ImageView ivDiscounts = (ImageView) view.findViewById(R.id.iv_discounts);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvOriginalPrice = (TextView) view.findViewById(R.id.tv_original_price);

        // Only index 0 starts checked, which matches selectedIndex starting at 0.
        if (type == 0)
            mIvSelected.setImageResource(R.drawable.message_cbox_checked);
        String price = info.getPrice();
        String originalPrice = info.getOriginalPrice();
        String dataLife = info.getDataLife();
        String serviceLife = info.getServiceLife();

        // A package with an empty price gets no row at all.
        if (!TextUtils.isEmpty(price)) {
            // The struck-out original price and the badge appear only when the original price is
            // present and differs from price.
            if (TextUtils.isEmpty(originalPrice) || originalPrice.equals(price)) {
                ivDiscounts.setVisibility(View.GONE);
                tvOriginalPrice.setVisibility(View.GONE);
            } else {
                if (isChinese) {
                    ivDiscounts.setVisibility(View.VISIBLE);
                } else {
                    ivDiscounts.setVisibility(View.GONE);
                }
                tvOriginalPrice.setText(getString(R.string.rmb) + originalPrice);
                // setFlags replaces the paint's flags with strike-through alone.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            tvPrice.setText(getString(R.string.rmb) + price);
            tvDateLife.setText(dataLife+getString(R.string.day));
            // serviceLife is a day count; if parseInt throws, showPackages catches the exception,
            // and no later rows are added.
            int day = Integer.parseInt(serviceLife);
            // Days become whole 30-day months, then 12-month years: 20 shows 20 days, 90 shows 3
            // months, and 400 gives 13 months and shows 1 year.
            int month = day / 30;
            if (month < 1) {
                tvServiceLife.setText(serviceLife + getString(R.string.day));
            } else {
                int year = month / 12;
                if (year < 1) {
                    tvServiceLife.setText(month + getString(R.string.months));
                } else {
                    tvServiceLife.setText(year + getString(R.string.year));
                }
            }

            // The tag carries the list index that itemClickListener copies into selectedIndex.
            view.setTag(type);
            view.setOnClickListener(itemClickListener);
            llPackage.addView(view);
            packageViews.add(view);
        }
    }

    @Override
    public void showPackages(List<PackageInfo> pkInfos) {
        if (pkInfos != null) {
            packages = pkInfos;
            // Removes earlier rows from the layout before adding rows for the new list.
            llPackage.removeAllViews();

            // An exception ends the loop, keeps the rows already added and is only printed.
            try {
                for (int i = 0; i < pkInfos.size(); i++) {
                    addPackageView(pkInfos.get(i), i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPaymentResult(boolean isSuc) {
        hideLoading();
        // On success the order screen opens and this page closes; on failure the page stays and
        // shows a toast.
        if (isSuc) {
            PackageOrderActivityCM.start(this, presenter.deviceId);
            finish();
        } else {
            showToast(getString(R.string.request_failed));
        }

    }

    @Override
    public void showFreePackage(boolean isFree, PackageInfo obj) {
        // The free button's visibility follows isFree, while a null obj leaves any earlier
        // freePackage in place.
        btnFree.setVisibility(isFree ? View.VISIBLE : View.GONE);
        if (obj != null) {
            freePackage = obj;
        }
    }

    @Override
    public void onQueryPackageFailed() {
        // Without a plan list the page has nothing to offer, so it closes right after the toast.
        ToastUtils.showToast(getApplicationContext(), R.string.failed_to_query_package, 1);
        finish();
    }

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in addPackageView is an Integer and is unboxed here.
            int index = (int) view.getTag();
            selectedIndex = index;
            // Checks the tapped row and unchecks every other row by comparing each position with
            // the tag.
            for (int i = 0; i < packageViews.size(); i++) {
                View v = packageViews.get(i);
                ImageView imageView = (ImageView) v.findViewById(R.id.iv_selected);
                if (index == i) {
                    imageView.setImageResource(R.drawable.message_cbox_checked);
                } else {
                    imageView.setImageResource(R.drawable.message_cbox_normal);
                }
            }
        }
    };
    // endregion

}
