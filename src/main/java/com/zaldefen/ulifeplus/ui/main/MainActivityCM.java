package com.zaldefen.ulifeplus.ui.main;

import android.os.Bundle;
import android.view.View;

import com.lzy.okserver.OkDownload;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.webpage.WebPageActivityCM;

public class MainActivityCM extends MainActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // tv_online_store is wired only in this subclass. It opens the store page, passing an
        // empty last argument.
        findViewById(R.id.tv_online_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageActivityCM.start(MainActivityCM.this
                        , getString(R.string.online_store_page_title),
                        getString(R.string.online_store_url), "");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base class cleanup, when this screen is destroyed.
        OkDownload.getInstance().pauseAll();
    }
}
