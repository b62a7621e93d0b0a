package com.zaldefen.ulifeplus.ui.vr;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.model.AvFrame;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.device.FilePlayer;
import com.zaldefen.media.player.device.MediaPlayer;
import com.zaldefen.media.player.device.RemotePlayer;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.helper.FileUtils;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

import java.io.File;
import java.util.TimeZone;

/**
 * Presenter for the VR screen. It turns device frames into snapshots for the view, and it tracks
 * playback with integer state codes.
 */
public class VrPresenter extends BasePresenter<VrContract.VrView> implements StreamListener, VrContract.VrPresenterOps {
  private Device device;
  private int playState = 31;
  private DeviceCommandThread connection;
  private int channel;
  private MediaPlayer player;
  private String filePath;
  private int playMode;
  /**
   * 53 is the only state that startPlayer accepts, so a new presenter can start exactly once
   * before it has to be stopped.
   */
  private int actionState = 53;

  public void registerConnectivityReceiver() {
    deviceRepo.select(0);
    device = DeviceManager.getInstance().findDeviceById(deviceId);
    connection = device.getConnection();
    boolean disconnect = connection.disconnectDevice();
    if (disconnect) {
      int checkcode = (int) (System.currentTimeMillis() / 1000);// 链接时间戳,校验码
      // 计算时区
      int i = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
      // Whole hours shifted by 24 so the value is never negative. UTC+8 gives 32 and UTC-5 gives
      // 19. Integer division truncates half-hour zones, so UTC+5:30 gives 29. The raw offset
      // ignores daylight saving.
      int timezone = i + 24;

      connection.setParamValue(0, 0);
      connection.requestSearch(0, "ZALDEFEN", checkcode, timezone, this);
      connection.setParamValue(0, 0);
    } else {
      connection.startStream(0);
    }
  }

  /**
   * Repeating the current mode keeps the existing player. Otherwise the old player is closed and
   * released before its replacement is built. 11 builds a FilePlayer and 10 builds a RemotePlayer.
   */
  public void setPlayMode(int playMode) {
    if (playMode != this.playMode) {
      if (player != null) {
        player.close();
        player.release();
      }
      if (11 == playMode) {
        // Bound to the connection and channel as they are now. It is rebuilt only when the mode
        // changes.
        player = new FilePlayer(connection, channel, 20) {
          @Override
          public void onDevResult(DevResult result) {
          }
        };
      }else if(10 == playMode){
        player = new RemotePlayer(connection, channel) {
          @Override
          public void onDevResult(DevResult result) {
          }
        };
      }
      this.playMode = playMode;
    }
  }

  @Override
  public void onResult(ApiResponse pResponse) {

  }

  @Override
  public void onFrame(String pTaskId, AvFrame frame) {
    // The view gets its own copy of the bytes, separate from the frame's array. A null frame shows
    // nothing.
    if (frame != null) {
      byte[] data = new byte[frame.data.length];
      System.arraycopy(frame.data, 0, data, 0, frame.data.length);
      if (view != null) {
        view.showSnapshot(data);
      }
    }
    System.gc();
  }

  @Override
  public void onDevResult(String pId, DevResult pResult) {

  }

  public void setRecording(boolean isRecording) {
    if (isRecording) {
      connection.isFeatureOn(0);
    } else {
      connection.stopChannel(0);
    }
  }

  public void showRetry() {
    String fileNameRecorder = FileUtils.getFileName(UlifeplusApp.instance.userInfo.userName, deviceId);
    view.showFileName(fileNameRecorder);
  }

  public void handleRecordFile(boolean isRecord) {
    if (isRecord) {// 保存
      File file = new File(filePath);
      view.deleteRecord(filePath);
      FileUtils.notifyGallery(activity, filePath);
    } else {// 录制
      filePath = FileUtils.getRecordFilePath(UlifeplusApp.instance.userInfo.userName, deviceId);
      view.showFilePath(filePath);
    }
  }

  public int getPlayState() {
    return playState;
  }

  /**
   * Moves from 53 to 51 before starting, so repeated calls return false until stopPlayer runs.
   */
  public boolean startPlayer() {
    boolean result = false;
    if (actionState == 53) {
      actionState = 51;
      result = player.start();
    }
    return result;
  }

  /**
   * Returns to 53 from either 51 or 52. The return value is always false.
   */
  public boolean stopPlayer() {
    if (actionState == 51|| actionState == 52) {
      actionState = 53;
      player.stop();
    }
    return false;
  }

  /**
   * Only acts from state 31. It passes through 32 during the call and ends in 30, which is the
   * state resumePlayback expects.
   */
  public void pausePlayback() {
    if (connection != null) {
      if (31 == playState) {
        playState = 32;
        connection.isFeatureOn(0);
        view.showRecording();
        playState = 30;
      }
    }
  }

  /**
   * Reverses pausePlayback: 30 goes back to 31. Any other state, or a null connection, does
   * nothing.
   */
  public void resumePlayback() {
    if (connection != null) {
      if (30 == playState) {
        playState = 31;
        connection.stopChannel(0);
        view.hideRecording();
      }
    }
  }
}
