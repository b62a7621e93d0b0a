/*
 * Contract between ShareActivity and SharePresenter: the view receives the generated QR bitmap and
 * a success flag.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.graphics.Bitmap;

public class ShareContract {
    interface View {
        void showQrcode(boolean success, Bitmap qrcode);
    }


    interface Presenter extends com.zaldefen.ulifeplus.ui.base.Presenter {


    }
}
