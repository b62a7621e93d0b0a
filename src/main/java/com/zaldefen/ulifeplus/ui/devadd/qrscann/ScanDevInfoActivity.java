/*
 * Screen where the user scans a device QR code, sees the accepted id and sets a name before going
 * on. initData clears AddDeviceInfo, requests camera and location permission, disables the next
 * button and asks the presenter for a default name. The button becomes usable once the presenter
 * passes a non-empty id to showDeviceId. Scan results and names from the rename screen come back
 * through onActivityResult.
 */
package com.zaldefen.ulifeplus.ui.devadd.qrscann;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.PermissionUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.devadd.capture.CaptureActivityCM;
import com.zaldefen.ulifeplus.ui.setting.devinfo.ModifyDevNameActivityCM;

public class ScanDevInfoActivity extends BaseActivity<ScanDevInfoPresenter> implements ScanDevInfoContract.View {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.et_device_id)
    TextView mEtDeviceId;
    @BindView(R.id.ibtn_qr_scan)
    ImageButton mIbtnQrScan;
    @BindView(R.id.et_device_name)
    EditText mEtDeviceName;
    @BindView(R.id.btn_add_dev_next_step)
    Button mBtnAddDevNextStep;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_dev_info2;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle excution) {
        //  销毁全局信息对象
        AddDeviceInfo.release();

        //进入调用相机，检测权限
        PermissionUtils.requestCameraPermission(this);

        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.GONE);
        mTextTitle.setText(R.string.add_device);
        //进入调用定位，检测权限
        PermissionUtils.requestLocationPermission(this);
        // Stays disabled until showDeviceId receives a non-empty id, so the next step can't be
        // reached before a scan has been accepted.
        mBtnAddDevNextStep.setEnabled(false);

        /**
         * 设置默认设备名称
         */
        presenter.showDefaultName();
    }

    @OnClick({R.id.btn_add_dev_next_step, R.id.ibtn_qr_scan, R.id.et_device_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_dev_next_step:
                // The name is trimmed here before applyDevName stores it.
                String devName = mEtDeviceName.getText().toString().trim();
                presenter.applyDevName(devName);
                break;
            case R.id.ibtn_qr_scan:
                //启动扫描界面
                startActivityForResult(new Intent(ScanDevInfoActivity.this, CaptureActivityCM.class), 0);
                break;
            case R.id.et_device_name:
                //进入设备名称修改界面
                ModifyDevNameActivityCM.startForResult(this, mEtDeviceName.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showDeviceId(String deviceId) {
        // A null or empty id disables the next button again, which is how a refused scan undoes an
        // earlier accepted one.
        mBtnAddDevNextStep.setEnabled(!TextUtils.isEmpty(deviceId));
        mEtDeviceId.setText(deviceId);
    }

    @Override
    public boolean isDevNameEditable() {
        // Always true, so the presenter's supportsQr depends only on the code's scan-QR Wi-Fi and
        // share flags.
        return true;
    }

    @Override
    public void showDevName(String devName) {
        mEtDeviceName.setText(devName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1005 carries a name picked on the rename screen; any other result that has
        // data is treated as a scan, its EXTRA_CODE goes to handleScanCode, and the return value
        // is ignored.
        if (resultCode == 1005) {
            showDevName(data.getStringExtra("EXTRA_SELECTED_DEV_NAME"));
        } else {
            if (data != null) {
                String code = data.getStringExtra("EXTRA_CODE");
                presenter.handleScanCode(code);
            }
        }

    }
}
