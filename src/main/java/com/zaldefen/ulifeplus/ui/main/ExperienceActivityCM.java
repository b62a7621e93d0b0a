/*
 * Downloads an experience video and plays it. ExperiencePresenter sends start, progress, finish
 * and error events back through the UpdateView methods here, which update a progress wheel and
 * then a VideoView. Download events can arrive after the screen is gone, so every callback first
 * checks isDestroy. onDestroy unregisters the UI listener before it nulls videoView. The playback
 * position is saved in onPause and restored in onResume.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.ToastUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.views.ProgressWheel;
import com.lzy.okgo.model.Progress;

public class ExperienceActivityCM extends BaseActivity<ExperiencePresenter> implements ExperienceContract.UpdateView {


    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.progressBar)
    ProgressWheel progressBar;
    /**
     * Set in onDestroy. Once it is true, each presenter callback returns early and does not touch
     * views that have already been released.
     */
    boolean isDestroy = false;
    /**
     * Stays empty until playVideo runs, so onResume never tries to reopen a video that was never
     * loaded.
     */
    String localPath = "";
    /**
     * Playback offset saved by onPause, in milliseconds. 0 means there is nothing to restore.
     */
    int position = 0;

    /**
     * 显示该页面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ExperienceActivityCM.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_experience_anke;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setPageTitle(R.string.string_experience);
        // The URL is the cloud base URL plus a fixed relative path, and the second argument
        // becomes the local file name under the download folder.
        presenter.startDownload(getString(R.string.cloud_base_url) + "H264/experience_video.mp4", "experience_video.mp4");
        // Places the video surface above the window so the video is drawn over the activity's
        // other content.
        videoView.setZOrderOnTop(true);
    }

    @Override
    protected void handleIntent(Intent intent) {

    }


    @Override
    public void onProgress(Progress progress) {
        if (isDestroy) {
            return;
        }
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Clamps the fraction to 0..1, then scales it to 0..360 for the wheel and 0..100 for the
        // label. For example, 0.25 gives 90 and "25%", and 1.3 is clamped to 1, giving 360 and
        // "100%".
        float process = progress.fraction > 1 ? 1 : progress.fraction;
        process = process < 0 ? 0 : process;
        float w = process * 360;
        progressBar.setProgress((int) w);
        progressBar.setText((int) (process * 100) + "%");
    }

    @Override
    public void playVideo(String path) {
        if (isDestroy) {
            return;
        }
        // Kept so onResume can reopen the same file after onPause has stopped playback.
        localPath = path;
        videoView.setVideoPath(path);
        videoView.start();
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void showDownloadError() {
        if (isDestroy) {
            return;
        }
        // The last argument is passed straight to ToastUtils as its duration setting.
        ToastUtils.showToast(ExperienceActivityCM.this, getString(R.string.download_err), 1);
    }


    @Override
    public void backClick(View view) {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void showLoading() {
        if (isDestroy) {
            return;
        }
        videoView.setBackgroundColor(Color.BLACK);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops new download events from reaching this view. isDestroy covers
        // events that are already on their way.
        presenter.unregisterUiListener();
        isDestroy = true;
        videoView.stopPlayback();
        videoView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only if the video was playing. A paused video leaves position at
        // 0, so onResume will not restart it.
        if (videoView.isPlaying()) {
            position = videoView.getCurrentPosition();
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when a path is known and a position was saved. position is then reset so a
        // later resume without a new pause does not seek again.
        if (!TextUtils.isEmpty(localPath) && position > 0) {
            videoView.setVideoPath(localPath);
            videoView.start();
            videoView.seekTo(position);
            position = 0;
        }
    }
}
