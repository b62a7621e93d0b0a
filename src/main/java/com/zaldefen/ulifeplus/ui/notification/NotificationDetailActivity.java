/*
 * Displays one push message on a screen that can appear over the lock screen. The intent's show
 * type and PushMessage go to the presenter, which calls back into loadPicture, showPicture and
 * showMessageInfo. Button clicks go through onViewClicked: exit closes the screen and camera hands
 * off to the presenter. onDestroy has the presenter release any wake lock, keyguard lock and
 * vibration it holds.
 */
package com.zaldefen.ulifeplus.ui.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Shows one push alarm (picture, alarm type, time and source) and lets the user dismiss it or open
 * the camera; the presenter feeds it through View.
 */
public class NotificationDetailActivity extends BaseActivity<NotificationDetailPresenter> implements NotificationContract.View {

    @BindView(R.id.iv_picture)
    ImageView mIvPicture;
    @BindView(R.id.tv_msgType)
    TextView mTvMsgType;
    @BindView(R.id.tv_msgTime)
    TextView mTvMsgTime;
    @BindView(R.id.tv_msgFrom)
    TextView mTvMsgFrom;
    @BindView(R.id.iBtn_exit)
    ImageButton mIBtnExit;
    @BindView(R.id.iBtn_camera)
    ImageButton mIBtnCamera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void loadPicture(String url) {
        // Glide is given the application instance, so the load is tied to the application rather
        // than this activity. The current drawable is the placeholder, so the old picture stays
        // visible until the new one arrives, then cross-fades over 300 ms. A failed load shows the
        // device item icon.
        Glide.with(UlifeplusApp.instance).load(url)
                .placeholder(mIvPicture.getDrawable())
                .crossFade(300)
                .error(R.drawable.ic_fg_device_item)
                .into(mIvPicture);
    }

    @Override
    public void showPicture(Uri uri) {
        this.mIvPicture.setImageURI(uri);
    }

    @Override
    public void showMessageInfo(String alarmType, String messageTime, String messageFrom) {
        this.mTvMsgType.setText(alarmType);
        this.mTvMsgTime.setText(messageTime);
        this.mTvMsgFrom.setText(messageFrom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Show over the lock screen and dismiss the keyguard
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Moves the picture up by the w_40px dimension. This is done here, on the first intent
        // only; onNewIntent skips it.
        this.mIvPicture.setTranslationY(-this.getResources().getDimensionPixelSize(R.dimen.w_40px));
        // A missing show type falls back to 10. A missing message arrives as null, and the
        // presenter then only clears its state.
        this.presenter.showPushMessage(intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10), (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
    }

    @Override
    protected void onDestroy() {
        // The presenter is checked for null because this can run before or after it exists.
        // Releasing here keeps the screen wake lock, disabled keyguard and repeating vibration
        // from outliving the screen.
        super.onDestroy();
        if (presenter != null) {
            presenter.releaseAlarm();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.presenter.showPushMessage(intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10), (PushMessage) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
    }

    @OnClick({R.id.iBtn_exit, R.id.iBtn_camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtn_exit:
                // Finishing leads to onDestroy, which releases the alarm resources.
                this.finish();
                break;
            case R.id.iBtn_camera:
                this.presenter.openDevice();
                break;
        }
    }

}
