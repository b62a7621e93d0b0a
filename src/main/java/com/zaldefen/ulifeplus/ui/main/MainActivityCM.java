/*
 * Main screen variant that adds an online-store entry and pauses all downloads when it is
 * destroyed. super.initData runs first so the base list, drawer and handlers are set up before the
 * extra listener.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lzy.okserver.OkDownload;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.onlineweb.OnLineWebActivityCM;

public class MainActivityCM extends MainActivity {


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // tv_online_store is wired only in this subclass. It opens the store page with its share
        // button.
        findViewById(R.id.tv_online_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivityCM.this, OnLineWebActivityCM.class)
                        .putExtra("EXTRA_PAGE_TITLE", getString(R.string.online_store_page_title))
                        .putExtra("EXTRA_URL", getString(R.string.online_store_url)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseAll acts on the shared OkDownload instance, so it also pauses the experience video
        // task that ExperiencePresenter started.
        OkDownload.getInstance().pauseAll();
    }
}
