/*
 * Screen that shows a QR code built from the pending device's UID, Wi-Fi name and password.
 * initData disables both action buttons and asks AddQrPresenter to build the code. The presenter
 * may first call showTipDialog, and later calls showQrCode, which puts the bitmap in place and
 * enables the buttons. The tip dialog's checkbox state goes back through saveTipFlag, and the
 * listen button hands off to the presenter to open the scan screen.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.AddDeviceInfo;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

//添加设备通过 二维码连接
public class AddQrActivity extends BaseActivity<AddQrPresenter> implements AddQrContract.AddQrView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.btn_can_listen)
    Button mBtnCanListen;
    @BindView(R.id.btn_no_noise)
    Button mBtnNoNoise;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_qr;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        AppUtils.setStatusBarAlpha(this, 0xFF);
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_dev_qr);
        // Both buttons stay disabled until showQrCode runs, so the user cannot move on before a
        // code is on screen; if generation fails they remain disabled.
        mBtnCanListen.setEnabled(false);
        mBtnNoNoise.setEnabled(false);
        presenter.generateQrCode();
    }

    @Override
    public void showTipDialog() {
        // Not cancelable, so the user can leave it only through the confirm button, which also
        // records the reminder choice.
        final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
        dialog.setCancelable(false);
        // When is_voxx is true, no content is set and the dialog is never shown.
        if (!getResources().getBoolean(R.bool.is_voxx)) {
            View contentView = View.inflate(this, R.layout.dialog_setup_tip_scanqrc, null);
            dialog.setContentView(contentView);

            final CheckBox remindCheckBox = (CheckBox) contentView.findViewById(R.id.cbx_remessge);

            ImageView imageView = (ImageView) contentView.findViewById(R.id.img_ambarella_mess);
            if (getResources().getBoolean(R.bool.is_Goslight)) {
                // Characters 3 and 4 of the UID pick the image, and a UID shorter than five
                // characters makes substring throw; when is_Goslight is false, the layout's own
                // image stays.
                if (TextUtils.equals(AddDeviceInfo.getInfo().devUid.substring(3, 5), "K5")) {
                    imageView.setImageResource(R.drawable.ic_qr_prmt);
                } else {
                    imageView.setImageResource(R.drawable.ic_qr_prmt_anke);
                }
            }

            View confirmBtn = contentView.findViewById(R.id.btn_confirm_qrcscan_tip);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked means do not remind again, so the stored flag is the negation:
                    // checking the box saves false, and generateQrCode skips this dialog for the
                    // same user next time.
                    presenter.saveTipFlag(!remindCheckBox.isChecked());
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showQrCode(int width, int height, Bitmap bmp) {
        //显示二维码
        mIvQrcode.setImageBitmap(bmp);
        mBtnCanListen.setEnabled(true);
        mBtnNoNoise.setEnabled(true);
    }

    @OnClick({R.id.back_img, R.id.btn_can_listen, R.id.btn_no_noise})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_can_listen:
                // Opens the LAN scan screen. Only addType 2 and 5 do anything; see
                // AddQrPresenter.openScan.
                presenter.openScan();
                break;
            case R.id.btn_no_noise:
                // A fresh dialog is built on every tap; unlike the tip dialog, it can be dismissed
                // by back or by an outside touch.
                final Dialog dialog = new Dialog(this, R.style.Dialog_FS);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                View contentView = View.inflate(this, R.layout.dialog_setup_tip_scanqrc_no_light, null);
                dialog.setContentView(contentView);

                View confirmBtn = contentView.findViewById(R.id.btn_confirm_qrcscan_tip);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }
}
