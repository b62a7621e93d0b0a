/*
 * Video view that plays cloud recordings through a CloudMediaPlayer created when the view is first
 * attached to a window. Playback commands are forwarded to that player. Before it exists they do
 * nothing, and queries return false or 0. The view registers itself as the player's decode and
 * record callback. Decoded YUV420 frames are drawn by a GlRenderer, and every callback is then
 * passed on to any listener set through setOnDecCallBack or setOnRecCallBack. Detaching from the
 * window releases the player.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.jni.AvPlayerCodec;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.avplayer.util.VideoView;
import com.zaldefen.media.player.CloudMediaPlayer;
import com.zaldefen.media.player.PlaybackController;

import java.nio.ByteBuffer;

public class GosCloudVideoView extends VideoView
    implements PlaybackController {

  private final String tag = "GosCloudVideoView";
  private PlaybackController player;
  private AvPlayerCodec.OnRecCallBack recListener;
  private AvPlayerCodec.OnDecCallBack decListener;
  private GlRenderer renderer;


  public GosCloudVideoView(Context context) {
    super(context);
  }

  public GosCloudVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void pause() {
    if (player != null) {
      player.pause();
    }
  }

  private void initPlayer() {
    player = new CloudMediaPlayer();
    // The client version is set before the renderer is installed, so the renderer gets an OpenGL
    // ES 2 context.
    setEGLContextClientVersion(2);
    renderer = new GlRenderer(this);
    setRenderer(renderer);
    // Callbacks come back to this view, which renders frames and then relays them to the outside
    // listeners.
    player.setOnRecCallBack(this);
    player.setOnDecCallBack(this);
  }

  @Override
  public void startPlaybackFile(String pFileName) {
    if (player != null) {
      player.startPlaybackFile(pFileName);
    }
  }

  @Override
  public void startPlaybackFileAt(String fileName, int date) {
    if (player != null) {
      player.startPlaybackFileAt(fileName, date);
    }
  }

  @Override
  public void startPlaybackFileWith(String fileName, int with, String role) {
    if (player != null) {
      player.startPlaybackFileWith(fileName, with, role);
    }
  }

  @Override
  public void startPlaybackRange(String startTime, String endTime, int itag, int type) {
    if (player != null) {
      player.startPlaybackRange(startTime, endTime, itag, type);
    }
  }

  @Override
  public void resume() {
    if (player != null) {
      player.resume();
    }
  }

  @Override
  public boolean addPlayPath(String fileName) {
    return player != null ? player.addPlayPath(fileName) : false;
  }

  @Override
  public void capture(String fileName) {
    if (player != null) {
      player.capture(fileName);
    }
  }

  @Override
  public boolean isQuiet() {
    return player != null ? player.isQuiet() : false;
  }

  @Override
  public void stop() {
    if (player != null) {
      player.stop();
    }
  }

  @Override
  public void setQuiet(boolean quiet) {
    if(player!=null){
      player.setQuiet(quiet);
    }
  }

  @Override
  public void release() {
    if (player != null) {
      player.release();
    }
  }

  @Override
  public int getPlayerStatus() {
    return player != null ? player.getPlayerStatus() : 0;
  }

  @Override
  protected void onAttachedToWindow() {
    // The player and renderer are set up before super.onAttachedToWindow runs.
    if (player == null) {
      initPlayer();
    }
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    release();
    super.onDetachedFromWindow();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The event still reaches the parent class, but returning false leaves it unconsumed. The view
    // then gets no further events of that gesture, and parents can handle them.
    super.onTouchEvent(event);
    return false;
  }

  @Override
  public void decCallBack(AvFrame avFrame, byte[] data, int datasize, int width, int height, int pin, int vpk_size, int frameRate, int frameCount) {
    if (AvFrame.YUV420 == avFrame) {
      // Wraps the first datasize bytes without copying. For example, a 640x480 YUV420 frame spans
      // 640*480*3/2 = 460800 bytes.
      ByteBuffer buffer = ByteBuffer.wrap(data, 0, datasize);
      if (renderer != null) {
        renderer.render(buffer, width, height);
      }
    }

    // Frames that are not YUV420 are not drawn but are still passed on.
    if (decListener != null) {
      decListener.decCallBack(avFrame, data, datasize, width, height, pin, vpk_size, frameRate, frameCount);
    }
  }

  @Override
  public void recCallBack(RecEvent recEvent, long startTime, long endTime) {
    if (recListener != null) {
      recListener.recCallBack(recEvent, startTime, endTime);
    }
  }

  @Override
  public void setOnRecCallBack(AvPlayerCodec.OnRecCallBack listener) {
    recListener = listener;
  }

  @Override
  public void setOnDecCallBack(AvPlayerCodec.OnDecCallBack listener) {
    decListener = listener;
  }
}
