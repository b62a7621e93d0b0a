/*
 * Lists one day's photos or recordings from the camera's SD card. The presenter supplies the list
 * through showFiles after initData asks it with loadFiles. Only the recordings screen (type 0)
 * builds a GL video view and a stream player, and a tap there streams the file. A tap on a photo
 * asks the presenter to download it. The presenter reports each finished download through
 * showDownloaded, which marks the entry and shows the photo or a toast. The tapped entry in
 * current is shared by the player's start callback, the download button and showDownloaded, and
 * onDestroy stops the stream before releasing the player.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.avplayer.util.VideoView;
import com.obravia.platform.device.model.FileForDay;
import com.zaldefen.media.player.AbstractStreamPlayer;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.adapter.base.BaseAdapter;
import com.zaldefen.ulifeplus.adapter.base.ViewHolder;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.helper.TimeUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The photos (type 1) or recordings (type 0) of one day of the camera's SD card. A tapped
 * recording plays from the card above the list; a tapped photo is downloaded and shown there;
 * "Download" saves the recording being played.
 */
public class BackPlayFileListActivityCM extends BaseActivity<BackPlayFileListPresenter> implements OnItemClickListener, BackPlayFileListContract.View {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.fl_player)
    FrameLayout flPlayer;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_file_playing)
    TextView tvFilePlaying;
    @BindView(R.id.lrv_view)
    LRecyclerView lrvView;

    /**
     * 1 lists photos and 0 lists recordings. It defaults to 0 when the extra is absent, so a
     * missing extra gives the recordings screen.
     */
    private int type;
    /**
     * The day as yyyyMMdd, the form the title parses and the presenter's loadFiles takes.
     */
    private String fileDay;
    private BaseAdapter<FileForDay.DayFileEntry> adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Renderer and player are created only when type is 0; onDestroy's null check on player relies
     * on that.
     */
    private GlRenderer renderer;
    private AbstractStreamPlayer player;
    /**
     * The entry last tapped, null until the first tap.
     */
    private FileForDay.DayFileEntry current;

    /**
     * The type and day put here are the extras that handleIntent reads back.
     */
    public static void start(int type, String fileDay, String deviceId, Activity activity) {
        Intent intent = new Intent(activity, BackPlayFileListActivityCM.class);
        intent.putExtra("EXTRA_FILE_TYPE", type);
        intent.putExtra("EXTRA_FILE_DAY", fileDay);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back_play_file_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("EXTRA_FILE_TYPE", 0);
        fileDay = intent.getStringExtra("EXTRA_FILE_DAY");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reformats yyyyMMdd as yyyy/MM/dd. If the day does not parse, parseDate gives null and
        // formatDate gives "", so the title shows only the photos or videos label.
        textTitle.setText(TimeUtils.formatDate(TimeUtils.parseDate(fileDay, new SimpleDateFormat("yyyyMMdd")), new SimpleDateFormat("yyyy/MM/dd"))
                + "  " + getString(type == 1 ? R.string.back_play_photos : R.string.back_play_videos));
        rightText.setText(R.string.back_play_download);
        // The download button stays hidden until a recording is tapped.
        rightText.setVisibility(View.GONE);
        adapter = new BaseAdapter<FileForDay.DayFileEntry>(this, R.layout.item_back_play_file, null) {
            @Override
            protected void convert(ViewHolder viewHolder, FileForDay.DayFileEntry data, int position) {
                viewHolder.setText(R.id.tv_file_time, fileTime(data));
                // The size is shown as the entry gives it with "M" appended; there is no
                // conversion.
                viewHolder.setText(R.id.tv_file_size, data.fileSize + "M");
            }
        };
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        lrvView.setAdapter(recyclerAdapter);
        lrvView.setPullRefreshEnabled(false);
        lrvView.setLoadMoreEnabled(false);
        lrvView.setLayoutManager(new LinearLayoutManager(this));
        recyclerAdapter.setOnItemClickListener(this);
        if (type == 0) {
            VideoView videoView = new VideoView(this);
            videoView.setEGLContextClientVersion(2);
            renderer = new GlRenderer(videoView);
            videoView.setRenderer(renderer);
            // Index 0 places the video surface first in the frame, beneath any other child.
            flPlayer.addView(videoView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            player = new AbstractStreamPlayer(0) {
                @Override
                public void onVideoStart() {
                    // The label is a view, so the callback posts the update to the UI thread. It
                    // names the start time of current.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvFilePlaying.setText(getString(R.string.back_play_playing, fileTime(current)));
                        }
                    });
                }

                // The remaining stream callbacks are not used by this screen.
                @Override
                public void onStreamTypeChanged(int streamType) {
                }

                @Override
                public void onStreamHeader(int frameType, int codecType, int frameRate) {
                }

                @Override
                public void onDataEvent(AvFrame avFrame, byte[] data, String objectCookie) {
                }

                @Override
                public void onRecordEvent(RecEvent recEvent, long progress, long total) {
                }
            };
            player.setGlRenderer(renderer);
        }
        // The answer arrives later through showFiles.
        presenter.loadFiles(fileDay, type);
    }

    /**
     * Keeps only the clock part of the entry's yyyyMMddHHmmss time; a time ending in 143005 shows
     * as 14:30:05. A time that does not parse shows as "".
     */
    private static String fileTime(FileForDay.DayFileEntry file) {
        return TimeUtils.formatDate(TimeUtils.parseDate(file.time, new SimpleDateFormat("yyyyMMddHHmmss")), new SimpleDateFormat("HH:mm:ss"));
    }

    @Override
    public void showFiles(List<FileForDay.DayFileEntry> files) {
        adapter.setData(files);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        current = adapter.getData().get(position);
        if (type == 1) {
            // The photo is saved in the camera's picture folder under its own file name, and
            // showDownloaded later decodes it from there.
            presenter.downloadFile(current, FileUtils.getPictureDir(userName(), presenter.deviceId) + current.fileName);
        } else {
            // Order matters here. The button is revealed and the label cleared (onVideoStart
            // refills it), and the player is reset and started before the presenter asks the
            // device to stream into it.
            rightText.setVisibility(View.VISIBLE);
            tvFilePlaying.setText("");
            player.clearFirstFrame();
            player.startPlayback();
            player.startAudio();
            presenter.playRecording(current, player);
        }
    }

    @OnClick(R.id.right_text)
    public void onDownloadClick(View view) {
        // Saves the current recording into the camera's video folder. The button is visible only
        // after a recording tap, so current is set by then.
        presenter.downloadFile(current, FileUtils.getVideoDir(userName(), presenter.deviceId) + current.fileName);
    }

    private static String userName() {
        // With no signed-in user the files go under the "appuser" folder.
        return UlifeplusApp.instance.userInfo == null ? "appuser" : UlifeplusApp.instance.userInfo.userName;
    }

    @Override
    public void showDownloaded(String path) {
        current.isDownload = true;
        // The media scan lets galleries see the new file.
        FileUtils.notifyGallery(this, path);
        if (type == 1) {
            // The photo is decoded at full size from the saved path.
            ivPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
            ivPhoto.setVisibility(View.VISIBLE);
            showToast(getString(R.string.save_pic_path) + path);
        } else {
            showToast(getString(R.string.save_video_path) + path);
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Stops the device stream before releasing the player and then the renderer. A photo
            // screen has no player, so none of this runs there.
            presenter.stopRecording(player);
            player.release();
            renderer.release();
        }
        super.onDestroy();
    }
}
