/*
 * Identifies the device to add. The user scans a code with ZXingCaptureActivity or picks a name,
 * and the screen shows the device id and name. initData requests camera and location permission,
 * disables the next-step button and asks the presenter for the tip to show. openConfigPage enables
 * the button and records devType. The next-step button passes the id, name and devType to
 * saveDeviceAndAdd. openBindPage routes by add type. isQrUnsupported and isLanUnsupported return
 * true here, and ScanDevInfoActivityCM overrides them.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.PermissionUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.addap.DescriptionActivity;
import com.zaldefen.ulifeplus.ui.devadd.addlan.AddLanActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addqr.AddQrActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.addvoice.AddVoiceActivity;
import com.zaldefen.ulifeplus.ui.devadd.addwifi.AddWifiActivityCM;
import com.zaldefen.ulifeplus.ui.devadd.capture.ZXingCaptureActivity;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.View {

    /**
     * Starts at 0 and is set only by openConfigPage. It is sent with the id and name when the next
     * step is pressed.
     */
    private int devType;


    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;
    @BindView(R.id.ll_dev_name)
    LinearLayout mLlDevName;
    @BindView(R.id.tv_scan_tag)
    TextView mTvScanTag;
    @BindView(R.id.iv_scan_dev_tag)
    ImageView mIvScanDevTag;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        PermissionUtils.requestCameraPermission(this);

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);

        PermissionUtils.requestLocationPermission(this);
        // Stays disabled until openConfigPage enables it. In this class that is the only place
        // that does, so devType is set before the button can send it.
        mBtnAddDevNextStep.setEnabled(false);
        presenter.showAddTip();
    }


    @Override
    public void openConfigPage(String uid, int deviceType, int addType) {
        mBtnAddDevNextStep.setEnabled(true);
        this.devType = deviceType;
        mEtDeviceId.setText(uid);
    }

    @Override
    public void openBindPage(String uid, String name, int addType) {
        // Types 1 to 3, 6 and 7 open a follow-up screen. Type 4 adds the device right away. Other
        // values do nothing.
        switch (addType) {
            case 1:
                openActivity(AddWifiActivityCM.class);
                break;
            case 2:
                openActivity(AddQrActivityCM.class);
                break;
            case 3:
                openActivity(AddLanActivityCM.class);
                break;
            case 6:
                openActivity(DescriptionActivity.class);
                break;
            case 7:
                openActivity(AddVoiceActivity.class);
                break;
            case 4:
                showLoadingDialog();
                // Binds directly, without another screen. It passes AddDeviceInfo's devType, not
                // this class's devType field, and shows the loading dialog first.
                presenter.pushManager.bindSmartDevice(uid, false, name, AddDeviceInfo.getInfo().devType);
                break;
            default:
                break;
        }
    }


    /**
     * In share mode the name row and next button are hidden and the label shows the share-scan
     * text. Otherwise the label shows the uid. The name is set in both cases.
     */
    @Override
    public void showTip(boolean isDeviceShare, String uid, String name) {
        if (isDeviceShare) {
            mLlDevName.setVisibility(View.INVISIBLE);
            mBtnAddDevNextStep.setVisibility(View.INVISIBLE);
            mTvScanTag.setVisibility(View.VISIBLE);
            mTvScanTag.setText(R.string.scan_share_qr);
            mIvScanDevTag.setImageResource(R.drawable.ic_add_dev_scan_tag);
        } else {
            mTvScanTag.setText(uid);
        }
        mEtDeviceName.setText(name);
    }



    /**
     * Makes the button visible again and relabels it retry; its enabled state is left as it was.
     */
    @Override
    public void finishView() {
        mBtnAddDevNextStep.setVisibility(View.VISIBLE);
        mBtnAddDevNextStep.setText(R.string.retry);
    }

    /**
     * Waits 1000 ms and then opens the main screen; nothing is shown during the wait.
     */
    @Override
    public void showLoading() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openMainActivity();
            }
        }, 1000);
    }

    @Override
    public boolean isQrUnsupported() {
        return true;
    }

    @Override
    public boolean isLanUnsupported() {
        return true;
    }


    @OnClick({R.id.back_img, R.id.ibtn_qr_scan, R.id.et_device_name, R.id.btn_add_dev_next_step})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ibtn_qr_scan:
                //调用ZXing二维码
                Intent intent = new Intent(this, ZXingCaptureActivity.class);
                // Request code 0. The result is read in onActivityResult, which does not check the
                // request code.
                startActivityForResult(intent, 0);
                break;
            case R.id.et_device_name:
                // The chosen name comes back in onActivityResult under result code 1005.
                ModifyDevNameActivityCM.startForResult(this, mEtDeviceName.getText().toString().trim());
                break;
            case R.id.btn_add_dev_next_step:
                // Both values are trimmed before the presenter sees them.
                String uid = mEtDeviceId.getText().toString().trim();
                String deviceName = mEtDeviceName.getText().toString().trim();
                presenter.saveDeviceAndAdd(uid, deviceName, devType);
                break;
            default:
                break;
        }
    }


    /**
     * A result code of 1005 is read as a name choice from EXTRA_SELECTED_DEV_NAME. Any other
     * result that carries data is read as a scan, and its EXTRA_CODE goes to handleScanCode
     * whatever the request code. A result with no data, and not 1005, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1005) {
            String name = data.getStringExtra("EXTRA_SELECTED_DEV_NAME");
            mEtDeviceName.setText(name);
        } else if (data != null) {
            String content = data.getStringExtra("EXTRA_CODE");
            presenter.handleScanCode(content);
        }
    }

}
