/*
 * Shows a device's cloud-storage packages, one inflated card per package inside llCloudInfo, or
 * sends the user to the package purchase screen when none is active. Loading starts in initData,
 * onNewIntent and onActivityResult: each shows the loading dialog and asks DataManager for the
 * cloud-store service of presenter.deviceId, and PackageOrderPresenter answers with either
 * showCloudInfo or openRenew. Tapping a card requests set-menu info for all devices, which comes
 * back through openCloudDetail and opens the detail screen for a result. presenter.deviceId is the
 * key for every request and is replaced when that screen reports a moved service.
 */
package com.zaldefen.ulifeplus.ui.cloud.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.data.DataManager;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.data.cloud.entity.DeviceCloudServiceInfo;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.cloud.subscription.detail.CloudDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PackageOrderActivity extends BaseActivity<PackageOrderPresenter> implements PackageOrderContract.PackageOrderView {

    @BindView(R.id.ll_cloud_info)
    LinearLayout llCloudInfo;

    @BindView(R.id.btn_renew)
    Button mBtnRenew;

    /**
     * Launches PackageOrderActivityCM, not this class, with the device id under EXTRA_DEVICE_ID;
     * handleIntent here is empty, so this class does not read that extra itself.
     */
    public static void start(Activity activity, String deviceId){
        Intent intent = new Intent(activity, PackageOrderActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_package_order;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The dialog goes up before the request; the getCloudstoreService response is the one the
        // presenter turns into showCloudInfo or openRenew.
        showLoadingDialog();
        DataManager.getInstance().getCloudstoreService(presenter.deviceId);

        setPageTitle(R.string.package_order);


    }

    @OnClick({R.id.btn_renew})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_renew:
                // Opens the package screen but keeps this one in the back stack, unlike openRenew,
                // which finishes it.
                CloudPackageActivityCM.start(this, presenter.deviceId);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reloads for the current presenter.deviceId; the new intent's extras are not read, so a
        // reused instance refreshes the same device's list.
        showLoadingDialog();
        DataManager.getInstance().getCloudstoreService(presenter.deviceId);
    }

    /**
     * Fills one card's four text views from cloudInfo; a null cloudInfo leaves the inflated card
     * with its layout text.
     */
    public void bindCloudInfo(CloudSetMenuInfo cloudInfo, View cloudStoreInfo){

        if (cloudInfo == null)
            return;

        final TextView tvPackageType = (TextView) cloudStoreInfo.findViewById(R.id.tv_package_type);
        final TextView tvPackageStatus = (TextView) cloudStoreInfo.findViewById(R.id.tv_package_status);
        final TextView tvPackageValidity = (TextView) cloudStoreInfo.findViewById(R.id.tv_validity);
        final TextView tvPackageDay = (TextView) cloudStoreInfo.findViewById(R.id.tv_day);

        // dateLife feeds both the type label (7 gives "7" + day + cloud_storage) and the day count
        // set at the end.
        int dateLife = cloudInfo.getDateLife();
        tvPackageType.setText(dateLife + getResources().getString(R.string.day) +
                getResources().getString(R.string.cloud_storage));

        // 使用状态
        String status = cloudInfo.getStatus();
        // With a null status only the type label is filled; status, validity and day keep their
        // layout text.
        if (status != null) {
            String str = null;
            int color = getResources().getColor(R.color.colorAccent);
            // Any status other than "1", "0" or "2" leaves str null, so the status view is left
            // untouched.
            switch (status) {
                case "1":
                    str = getString(R.string.in_use);
                    color = getResources().getColor(R.color.colorAccent);
                    break;

                case "0":
                    str = getString(R.string.out_of_date);
                    color = getResources().getColor(R.color.colorAccent);
                    break;

                case "2":
                    str = getString(R.string.not_in_use);
                    color = getResources().getColor(R.color.colorAccent);
                    break;
            }

            if (!TextUtils.isEmpty(str)) {
                tvPackageStatus.setText(str);
                tvPackageStatus.setTextColor(color);
            }

            // 有效期
            String startTime = cloudInfo.getStartTime();
            String invalidTime = cloudInfo.getPreinvalidTime();
            String startStr = "", endStr = "";
            // Times are seconds, hence the multiplication by 1000 for setTimeInMillis. A null or
            // non-numeric value throws NumberFormatException, caught below, and the validity text
            // stays unchanged even if only the end time fails.
            try {
                long start = Long.parseLong(startTime);
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(start * 1000);
                // MONTH is zero-based, so 1 is added; parts are not zero-padded, so day 3 of month
                // index 0 prints as year/1/3.
                startStr = startCalendar.get(Calendar.YEAR) + "/" + (startCalendar.get(Calendar.MONTH) + 1) + "/" +
                        startCalendar.get(Calendar.DAY_OF_MONTH);

                long end = Long.parseLong(invalidTime);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(end * 1000);
                endStr = endCalendar.get(Calendar.YEAR) + "/" + (endCalendar.get(Calendar.MONTH) + 1) + "/" +
                        endCalendar.get(Calendar.DAY_OF_MONTH);

                tvPackageValidity.setText(startStr + " - " + endStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set after the try, so it is filled even when the validity parsing failed.
            tvPackageDay.setText(dateLife + getString(R.string.day));
        }
    }

    @Override
    public void showCloudInfo(List<CloudSetMenuInfo> infoList) {
        // 删除所有的
        llCloudInfo.removeAllViews();

        for (int i = 0; i < infoList.size(); i++) {
            CloudSetMenuInfo cloudInfo = infoList.get(i);

            // Expired entries ("0") get no card; the presenter only calls here when some entry is
            // "1" or "2", so at least one card is added.
            if ("0".equals(cloudInfo.getStatus()))
                continue;

            View cloudStoreInfo = getLayoutInflater().inflate(R.layout.cloudstore_info, null);
            bindCloudInfo(cloudInfo, cloudStoreInfo);
            cloudStoreInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingDialog();
                    // Every card sends the same request: set-menu info for a copy of all devices
                    // DeviceManager holds, not only this card's device; a code-0 answer reaches
                    // openCloudDetail.
                    DataManager.getInstance().getAllDevicesSetMenuInfo(new ArrayList<>(DeviceManager.getInstance().getDevices()));
                }
            });
            llCloudInfo.addView(cloudStoreInfo);
        }
    }

    @Override
    public void openRenew() {
        CloudPackageActivityCM.start(this, presenter.deviceId);
        finish();
    }

    @Override
    public void openCloudDetail(List<DeviceCloudServiceInfo> devices) {
        Intent intent = new Intent(this, CloudDetailActivity.class);
        intent.putExtra("EXTRA_CLOUD_DEVICE_ID", presenter.deviceId);
        intent.putParcelableArrayListExtra("EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST", new ArrayList<>(devices));
        // onActivityResult checks only resultCode, so request code 0 is not used to tell results
        // apart.
        startActivityForResult(intent, 0);
    }

    /**
     * The service moved (1, to the device in EXTRA_CLOUD_DEVICE_ID, whose services are shown then)
     * or an order was paid (2): the list is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            presenter.deviceId = data.getStringExtra("EXTRA_CLOUD_DEVICE_ID");
        }
        if (resultCode == 1 || resultCode == 2) {
            showLoadingDialog();
            // presenter.deviceId has already been replaced for result 1, so this reload fetches
            // the new device's list.
            DataManager.getInstance().getCloudstoreService(presenter.deviceId);
        }
    }
}
