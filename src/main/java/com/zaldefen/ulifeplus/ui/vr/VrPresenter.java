package com.zaldefen.ulifeplus.ui.vr;

import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.callback.StreamListener;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.model.AvFrame;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.media.player.talk.TalkDeviceHelper;
import com.zaldefen.media.player.talk.TalkHelper;
import com.zaldefen.media.player.talk.TalkLiveHelper;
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
  private TalkHelper player;
  private String filePath;
  private int playMode;
  /**
   * 53 is the only state that startTalk accepts, so a new presenter can start exactly once
   * before it has to be stopped.
   */
  private int actionState = 53;

  public void init() {
    deviceRepo.getDevCapability(0);
    device = DeviceManager.getInstance().findDeviceById(deviceId);
    connection = device.getConnection();
    boolean disconnect = connection.isConnected();
    if (disconnect) {
      int checkcode = (int) (System.currentTimeMillis() / 1000);// 链接时间戳,校验码
      // 计算时区
      int i = TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
      // Whole hours shifted by 24 so the value is never negative. UTC+8 gives 32 and UTC-5 gives
      // 19. Integer division truncates half-hour zones, so UTC+5:30 gives 29. The raw offset
      // ignores daylight saving.
      int timezone = i + 24;

      connection.setStreamQuality(0, 0);
      connection.startVideo(0, "ZALDEFEN", checkcode, timezone, this);
      connection.setStreamQuality(0, 0);
    } else {
      connection.connect(0);
    }
  }

  /**
   * Repeating the current mode keeps the existing player. Otherwise the old player is closed and
   * released before its replacement is built. 11 builds a live talk and 10 a voice message talk.
   */
  public void queryParam(int playMode) {
    if (playMode != this.playMode) {
      if (player != null) {
        player.cancel();
        player.release();
      }
      if (11 == playMode) {
        // Bound to the connection and channel as they are now. It is rebuilt only when the mode
        // changes.
        player = new TalkLiveHelper(channel, connection, 20) {
          @Override
          public void onTalkResult(DevResult result) {
          }
        };
      }else if(10 == playMode){
        player = new TalkDeviceHelper(channel, connection, 0) {
          @Override
          public void onTalkResult(DevResult result) {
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
    if (pResult.getDevCmd() == DevResult.DevCmd.connect && connection.isConnected()) init();
  }

  public void switchAudio(boolean isRecording) {
    if (isRecording) {
      connection.setAutoReconnect(false);
    } else {
      connection.setAutoReconnect(true);
    }
  }

  public void takeSnapshot() {
    String fileNameRecorder = FileUtils.getFileName(UlifeplusApp.instance.userInfo.userName, deviceId);
    view.showFileName(fileNameRecorder);
  }

  public void switchRecord(boolean isRecord) {
    if (isRecord) {// 保存
      File file = new File(filePath);
      view.deleteRecord(filePath);
      FileUtils.notifyGallery(activity, filePath);
    } else {// 录制
      filePath = FileUtils.getRecordPath(UlifeplusApp.instance.userInfo.userName, deviceId);
      view.showFilePath(filePath);
    }
  }

  public int getTalkMode() {
    return playState;
  }

  /**
   * Moves from 53 to 51 before starting, so repeated calls return false until stopTalk runs.
   */
  public boolean startTalk() {
    boolean result = false;
    if (actionState == 53) {
      actionState = 51;
      result = player.startTalk();
    }
    return result;
  }

  /**
   * Returns to 53 from either 51 or 52. The return value is always false.
   */
  public boolean stopTalk() {
    if (actionState == 51|| actionState == 52) {
      actionState = 53;
      player.stopTalk();
    }
    return false;
  }

  /**
   * Only acts from state 31. It passes through 32 during the call and ends in 30, which is the
   * state closeSound expects.
   */
  public void openSound() {
    if (connection != null) {
      if (31 == playState) {
        playState = 32;
        connection.setAutoReconnect(false);
        view.showRecording();
        playState = 30;
      }
    }
  }

  /**
   * Reverses openSound: 30 goes back to 31. Any other state, or a null connection, does
   * nothing.
   */
  public void closeSound() {
    if (connection != null) {
      if (30 == playState) {
        playState = 31;
        connection.setAutoReconnect(true);
        view.hideRecording();
      }
    }
  }
}
