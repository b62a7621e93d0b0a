/*
 * Sets the right toolbar image to the share icon and starts it hidden, so only the page client's
 * check reveals it.
 */
package com.zaldefen.ulifeplus.ui.onlineweb;

import android.os.Bundle;
import android.view.View;

import com.zaldefen.ulifeplus.R;

/**
 * desc   : 使用webView 载入返回来的url
 */

public class OnLineWebActivityCM extends OnLineWebActivity {



    @Override
    protected void initData(Bundle savedInstanceState) {
        mRightImage.setImageResource(R.drawable.share);
        mRightImage.setVisibility(View.INVISIBLE);
    }

}
