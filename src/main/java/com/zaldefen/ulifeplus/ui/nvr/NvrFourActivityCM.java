/*
 * Drives one FourNvrPlayView for a single NVR device, swapping its layout between four channels
 * and one channel. handleIntent finds the device by EXTRA_DEVICE_ID and sets the title, and
 * initData relies on that device to lay out and start the four channels. Every layout switch and
 * onDestroy first stops and releases all views before anything is bound again.
 */
package com.zaldefen.ulifeplus.ui.nvr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.media.player.nvr.FourNvrPlayView;
import com.zaldefen.media.player.nvr.NvrChannelView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * The four channels of an NVR at once. A double tap on a channel shows that channel alone, a
 * double tap on it goes back to the four.
 */
public class NvrFourActivityCM extends BaseActivity implements FourNvrPlayView.DevPlayListener {

    private FourNvrPlayView playView;
    private Device device;

    /**
     * deviceName travels as an extra and is used only as the title; the device itself is looked up
     * again by id.
     */
    public static void start(Context context, String deviceId, String deviceName) {
        Intent starter = new Intent(context, NvrFourActivityCM.class);
        starter.putExtra("EXTRA_DEVICE_ID", deviceId);
        starter.putExtra("deviceName", deviceName);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nvr_four;
    }

    @Override
    protected void handleIntent(Intent intent) {
        device = DeviceManager.getInstance().findDeviceById(intent.getStringExtra("EXTRA_DEVICE_ID"));
        ((TextView) findViewById(R.id.text_title)).setText(intent.getStringExtra("deviceName"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        playView = (FourNvrPlayView) findViewById(R.id.four_play_view);
        playView.setDevPlayListener(this);
        // setFourScreenType needs the device found in handleIntent, so handleIntent must have run
        // before initData.
        playView.setFourScreenType(device);
        playView.startAllViews();
    }

    @Override
    public void onViewDoubleTapped(NvrChannelView view) {
        // Stops every channel (each saves its last picture) before the views are bound again.
        playView.retryAllChannels();
        playView.releaseAllViews();
        // When screenType is 10, the tapped view's Integer tag becomes channelIndex and the
        // single-channel layout is set; any other value rebuilds and restarts the four-channel
        // layout.
        if (playView.screenType == 10) {
            playView.channelIndex = (Integer) view.getTag();
            playView.setOneScreenType(device);
        } else {
            playView.setFourScreenType(device);
            playView.startAllViews();
        }
    }

    @Override
    public void onViewSingleTapped(NvrChannelView view) {
    }

    @Override
    public void onChannelChanged(String deviceUid, int channel) {
    }

    @Override
    protected void onDestroy() {
        // Stops and releases every channel before the activity goes, in the same order the double
        // tap uses.
        playView.retryAllChannels();
        playView.releaseAllViews();
        super.onDestroy();
    }
}
