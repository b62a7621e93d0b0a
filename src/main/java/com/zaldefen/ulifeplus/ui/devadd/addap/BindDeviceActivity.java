/*
 * Starts the presenter's scan once the screen is initialised and then waits. onBound or goMain
 * opens the main activity. A scan timeout, or a tap on the timeout text, shows one reusable
 * failure dialog. Its two buttons each finish this screen: one goes back to WiFi configuration,
 * the other back to choosing an add method. stopScan runs in onDestroy, before the base teardown,
 * to end what startScan began in initData.
 */
package com.zaldefen.ulifeplus.ui.devadd.addap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanContract;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrScanPresenter;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;

public class BindDeviceActivity extends BaseActivity<AddQrScanPresenter> implements AddQrScanContract.AddQrScanView {


    @BindView(R.id.tv_time_out)
    TextView mTvTimeOut;
    /**
     * Created on first need and then reused, so repeated timeouts or taps show the same dialog
     * instead of stacking new ones.
     */
    Dialog wifiFailDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText("配置WiFi");
        presenter.startScan();
    }

    @Override
    protected void onDestroy() {
        presenter.stopScan();
        super.onDestroy();
    }

    @Override
    public void onScanTimeout() {
        showWifiFailDialog();
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onBound() {
        openMainActivity();
    }

    @Override
    public void goMain() {
        openMainActivity();
    }


    void showWifiFailDialog() {
        if (wifiFailDialog == null){
            wifiFailDialog = new Dialog(this, R.style.Dialog_FS);
            // Back or an outside tap only closes the dialog; the screen stays open and the scan is
            // left untouched.
            wifiFailDialog.setCancelable(true);
            wifiFailDialog.setCanceledOnTouchOutside(true);
            View wifiView = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
            ((TextView) wifiView.findViewById(R.id.tv_ambarella_tip2)).setText(R.string.ambarella_setup05_fail_txt2_wifi);
            wifiFailDialog.setContentView(wifiView);
            wifiView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the dialog before openActivityAndFinish, so the dialog
                    // is not left attached to a finishing activity.
                    wifiFailDialog.dismiss();
                    openActivityAndFinish(ConfigWifiActivityCM.class);
                }
            });
            wifiView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wifiFailDialog.dismiss();
                    openActivityAndFinish(AddWaySelectActivityCM.class);
                }
            });
        }
        wifiFailDialog.show();
    }


    /**
     * Tapping the timeout text shows the failure dialog before the LAN search times out.
     */
    @OnClick(R.id.tv_time_out)
    public void onViewClicked() {
        showWifiFailDialog();
    }
}
