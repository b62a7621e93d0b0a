/*
 * Shows a screen for one recording day where the user picks between picture files and video files.
 * start puts the day and device id into intent extras and opens BackPlayTypesActivityCM.
 * handleIntent reads the day back, and initData turns it into the page title. A tap on either row
 * passes a numeric type and the day to the file list, with the device id taken from
 * presenter.deviceId.
 */
package com.zaldefen.ulifeplus.ui.backplay.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.ui.backplay.file.BackPlayFileListActivityCM;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.text.SimpleDateFormat;

public class BackPlayTypesActivity extends BaseActivity<BackPlayTypesPresenter> {
    // region 属性

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.photo_rl)
    RelativeLayout photoRl;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;

    /**
     * Day string in yyyyMMdd form, stored by handleIntent from EXTRA_FILE_DAY; initData parses it
     * with that pattern, so it must be set before the title is built.
     */
    private String fileDay;

    // endregion

    // region 对外方法

    public static void start(Activity activity, String fileDay, String deviceID) {
        // The intent targets BackPlayTypesActivityCM, not this class; the EXTRA_FILE_DAY key must
        // match the one read in handleIntent.
        Intent intent = new Intent(activity, BackPlayTypesActivityCM.class);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", deviceID);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_types;
    }

    /**
     * 打开录像文件列表
     */
    public void openFileList(int type, String fileDay) {
        // Per onClick, type 1 means pictures and type 0 means videos.
        BackPlayFileListActivityCM.start(type, fileDay, presenter.deviceId, BackPlayTypesActivity.this);
    }

    // endregion

    // region 处理方法

    @Override
    protected void handleIntent(Intent intent) {
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    // endregion

    // region 初始化

    @Override
    protected void initData(Bundle state) {
        // Parses the eight-digit day and formats it again as yyyy/MM/dd for the title.
        textTitle.setText(TimeUtils.formatDate(TimeUtils.parseDate(fileDay, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd")));
        // The shared title bar's right icon and right text have no role on this screen, so both
        // are hidden.
        rightImg.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
    }

    // endregion

    @OnClick({R.id.photo_rl,R.id.video_rl})
    public void onClick(View view) {
        // Any id other than the two rows matches no case and does nothing.
        switch (view.getId()){
            case R.id.photo_rl://图片
                openFileList(1, fileDay);
                break;
            case R.id.video_rl://视频
                openFileList(0, fileDay);
                break;
        }
    }
}
