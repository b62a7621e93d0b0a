/*
 * Shows a QR code for sharing a device. start passes the device id as an extra, handleIntent reads
 * it back and asks SharePresenter to build the code at a width taken from a dimension resource,
 * and the presenter answers through showQrcode. initData sets the title and, when the is_emerson
 * boolean resource is true, hides the share tip while keeping its space in the layout.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.utils.UiUtils;

public class ShareActivity extends BaseActivity<SharePresenter> implements ShareContract.View {

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.tv_share_tip)
    TextView mTvShareTip;

    /**
     * The extra key must match the one read in handleIntent; the intent targets ShareActivityCM,
     * not this class.
     */
    public static void start(Activity activity, String devId) {
        Intent intent = new Intent(activity, ShareActivityCM.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void handleIntent(Intent intent) {
        Intent it = getIntent();
        String deviceId = it.getStringExtra("EXTRA_DEVICE_ID");
        int width = getResources().getDimensionPixelOffset(R.dimen.w_416px);
        presenter.generateQrcode(deviceId, width);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.share_page_title));
        if (getResources().getBoolean(R.bool.is_emerson)) {
            mTvShareTip.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.back_img})
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showQrcode(boolean success, Bitmap qrcode) {
        UiUtils.setScreenBrightness(this, 255);
        // Brightness is set whether or not generation succeeded; on failure the image view keeps
        // whatever it showed before.
        if (success) {
            mIvQrcode.setImageBitmap(qrcode);
        }

    }
}
