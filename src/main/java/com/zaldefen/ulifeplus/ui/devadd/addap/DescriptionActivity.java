/*
 * Instruction step of the fast setup flow. initData sets the title and calls the location and WiFi
 * permission requests, and the next button opens the connect screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.PermissionUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class DescriptionActivity extends BaseActivity {

    @BindView(R.id.next_btn)
    Button mNextBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.string_fast_set));
        PermissionUtils.requestLocationPermission(this);
        PermissionUtils.requestWifiPermission(this);
    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // The device id is read from the shared AddDeviceInfo at tap time, so an earlier step must
        // have set devUid; whatever it holds, null included, is passed on as the extra.
        ConnectDeviceActivityCM.start(this,AddDeviceInfo.getInfo().devUid);
    }
}
