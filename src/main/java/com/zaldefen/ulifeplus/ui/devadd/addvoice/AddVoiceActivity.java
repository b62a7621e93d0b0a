/*
 * Presents the sound-pairing screen for AddVoiceScanPresenter, which does the pairing. initData
 * calls presenter.init, the start button calls startScan, and onDestroy stops any scan. The
 * presenter reports back through the show methods, which set the status line and whether the start
 * button can be tapped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Sound pairing: the button plays the phone's Wi-Fi to the camera as tones and listens for the
 * camera's answer; the camera that answers with the scanned uid is added.
 */
public class AddVoiceActivity extends BaseActivity<AddVoiceScanPresenter> implements AddVoiceContract.AddVoiceView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.tv_voice_status)
    TextView mTvVoiceStatus;
    @BindView(R.id.btn_voice_start)
    Button mBtnVoiceStart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_voice_title);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy complete even when there is no presenter.
        if (presenter != null) {
            presenter.stopScan();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_img, R.id.btn_voice_start})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_voice_start:
                presenter.startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void showScanStarting() {
        // Shows the timeout text and turns the button into an enabled retry.
        mTvVoiceStatus.setText(R.string.scan_dev_time_out);
        mBtnVoiceStart.setText(R.string.retry);
        mBtnVoiceStart.setEnabled(true);
    }

    @Override
    public void showScanning() {
        mTvVoiceStatus.setText(R.string.add_voice_playing);
        // The button is disabled while the tones play; showScanStarting and a failed
        // showBindResult enable it again.
        mBtnVoiceStart.setEnabled(false);
    }

    @Override
    public void showScanStopped() {
        // Only the status text changes; the button is left as it is.
        mTvVoiceStatus.setText(R.string.add_voice_heard);
    }

    @Override
    public void showBindResult(boolean result) {
        if (result) {
            // Like the other ways, the success stays on screen for a second.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMainActivity();
                }
            }, 1000);
        } else {
            // A failed bind clears the status and offers a retry.
            mTvVoiceStatus.setText("");
            mBtnVoiceStart.setText(R.string.retry);
            mBtnVoiceStart.setEnabled(true);
        }
    }
}
