/*
 * Drives the screen for adding a device by smart Wi-Fi configuration. It starts the presenter's
 * search in onResume, stops it in onStop and releases it in onDestroy. The presenter's progress
 * callbacks are drawn on three step indicators, a retry button and a timeout text. Step 2 is shown
 * only when the is_emerson resource is false. A failed bind or a search timeout re-enables the
 * button for a new search, and a timeout also opens a dialog leading to Wi-Fi configuration or to
 * the add-way selection screen. A successful bind opens the main screen after one second.
 */
package com.zaldefen.ulifeplus.ui.devadd.addwifi;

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
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.configwifi.ConfigWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.way.AddWaySelectActivityCM;
import com.zaldefen.ulifeplus.views.BindStatusView;

public class AddWifiActivity extends BaseActivity<AddWifiPresenter> implements AddWifiContract.AddWifiView {

    /**
     * Filled by AddWifiActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.back_img) ImageView mBackImg;
    @BindView(R.id.text_title) TextView mTextTitle;
    @BindView(R.id.right_img) ImageView mRightImg;
    @BindView(R.id.btn_lan_scan) Button mBtnLanScan;
    @BindView(R.id.bsv_wifi_step_1) BindStatusView mBsvWifiStep1;
    @BindView(R.id.bsv_wifi_step_2) BindStatusView mBsvWifiStep2;
    @BindView(R.id.bsv_wifi_step_3) BindStatusView mBsvWifiStep3;
    @BindView(R.id.tv_time_out) TextView mTvTimeOut;
    @BindView(R.id.iv_add_dev_config_wifi) ImageView mIvAddDevConfigWifi;

    /**
     * Built on the first showRetryDialog call and reused after that.
     */
    Dialog retryDialog;

    /**
     * btn_lan_scan calls startSmartConfig, which starts a new search only when none is running.
     * tv_time_out opens the retry dialog directly.
     */
    @OnClick({ R.id.back_img, R.id.btn_lan_scan, R.id.tv_time_out }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                //重新扫描
                presenter.startSmartConfig();
                break;
            case R.id.tv_time_out:
                showRetryDialog();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_wifi;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    /**
     * INVISIBLE hides the right toolbar image but keeps its space in the layout.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_wifi_smart);
    }

    /**
     * release drops the presenter's SmartConnection, so the next startSmartConfig would build a
     * new one.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Each return to the screen calls startSmartConfig, which first resets the view to the
     * starting state.
     */
    @Override protected void onResume() {
        super.onResume();
        if (null != presenter) {
            presenter.startSmartConfig();
        }
    }

    @Override protected void onStop() {
        super.onStop();
        if (null != presenter) {
            // This stops the running search. Returning to the
            // screen restarts it in onResume.
            presenter.stopSmartConfig();
        }
    }

    /**
     * On failure all steps are set to 100 and hidden, and the button becomes a retry button.
     * Unlike showRetry, no dialog opens.
     */
    @Override public void showBindResult(boolean result) {
        if (!result) {
            //失败
            mBsvWifiStep1.setBindStatus(100);
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep3.setBindStatus(100);
            mBsvWifiStep1.setVisibility(View.INVISIBLE);
            mBsvWifiStep2.setVisibility(View.INVISIBLE);
            mBsvWifiStep3.setVisibility(View.INVISIBLE);
            mBtnLanScan.setText(R.string.retry);
            mBtnLanScan.setEnabled(true);
            mBtnLanScan.setVisibility(View.VISIBLE);
        } else {
            //成功
            // 阿默尔模式不展示步骤2，其他设备展示步骤2
            if (!getResources().getBoolean(R.bool.is_emerson)) {
                mBsvWifiStep2.setBindStatus(102);
                mBsvWifiStep2.setVisibility(View.VISIBLE);
            }
            mBsvWifiStep1.setBindStatus(102);
            mBsvWifiStep3.setBindStatus(102);
            mBsvWifiStep1.setVisibility(View.VISIBLE);
            mBsvWifiStep3.setVisibility(View.VISIBLE);

            // The 1000 ms delay keeps the completed steps on screen for one second before
            // openMainActivity runs.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);

        }
    }

    /**
     * Called after a search timeout. It resets the steps like a failed bind, but with a different
     * button text, and it also opens the retry dialog.
     */
    @Override public void showRetry() {
        mBsvWifiStep1.setBindStatus(100);
        mBsvWifiStep2.setBindStatus(100);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.INVISIBLE);
        mBsvWifiStep2.setVisibility(View.INVISIBLE);
        mBsvWifiStep3.setVisibility(View.INVISIBLE);
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
        mBtnLanScan.setVisibility(View.VISIBLE);
        showRetryDialog();

    }

    /**
     * Step 1 gets 101 and steps 2 and 3 get 100. The button is disabled and hidden and the timeout
     * text is shown, so during a search only tv_time_out can open the retry dialog.
     */
    @Override public void showScanStarting() {
        // 阿默尔模式不展示步骤2，其他设备展示步骤2
        if (!getResources().getBoolean(R.bool.is_emerson)) {
            mBsvWifiStep2.setBindStatus(100);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
        }

        mBsvWifiStep1.setBindStatus(101);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
        mBtnLanScan.setText(R.string.scan_starting_connect);
        mBtnLanScan.setEnabled(false);
        mBtnLanScan.setVisibility(View.INVISIBLE);
        mTvTimeOut.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the device has matched: step 1 moves to 102 and step 2 to 101. The button and
     * the timeout text keep the state showScanStarting gave them.
     */
    @Override public void showScanning() {
        // 阿默尔模式不展示步骤2，其他设备展示步骤2
        if (!getResources().getBoolean(R.bool.is_emerson)) {
            mBsvWifiStep2.setBindStatus(101);
            mBsvWifiStep2.setVisibility(View.VISIBLE);
        }

        mBsvWifiStep1.setBindStatus(102);
        mBsvWifiStep3.setBindStatus(100);
        mBsvWifiStep1.setVisibility(View.VISIBLE);
        mBsvWifiStep3.setVisibility(View.VISIBLE);
    }

    /**
     * Each dialog button dismisses the dialog and then opens another screen, finishing this one.
     */
    void showRetryDialog() {
        if (retryDialog == null) {
            retryDialog = new Dialog(this, R.style.Dialog_FS);
            retryDialog.setCancelable(true);
            retryDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_wifi_qr_add_dev_failed, null);
            TextView tvTips2 = (TextView) view.findViewById(R.id.tv_ambarella_tip2);
            tvTips2.setText(R.string.ambarella_setup05_fail_txt2_wifi);
            retryDialog.setContentView(view);
            view.findViewById(R.id.btn_ambarella_tosetup_wifi).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    retryDialog.dismiss();
                    openActivityAndFinish(ConfigWifiActivityCM.class);
                }
            });
            view.findViewById(R.id.btn_ambarella_return_addcamrea).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    retryDialog.dismiss();
                    goToWaySelect();
                }
            });
        }
        retryDialog.show();
    }

    public void goToWaySelect() {
        openActivityAndFinish(AddWaySelectActivityCM.class);
    }

}
