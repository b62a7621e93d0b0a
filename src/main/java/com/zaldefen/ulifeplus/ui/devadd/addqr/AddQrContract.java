/*
 * Declares the QR screen's two view callbacks and a presenter type that adds nothing to Presenter.
 */
package com.zaldefen.ulifeplus.ui.devadd.addqr;

import android.graphics.Bitmap;

import com.zaldefen.ulifeplus.ui.base.Presenter;

public class AddQrContract {

    interface AddQrView{
        //显示二维码
        void showQrCode(int width, int height, Bitmap bmp);
        //弹出提示对话框
        void showTipDialog();
    }

    interface AddQrPresenterBase extends Presenter{

    }

}
