/*
 * Screen shown while the phone searches the local network for the device being added; its failure
 * and success paths lead on from here. Scanning follows the screen's visibility: onResume asks
 * AddQrScanPresenter to start, onStop asks it to stop, and onDestroy releases the scanner. The
 * presenter reports back through onScanStart, onScanTimeout, onBound and goMain. A timeout, or a
 * tap on the text link, opens a failure dialog whose buttons depend on the addType read in
 * initData.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.ui.setting.wifi.offlineconfig.ConfigActivityCM;

public class AddQrScanActivity extends BaseActivity<AddQrScanPresenter> implements AddQrScanContract.AddQrScanView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;
    @BindView(R.id.tv_lan_scan)
    TextView mTvLanScan;
    @BindView(R.id.iv_scan_tag)
    ImageView mIvScanTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr_scan;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once here; showFailDialog uses this copy to choose which failure dialog to build.
        addType = AddDeviceInfo.getInfo().addType;
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.connect_router);
    }


    Dialog failedWifiDialog;
    Dialog failedAddDialog;
    int addType;

    /**
     * Both dialogs are built lazily on first need and reused, so later calls only show them again;
     * addType 5 gets the Wi-Fi-setting dialog, and any other value gets the add-failed one.
     */
    void showFailDialog() {
        if (5 == addType) {
            if (failedWifiDialog == null) {
                failedWifiDialog = new Dialog(this, R.style.Dialog_FS);
                failedWifiDialog.setCancelable(true);
                failedWifiDialog.setCanceledOnTouchOutside(true);
                View contentView = View.inflate(this, R.layout.dialog_wifi_qr_setting_wifi_failed, null);
                failedWifiDialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failedWifiDialog.dismiss();
                        String deviceId = AddDeviceInfo.getInfo().devUid;
                        // Unlike the other dialog buttons, this one does not finish the current
                        // activity before opening the next screen.
                        ConfigActivityCM.start(AddQrScanActivity.this, deviceId);
                    }
                });
                //返回主界面
                contentView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failedWifiDialog.dismiss();
                        openActivityAndFinish(MainActivityCM.class);

                    }
                });
            }
            failedWifiDialog.show();
        } else {

            if (failedAddDialog == null) {
                failedAddDialog = new Dialog(this, R.style.Dialog_FS);
                failedAddDialog.setCancelable(true);
                failedAddDialog.setCanceledOnTouchOutside(true);
                View contentView = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
                TextView mtvAmbarellaTip2 = (TextView) contentView.findViewById(R.id.tv_ambarella_tip2);
                // Replaces the layout's second tip line with the QR-specific text.
                mtvAmbarellaTip2.setText(R.string.ambarella_setup05_fail_txt2_qr);
                failedAddDialog.setContentView(contentView);
                contentView.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failedAddDialog.dismiss();
                        openActivityAndFinish(ConfigWifiActivityCM.class);
                    }
                });
                contentView.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        failedAddDialog.dismiss();
                        goAddWaySelect();
                    }
                });
            }
            failedAddDialog.show();
        }
    }

    public void goAddWaySelect() {
        openActivityAndFinish(AddWaySelectActivityCM.class);
    }

    @OnClick({R.id.back_img, R.id.btn_lan_scan, R.id.tv_lan_scan})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.btn_lan_scan:
                // Does nothing while a scan is already running, because the presenter guards on
                // its scanning flag.
                presenter.startScan();
                break;

            //弹出失败对话框
            case R.id.tv_lan_scan:
                // Lets the user open the failure dialog by hand without waiting for a timeout.
                showFailDialog();
                break;
        }
    }

    @Override
    public void onScanTimeout() {
        //超时处理
        showToast(getString(R.string.scan_dev_time_out));
        // onScanStart disabled the button; re-enabling it with the retry label lets the user start
        // another scan.
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);

        showFailDialog();
    }

    @Override
    public void onScanStart() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void onBound() {
        //延时跳回主页面
        new Handler().postDelayed(new Runnable() {
            // 匿名内部类
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1000);
    }

    @Override
    public void goMain() {
        openActivityAndFinish(MainActivityCM.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each lifecycle hook checks presenter for null before using it.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stopping here and starting again in onResume ties the scan to the time the screen is
        // visible, so leaving the app ends the current scan.
        if (presenter != null) {
            presenter.stopScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // This is also the first scan start, since initData does not begin one.
            presenter.startScan();
        }

    }
}
