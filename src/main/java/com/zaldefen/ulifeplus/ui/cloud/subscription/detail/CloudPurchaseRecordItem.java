/*
 * Binds one CloudSetMenuInfo to a purchase record row, writing its menu length text and a validity
 * range built from its start and expiry times.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.adapter.base.ItemDelegate;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;

/**
 * Sole delegate for the purchase record list, since matches accepts every item.
 */
public class CloudPurchaseRecordItem implements ItemDelegate<CloudSetMenuInfo> {
    /**
     * Four-digit year, then two-digit month and day, separated by slashes.
     */
    private final String dateFormat = "yyyy/MM/dd";

    @Override
    public int getLayoutId() {
        return R.layout.item_cloud_purchase_record_list;
    }

    @Override
    public boolean matches(CloudSetMenuInfo item, int pos) {
        return true;
    }

    @Override
    public void bindView(ViewHolder holder, CloudSetMenuInfo cloudSetMenuInfo, int position) {
        TextView cloud_service_set_menu = (TextView) holder.getView(R.id.tv_cloud_service_set_menu);
        TextView cloud_service_expiry_date = (TextView) holder.getView(R.id.tv_cloud_service_expiry_date);

        // The getDateLife value is printed unchanged, followed by the loop record notice string.
        cloud_service_set_menu.setText(cloudSetMenuInfo.getDateLife() + cloud_service_set_menu.getResources().getString(R.string.loop_record_notice));
        StringBuilder termOfValidity = new StringBuilder();
        termOfValidity.append(cloud_service_expiry_date.getResources().getString(R.string.term_of_validity_of_cloud_service));
        // The times are decimal strings counted in seconds, and DateFormat expects milliseconds,
        // hence the factor of 1000: "1600000000" becomes 1600000000000. Long.parseLong throws
        // NumberFormatException on a null, empty or non-numeric string.
        termOfValidity.append(DateFormat.format(dateFormat, Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000)).append("-");
        termOfValidity.append(DateFormat.format(dateFormat, Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000));

        cloud_service_expiry_date.setText(termOfValidity);

    }
}
