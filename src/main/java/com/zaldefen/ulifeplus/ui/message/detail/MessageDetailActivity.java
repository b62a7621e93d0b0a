/*
 * Shows one push message's image in a zoomable view, with a back control and a save button. The
 * intent's message goes to the presenter first, and then its image is loaded into the zoom view.
 * The save button passes the view's current drawable back to the presenter, which writes it to
 * storage.
 */
package com.zaldefen.ulifeplus.ui.message.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ZoomImageView;

/**
 * 这是推送消息的详情页面
 */
public class MessageDetailActivity extends BaseActivity<MessageDetailPresenter> {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.zoom_iv)
    ZoomImageView mZoomIv;
    @BindView(R.id.btn_save)
    ImageButton mBtnSave;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The presenter keeps this message, and showImage in initData reads it, so this has to run
        // first.
        presenter.loadPushMessage(intent, "EXTRA_PUSH_MSG");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.message_detail_title);
        presenter.showImage(mZoomIv);
    }

    @OnClick({R.id.btn_save, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The button slides for one second to a translation equal to the image view's
                // bottom minus the button's top. The save starts at once, not after the animation.
                ViewAnimator.animate(mBtnSave)
                        .translationY(mBtnSave.getTranslationY(), mZoomIv.getBottom() - mBtnSave.getTop())
                        .duration(1000)
                        .start();

                presenter.saveImage(mZoomIv.getDrawable());
                break;
            case R.id.back_img:
                onBackPressed();
                break;
        }
    }
}
