/*
 * Shows one device's cloud purchase records and offers to move its cloud service, while
 * CloudDetailPresenter does the work. The intent goes to the presenter, which later hands the
 * records back through showCloudSetMenuInfos. The transfer button shows whatever dialog the
 * presenter builds. A connectivity receiver is registered through the presenter once the views are
 * ready.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemEvents;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.util.List;

/**
 * The cloud service of one device (EXTRA_CLOUD_DEVICE_ID): its purchase records, and moving it to
 * another device of EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST. The result is 1 with the target's id in
 * EXTRA_CLOUD_DEVICE_ID once moved.
 */
public class CloudDetailActivity extends BaseActivity<CloudDetailPresenter> implements CloudDetailContract.View {

    private RecyclerView recordList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        presenter.initWithIntent(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(R.string.cloud_service_detail);
        recordList = (RecyclerView) findViewById(R.id.rv_cloud_purchase_record);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_transfer_cloud_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showRetry may return null, and then the tap shows nothing.
                AlertDialog dialog = presenter.showRetry();
                if (dialog != null) {
                    dialog.show();
                }
            }
        });
        presenter.registerConnectivityReceiver();
    }

    @Override
    public void showCloudSetMenuInfos(List<CloudSetMenuInfo> infos) {
        // Each call builds a fresh adapter with the single item type CloudPurchaseRecordItem, so a
        // later list replaces the one shown instead of adding to it.
        recordList.setAdapter(new ItemEvents<>(this, infos).addItemType(new CloudPurchaseRecordItem()));
    }
}
