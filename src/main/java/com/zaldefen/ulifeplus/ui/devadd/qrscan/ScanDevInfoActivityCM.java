/*
 * Extends ScanDevInfoActivity: it reports QR and LAN adding as supported and picks the scan
 * illustration from AddDeviceInfo's add type after the base setup. Type 3 and type 4 get different
 * images, and type 4 also shows the share-scan label. Types 1 and 2 get a Wi-Fi QR image, and any
 * other type keeps the image already set.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;

public class ScanDevInfoActivityCM extends ScanDevInfoActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (3 == AddDeviceInfo.getInfo().addType) {
            mIvScanDevTag.setImageResource(R.drawable.ic_add_dev_scan_tag2);
        } else if (4 == AddDeviceInfo.getInfo().addType) {
            mIvScanDevTag.setImageResource(R.drawable.ic_add_dev_scan_tag);
            mTvScanTag.setVisibility(View.VISIBLE);
            mTvScanTag.setText(R.string.scan_share_qr);
        } else if (1 == AddDeviceInfo.getInfo().addType || 2 == AddDeviceInfo.getInfo().addType) {
            mIvScanDevTag.setImageResource(R.drawable.ic_add_wifi_qr);
        }
    }

    @Override
    public boolean isQrUnsupported() {
        return false;
    }

    @Override
    public boolean isLanUnsupported() {
        return false;
    }

    @Override
    public void openBindPage(String uid, String name, int addType) {
        // Routing is left entirely to the base class.
        super.openBindPage(uid, name, addType);
    }
}
