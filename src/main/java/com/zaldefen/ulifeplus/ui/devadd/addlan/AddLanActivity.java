/*
 * Drives the cable-pairing screen around AddLanPresenter's LAN search. The search starts in every
 * onResume and stops in onStop, and the presenter's scanning flag makes a repeated start do
 * nothing. The presenter reports back through onAddStart, onAddTimeout, onAddFailed and goMain,
 * which set the search button's text and whether it can be tapped.
 */
package com.zaldefen.ulifeplus.ui.devadd.addlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Adding a camera connected by cable: looks for it on the LAN while the screen is visible and adds
 * it; the button searches again after a timeout or failure.
 */
public class AddLanActivity extends BaseActivity<AddLanPresenter> implements AddLanContract.AddLanView {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.right_img)
    ImageView mRightImg;
    @BindView(R.id.btn_lan_scan)
    Button mBtnLanScan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lan;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mBackImg.setImageResource(R.drawable.slt_tool_bar_back_arrow_bg);
        mRightImg.setVisibility(View.INVISIBLE);
        mTextTitle.setText(R.string.add_lan_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when the user returns to the screen, so a search stopped in onStop begins
        // again.
        presenter.startScan();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.stopScan();
        }
    }

    @OnClick({R.id.back_img, R.id.btn_lan_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_lan_scan:
                // The presenter ignores startScan while a search is already running.
                presenter.startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAddStart() {
        mBtnLanScan.setText(R.string.scan_starting_connect);
        // The button is disabled while searching; onAddFailed enables it again as the retry
        // button.
        mBtnLanScan.setEnabled(false);
    }

    @Override
    public void onAddTimeout() {
        showToast(getString(R.string.scan_dev_time_out));
        // A timeout ends like a failure, with the retry button, after its own toast.
        onAddFailed();
    }

    @Override
    public void onAddFailed() {
        mBtnLanScan.setText(R.string.retry_scan_add_connect);
        mBtnLanScan.setEnabled(true);
    }

    @Override
    public void goMain() {
        openMainActivity();
    }
}
