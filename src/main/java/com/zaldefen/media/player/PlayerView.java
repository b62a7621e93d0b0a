/*
 * Embeds a video view that plays a device's stream and reports the device's state, and leaves the
 * reactions to subclasses through abstract callbacks. bindDevice attaches a device connection and
 * builds a stream player. startVideo and stopVideo then drive a numeric videoStatus that gates
 * recording, snapshots and retries. Device replies arrive in onDevResult, which updates that
 * status, the switch state and the on-screen overlays before it forwards each reply to the
 * subclass. A Handler on the view's thread re-polls temperature, battery and signal for as long as
 * its flags stay set, and release clears those flags before it detaches the connection.
 */
package com.zaldefen.media.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obravia.avplayer.type.AvFrame;
import com.obravia.avplayer.type.RecEvent;
import com.obravia.avplayer.util.GlRenderer;
import com.obravia.avplayer.util.VideoView;
import com.obravia.platform.api.callback.ResultListener;
import com.obravia.platform.api.task.ApiResponse;
import com.obravia.platform.device.callback.DeviceListener;
import com.obravia.platform.device.connection.DeviceCommandThread;
import com.obravia.platform.device.model.TempInfo;
import com.obravia.platform.device.result.ConnectResult;
import com.obravia.platform.device.result.DevResult;
import com.obravia.platform.device.result.GetBatteryLevelResult;
import com.obravia.platform.device.result.GetDevCapabilityResult;
import com.obravia.platform.device.result.GetDevSwitchResult;
import com.obravia.platform.device.result.GetNetlinkSignalResult;
import com.obravia.platform.device.result.GetTempResult;
import com.obravia.platform.device.types.ConnectType;
import com.zaldefen.media.player.controller.ViewController;
import com.zaldefen.media.player.talk.TalkDeviceHelper;
import com.zaldefen.media.player.talk.TalkHelper;
import com.zaldefen.media.player.talk.TalkLiveHelper;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.data.PlatformModule;
import com.zaldefen.ulifeplus.entity.DevCap;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.UserInfo;
import com.zaldefen.ulifeplus.helper.DevCapParser;
import com.zaldefen.ulifeplus.helper.FileUtils;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

import welmelor.zaldefen.com.loglib.LogUtil;

public abstract class PlayerView extends RelativeLayout implements ResultListener, DeviceListener
{

	/**
	 * Each constant carries the stream code that startVideo and stopVideo pass to the connection,
	 * so the live and TF-recording streams are opened and closed under different codes.
	 */
	public enum StreamType
	{
		LiveStream(2), TFRecStream(4);

		private int code;

		private StreamType(int code)
		{
			this.code = code;
		}

		public int getCode()
		{
			return code;
		}

	}

	private Context				context;
	/**
	 * Created anew on every bindDevice, so it is null until a device is bound; most playback
	 * methods dereference it without a check.
	 */
	private AbstractStreamPlayer	videoController;
	public GlRenderer				renderer;
	private VideoView				videoView;
	private ViewController			viewController;

	private Device					device;
	private DeviceCommandThread	connection;
	private GestureDetector.SimpleOnGestureListener	gestureListener;
	/**
	 * Together with liveActive, this gates only the polling requests: the handler keeps
	 * rescheduling while they are false but sends nothing to the device.
	 */
	private boolean					active			= true;
	private boolean					streamStarted	= false;

	/**
	 * Starts at 23; startVideo only proceeds from 23 or 24 and moves to 20, connect and start
	 * replies move it to 21 or 24, and onVideoStart moves it to 22, which capture and startRecord
	 * require.
	 */
	private int videoStatus = 23;
	private int audioStatus = 31;
	private int recordStatus = 41;
	private int talkStatus = 53;
	private long recordTime;
	public DevCap						devCap;

	/**
	 * A quality of -1 means none has been reported for that screen type yet, so setScreenType does
	 * not reapply one.
	 */
	private int							screen11Quality	= -1;
	private int							screen10Quality	= -1;
	private int							screenType;
	private int							deviceIndex;

	// polling device signal and battery level interval

	private final int					signalPollInterval	= 60 * 1000;
	private final int					retryDelay			= 3 * 1000;

	/**
	 * Both poll message codes are negative, so they cannot clash with each other or with small
	 * message codes used by ViewController, which shares this handler.
	 */
	private int							signalPollMsg		= -1000;

	private boolean						signalPolling;
	private boolean						liveActive			= true;

	// get device temperature interval
	private final int					tempPollInterval	= 15 * 1000;
	private int							tempPollMsg			= -1001;
	private boolean						tempEnabled;


	/**
	 * Each poll message reschedules itself while its flag is set, giving a fixed-interval loop;
	 * clearing the flag lets the pending message fire once more and stop, and
	 * removeCallbacksAndMessages in release ends the loop at once.
	 */
	private Handler						handler				= new Handler()
															{

																@Override
																public void handleMessage(Message msg)
																{
																	LogUtil.debug("DevCmd", msg.what + ":" + tempEnabled + ":" + liveActive
																			+ "||" + signalPolling + ":" + active);
																	if (msg.what == tempPollMsg)
																	{
																		// The temperature request needs the live view active
																		// and a bound connection, but the reschedule below
																		// does not, so polling resumes by itself once
																		// enableStreaming sets liveActive again.
																		if (tempEnabled && liveActive && connection != null)
																		{
																			connection.getDevTemperature(channel);
																		}
																		if (tempEnabled)
																			handler.sendEmptyMessageDelayed(tempPollMsg, tempPollInterval);
																	} else if (msg.what == signalPollMsg)
																	{
																		if (signalPolling && active && connection != null)
																		{
																			connection.getBatteryLevel(channel);
																			connection.getNetlinkSignal(channel);
																		}

																		if (signalPolling)
																			handler.sendEmptyMessageDelayed(signalPollMsg, signalPollInterval);
																	}
																}

															};

	private int							channel				= 0;
	private Device.SubDevice			subDevice;
	private TalkHelper					talkHelper;
	private int							talkType;
	private boolean						switchOn;
	private StreamType					streamType			= StreamType.LiveStream;
	private long						tfRecTimeStamp		= -1;
	private boolean						playingCloudVideo	= false;	// is playing cloud video
	private boolean						openLiveStream		= true;		// is open live


	/**
	 * The view is built before any device is bound; bindDevice must follow before playback methods
	 * are used.
	 */
	public PlayerView(Context context)
	{
		super(context);
		initView(context);
		initVideoView();
	}

	private void initView(Context context)
	{
		this.context = context;
		setBackgroundColor(0xff000000);
		// Turns flings on the video into PTZ commands and passes taps and double taps to the
		// subclass.
		gestureListener = new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onFling(MotionEvent start, MotionEvent finish, float xVelocity, float yVelocity)
			{
				// Flings are ignored until capabilities are known and show PTZ support, and also
				// while the picture is zoomed (scale other than 1), so a pan gesture on a zoomed
				// image is not read as a camera move.
				if (devCap == null || (devCap != null && !devCap.hasPtz)
						|| (renderer != null && renderer.getScale() != 1.0f)) return false;

				float deltaX = finish.getX() - start.getX();
				float deltaY = finish.getY() - start.getY();
				float absX = Math.abs(deltaX);
				float absY = Math.abs(deltaY);

				// The dominant axis wins and must move at least 50 px; for example, a fling from
				// (100,100) to (180,120) has deltaX 80 and absY 20, so it sends direction 3, while
				// deltaX -80 would send 2; shorter drags send nothing but still return true.
				if (absX >= absY && absX >= 50)
				{
					if (deltaX > 0)
					{
						onPtzCommand(PlayerView.this, 3);
					} else
					{
						onPtzCommand(PlayerView.this, 2);
					}
				} else if (absY > absX && absY >= 50)
				{
					if (deltaY > 0)
					{
						onPtzCommand(PlayerView.this, 1);
					} else
					{
						onPtzCommand(PlayerView.this, 0);
					}
				}

				return true;
			}


			@Override
			public boolean onDown(MotionEvent event)
			{
				// Returning true on down is needed for GestureDetector to go on to report flings
				// and taps.
				return true;
			}


			@Override
			public boolean onSingleTapConfirmed(MotionEvent event)
			{
				onSingleTap(PlayerView.this);
				return true;
			}


			@Override
			public boolean onDoubleTap(MotionEvent event)
			{
				onDoubleTapped(PlayerView.this);
				// A double tap also resets the controller's zoom flag, keeping it in step with the
				// reset that the subclass's onDoubleTapped is expected to perform.
				viewController.setZoomed(false);
				return true;
			}

		};

		// The controller's user actions call back into this view's switch and stream methods; it
		// also receives the shared handler.
		viewController = new ViewController(context, this, handler) {

			@Override
			public void onReconnect()
			{
                // Reconnect turns the camera switch on first and then starts video; both do
                // nothing unless a connection is bound.
                if (device != null)
                {
                    setCamSwitch(channel, true);
                    startVideo();
                }
			}

			@Override
			public void onTap()
			{
				int index = (Integer) PlayerView.this.getTag();
				onSelected(PlayerView.this);
			}


			@Override
			public void onRetry()
			{
                LogUtil.debug("retry", "--------000--------");

				// The old stream is stopped only if one was started, because startVideo refuses to
				// run unless the status is back at 23 or 24.
				if (videoStatus != 23 && streamStarted)
				{
					stopVideo();
				}
				startVideo();
			}


			@Override
			public void onRestart()
			{
				// The controller is torn down before setSwitch and onReset so that the subclass
				// can rebuild this view's state from scratch.
				destroy();
				suspend();
				setSwitch(true);
				onReset(PlayerView.this);
			}
		};
	}

	//0:℃，1：℉
	private void showTemperature(GetTempResult result)
	{
		// Replies with a non-zero code leave the last temperature on screen unchanged.
		boolean exceeded = false;
		TempInfo info;
		if(result.getResponseCode() != 0)
		{
			return;
		}


		info = result.getTempInfo();
		// Limits of zero for both min and max Celsius mean no alarm range, so the value is shown
		// without the exceeded flag.
		if(info.maxTempC != 0 || info.minTempC != 0)
		{
			// alarmSwitch 3 enables both checks, 1 only the high one and 2 only the low one; for
			// example, with switch 1, max 40 and a reading of 42 the value is flagged, while a
			// reading of 5 below a min of 10 is not.
			boolean highExceedEnabled = info.alarmSwitch == 3 || info.alarmSwitch == 1;
			boolean lowExceedEnabled = info.alarmSwitch == 3 || info.alarmSwitch == 2;
			if(info.tempType == 0)
			{
				if((info.currTemp > info.maxTempC && highExceedEnabled)
						|| (info.currTemp < info.minTempC && lowExceedEnabled))
				{
					exceeded = true;
				}
			} else
			{
				// Fahrenheit.
				if((info.currTemp > info.maxTempF && highExceedEnabled)
						|| (info.currTemp < info.minTempF && lowExceedEnabled))
				{
					exceeded = true;
				}
			}
		}

		// The reading is truncated, not rounded, so 36.9 displays as 36 with the unit chosen by
		// tempType.
		String temperature = ((int) info.currTemp) + (info.tempType == 0 ? "℃" : "℉");
		viewController.setTemperature(temperature, exceeded);
	}

	private void showToast(String message)
	{
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Safe to call more than once: the GL view and renderer are created only once and inserted at
	 * index 0 so the controller's overlays stay above the video.
	 */
	public void initVideoView()
	{
		if (videoView == null)
		{

			videoView = new VideoView(context);
			RelativeLayout.LayoutParams vLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			videoView.setLayoutParams(vLp);
			addView(videoView, 0);
			videoView.setEGLContextClientVersion(2);
			renderer = new GlRenderer(videoView);
			videoView.setRenderer(renderer);

			videoView.setEnableZoom(true);
			videoView.setOnGestureListener(gestureListener);
		}
	}

	public void setDisplayMode(int mode)
	{
		viewController.setDisplayMode(mode);
	}

	/**
	 * The command always targets the bound channel field; switchOn is set before the reply arrives
	 * and onDevResult reverts it if the device refuses.
	 */
	public void setCamSwitch(int index, boolean open)
	{
		if (connection != null)
		{
			switchOn = open;
			connection.setDevSwitch(channel, switchOn ? 1 : 0);
		}

	}

	public abstract void onSelected(PlayerView v);


	public abstract void onPtzCommand(PlayerView v, int direction);


	public abstract void onRecordProgress(PlayerView v, RecEvent event, long progress, long totalTime);


	/**
	 * The sub-device is looked up with the current channel, so setChannel must be called before
	 * bindDevice; device must not be null.
	 */
	public void bindDevice(Device device, int index)
	{
		this.device = device;

		if (device.isMultiSplit)
		{
			subDevice = device.findSubDeviceByChannel(channel);
		}

		connection = device.getConnection();
		this.deviceIndex = index;

		connection.addListener(this);
		// Capabilities are cleared so that refreshCapability reloads them for the newly bound
		// device.
		devCap = null;

		// Registers for platform responses so a platform offline notice can stop the stream
		// through onResult.
		PlatformModule.getInstance().addCallback(this);

		LogUtil.debug("setSource", "----::" + device.getCamSwitchStatus());

		// The stream player's callbacks run off the view's thread, so those that touch subclass
		// callbacks or quality state post to the handler.
		videoController = new AbstractStreamPlayer(device.productType) {

			@Override
			public void onVideoStart()
			{
				Device current = PlayerView.this.device;
				LogUtil.debug("play", "onViewPlay:videoStatus=" + videoStatus + "," + (current != null ? current.getCamSwitchStatus() : "NO DEV"));
				// The status becomes 22 only while a start is pending (20 or 21) and the camera
				// switch is on; otherwise the frame marker is cleared so the next frame triggers
				// this check again.
				if((videoStatus == 20 || videoStatus == 21) && current != null && current.getCamSwitchStatus() == 1)
				{
					videoStatus = 22;
					viewController.setStatus(videoStatus);
					handler.post(new Runnable() {

						@Override
						public void run()
						{
							onCamSwitch(PlayerView.this, true);
						}
					});
				}


				else
					videoController.clearFirstFrame();
			}


			@Override
			public void onStreamTypeChanged(final int quality)
			{
				// Quality is stored per screen type so that setScreenType can reapply it when the
				// user switches back to type 11.
				handler.post(new Runnable() {

					@Override
					public void run()
					{
						if (screenType == 10) screen10Quality = quality;
						else if (screenType == 11) screen11Quality = quality;
						onQualityChanged(PlayerView.this, quality);
					}
				});
			}


			@Override
			public void onStreamHeader(int frameType, int codecType, int frameRate)
			{
				// Codec types 52 and 53 select format 21 at 8000 Hz for talk; all others select 20
				// at 16000 Hz.
				if (talkHelper == null) return;
				if (codecType == 52 || codecType == 53)
				{
					talkHelper.setAudioFormat(21, 8000);
				} else
				{
					talkHelper.setAudioFormat(20, 16000);
				}

			}


			@Override
			public void onDataEvent(AvFrame type, byte[] data, String text)
			{
				// For the TF-recording stream the player's cache level drives flow control: a full
				// buffer pauses receiving from the device and an idle one resumes it.
				if (type == AvFrame.TF_CACHE_BUF_IDLE)
				{
					if (connection != null && streamType == StreamType.TFRecStream)
					{
						connection.pauseRecvStream(channel, false);
					}
				} else if (type == AvFrame.TF_CACHE_BUF_FULL)
				{
					if (connection != null && streamType == StreamType.TFRecStream)
					{
						connection.pauseRecvStream(channel, true);
					}
				} else if (type == AvFrame.REC_LOADING)
				{
					// Loading and load-success are shown as status 20 and 22 on the overlay only;
					// videoStatus itself is not changed here.
					viewController.setStatus(20);
				} else if (type == AvFrame.REC_LOAD_SUCCESS)
				{
					viewController.setStatus(22);
				} else
				{
					onBufferEvent(PlayerView.this, type, data, text);
				}
			}


			@Override
			public void onRecordEvent(RecEvent type, long data, long total)
			{
				LogUtil.debug("RecordCallback", "type=" + type + ",data=" + data);
				// The latest progress value is kept for getRecordTime and is reset to 0 by
				// startRecord and stopRecord.
				recordTime = data;
				onRecordProgress(PlayerView.this, type, data, total);
			}

		};

		// Resetting to 23 and 31 lets startVideo and resumeAudio accept their first call for the
		// new device.
		videoStatus = 23;
		audioStatus = 31;
	}

	public void setFilePath(String path, int audioType)
	{
		videoController.setFilePath(path, audioType);
	}

	@Override
	public void onResult(ApiResponse result)
	{
		// Platform notices are ignored during cloud playback because no device stream is open
		// then.
		if (device != null && !playingCloudVideo)
		{
			if (result.getApiMethod() == ApiResponse.ApiMethod.NotifyDeviceStatus)
			{
				if (!device.isPlatDevOnline())
				{
					device.setOnline(false);

					// The offline notice is turned into a connect result with status 11, so it
					// follows the same stop path in onDevResult as a real disconnect.
					this.onDevResult(device.deviceUid, new ConnectResult(channel, 11, 0, ConnectType.UNKNOW.getValue(), null));
				}
			}
		}
	}

	public abstract void onBufferEvent(PlayerView v, AvFrame type, byte[] bufType, String percent);


	public abstract void onDevResult(PlayerView v, DevResult res);


	public abstract void onCapability(PlayerView v, DevCap ability);


	public abstract void onCamSwitch(PlayerView v, boolean on);

	@Override
	public void onDevResult(String uid, DevResult result)
	{
		// Replies for other devices sharing the listener, and all replies during cloud playback,
		// are dropped before any state changes.
		if ((connection == null || !TextUtils.equals(connection.getDeviceId(), uid)) || playingCloudVideo) return;
		DevResult.DevCmd cmd = result.getDevCmd();
		LogUtil.debug("VIEO_PLAY", "onDevEvent::" + cmd + ",videoStatus=" + videoStatus);
		if (DevResult.DevCmd.connect == cmd)
		{
			int stat = ((ConnectResult) result).getConnectStatus();
			LogUtil.debug("VIEO_PLAY", "-----1111-----," + stat);
			// Status 1 or 11 stops the stream; if video was starting or showing (21 or 22), the
			// overlay shows 24 first so the user sees the failure.
			if (stat == 1 || stat == 11)
			{
				if (viewController != null && openLiveStream)
				{
					if(videoStatus == 21 || videoStatus == 22)
					{
						viewController.setStatus(24);
					}
				}
				stopVideo();
				LogUtil.debug("VIEO_PLAY", "-----2222-----," + stat);
			} else if (stat == 0)
			{
				// Status 0 forces 23 so startVideo will run; this is how a startVideo that had to
				// call connect resumes once the connection is up.
				videoStatus = 23;
				startVideo();
			}
			if (videoController != null) videoController.clearFirstFrame();
		} else if (DevResult.DevCmd.startVideo == cmd)
		{
			// A start reply that arrives after stopVideo has reset streamStarted is ignored so it
			// cannot overwrite the stopped status.
			if (!streamStarted) return;
			if (videoController != null) videoController.clearFirstFrame();
			int code = result.getResponseCode();
			if (code == 0)
			{
				// A successful reply does not lower 22, because onVideoStart may already have run
				// before the reply arrived.
				if (videoStatus != 22) videoStatus = 21;
			} else
			{
				videoStatus = 24;
				if (viewController != null && openLiveStream)
				{
					viewController.setStatus(videoStatus);
				}

				// The failure toast is skipped only for code -1029; the status still moves to 24
				// so a retry can restart.
				if (code != -1029) showToast(context.getString(R.string.stream_open_failed));
			}
		} else if (DevResult.DevCmd.stopVideo == cmd)
		{
			if (videoController != null) videoController.clearFirstFrame();

		} else if (DevResult.DevCmd.getDevCapability == cmd)
		{
			LogUtil.debug("DevCmd", cmd + "::" + result.getResponseCode());
			if (result.getResponseCode() == 0)
			{
				GetDevCapabilityResult capResult = (GetDevCapabilityResult) result;
				LogUtil.debug("DevCmd", cmd + "::getCapabilityType=" + capResult.getCapabilityType());

				DevCap cap = DevCapParser.parseDevCap(uid, capResult);
				if (cap != null)
				{
					LogUtil.debug("DevCmd", "onDevEvent::" + cap.toString());
					// Temperature polling is skipped for user_type 7; a new capability reply
					// restarts both poll loops immediately after removing any pending poll
					// message, so no loop runs twice.
					if (cap.hasTemp && getResources().getInteger(R.integer.user_type) != 7)
					{
						tempEnabled = true;
						handler.removeMessages(tempPollMsg);
						handler.sendEmptyMessage(tempPollMsg);
					}
					if (cap.isSupportNetlinkSignal && cap.isSupportBatteryLevel)
					{
						signalPolling = true;
						handler.removeMessages(signalPollMsg);
						handler.sendEmptyMessage(signalPollMsg);
					}
					// The parsed capabilities are stored on the device so the next
					// refreshCapability can reuse them without asking the device again.
					devCap = cap;
					device.saveDevCap(cap);
					onCapability(this, cap);
				}
			}
		} else if (DevResult.DevCmd.getDevTemperature == cmd)
		{
			// These replies update only live overlays, so they are ignored while the live stream
			// is off.
			if (!openLiveStream) return;
			showTemperature((GetTempResult) result);
		} else if (DevResult.DevCmd.getBatteryLevel == cmd)
		{
			if (!openLiveStream) return;
			GetBatteryLevelResult batteryLevelResult = (GetBatteryLevelResult) result;
			LogUtil.debug("DevCmd", "DevCmd=" + cmd + ",level=" + batteryLevelResult.getLevel() + ",code="
					+ batteryLevelResult.getResponseCode());
			// A failed battery or signal reply replaces the pending 60 s poll with one in 3 s;
			// after that the normal 60 s loop continues.
			if (batteryLevelResult.getResponseCode() != 0)
			{
				handler.removeMessages(signalPollMsg);
				handler.sendEmptyMessageDelayed(signalPollMsg, retryDelay);
			}
		} else if (DevResult.DevCmd.getNetlinkSignal == cmd)
		{
			if (!openLiveStream) return;
			GetNetlinkSignalResult signalResult = (GetNetlinkSignalResult) result;

			LogUtil.debug("DevCmd", "DevCmd=" + cmd + ",level=" + signalResult.getLevel() + ",code="
					+ signalResult.getResponseCode());
			if (signalResult.getResponseCode() == 0)
			{
				viewController.setSignalLevel(signalResult.getLevel());
			} else
			{
				handler.removeMessages(signalPollMsg);
				handler.sendEmptyMessageDelayed(signalPollMsg, retryDelay);
			}

		} else if (DevResult.DevCmd.setDevSwitch == cmd)
		{
			// On success the device and the overlay take the requested state and a closed camera
			// clears the picture; on failure both get the opposite value and switchOn is flipped
			// back, so turning on a refused switch leaves it off.
			if (result.getResponseCode() == 0)
			{
				device.setCamSwitchStatus(switchOn ? 1 : 0);
				viewController.setSwitch(switchOn);
				if (!switchOn) renderer.clear();
			} else
			{
				device.setCamSwitchStatus(switchOn ? 0 : 1);
				viewController.setSwitch(!switchOn);
				switchOn = !switchOn;
			}
		} else if (DevResult.DevCmd.getDevSwitch == cmd && result.getResponseCode() == 0)
		{
			// The reported switch state overwrites switchOn, and the overlay is told whether the
			// device belongs to someone else.
			GetDevSwitchResult ret = (GetDevSwitchResult) result;
			switchOn = ret.getDevSwitch() == 1;
			device.setCamSwitchStatus(ret.getDevSwitch());
			viewController.setSwitchOwned(switchOn, !device.isOwn);
			if (device.getCamSwitchStatus() == 0) renderer.clear();
		}

		// Every accepted reply, including those handled above, is also forwarded to the subclass.
		onDevResult(this, result);
	}



	public void setPlaying(boolean playing)
	{
		// Muting always succeeds, but unmuting also needs a bound connection and the subclass's
		// approval in canPlayVideo.
		if (!playing)
		{
			viewController.setMute(playing);
		} else
		{
			if (connection != null && canPlayVideo(this))
			{
				viewController.setMute(playing);
			}
		}
	}


	public abstract boolean canPlayVideo(PlayerView v);

	public boolean startRecord(String filePath)
	{
		recordTime = 0;
		// Recording needs status 22 and no recording running; recordTime is reset even when the
		// call is refused.
		if (recordStatus == 41 && videoStatus == 22)
		{
			recordStatus = 40;
			videoController.openFile(filePath);
			viewController.setRecordState(0, true);
			return true;
		}
		return false;
	}


	public void onRelease()
	{

	}

	public abstract void onReset(PlayerView v);

	public void setTalkType(int type)
	{
		// Choosing the same type again keeps the current helper; otherwise the old helper is
		// cancelled and released before a new one is built around the current channel and
		// connection.
		if (type == talkType) return;
		if (talkHelper != null)
		{
			talkHelper.cancel();
			talkHelper.release();
		}
		if (11 == type)
		{
			talkHelper = new TalkLiveHelper(channel, connection, deviceIndex) {

				@Override
				public void onTalkResult(DevResult res)
				{
				}

			};
			// Product types 2 and 3 use format 21 at 8000 Hz; onStreamHeader may later override
			// this from the stream's codec.
			if (device.productType == 2 || device.productType == 3)
			{
				talkHelper.setAudioFormat(21, 8000);
			}
			// For user_type 16 the live talk helper ends up with format 20 and rate 0, overriding
			// the product-type setting above.
			if (16 == UlifeplusApp.instance.getResources().getInteger(R.integer.user_type))
			{
				talkHelper.setAudioFormat(20, 0);
			}
		} else if (10 == type)
		{
			talkHelper = new TalkDeviceHelper(channel, connection, deviceIndex) {

				@Override
				public void onTalkResult(DevResult res)
				{
				}

			};
			if (device.productType == 2 || device.productType == 3)
			{
				talkHelper.setAudioFormat(21, 8000);
			}
		}
		talkType = type;
	}

	public abstract void onQualityChanged(PlayerView v, int quality);


	public void setFullScreen(boolean fullscreen)
	{
		viewController.setFullScreen(fullscreen);
	}


	public boolean capture(String filePath)
	{
		boolean ret = false;
		if (videoStatus == 22)
		{
			videoController.capture(filePath);
			ret = true;
		}
		return ret;
	}

	public void refreshCapability()
	{
		// Cached capabilities restart the polls after 500 ms without asking the device; otherwise
		// the device is queried and the reply is handled in onDevResult.
		devCap = device.getDevCap();

		if (devCap != null)
		{
			if (devCap.hasTemp && getResources().getInteger(R.integer.user_type) != 7)
			{
				tempEnabled = true;
				handler.removeMessages(tempPollMsg);
				handler.sendEmptyMessageDelayed(tempPollMsg, 500);
			}
			if (devCap.isSupportNetlinkSignal && devCap.isSupportBatteryLevel)
			{
				signalPolling = true;
				handler.removeMessages(signalPollMsg);
				handler.sendEmptyMessageDelayed(signalPollMsg, 500);
			}
			onCapability(this, devCap);
		} else
		{
			connection.getDevCapability(channel);

		}
	}

	public void setVideoMode(int mode)
	{
		viewController.setStatus(mode);
	}

	public abstract void onDoubleTapped(PlayerView v);


	public synchronized void startVideo()
	{
		LogUtil.debug("retry", "startVideo >>> --------111--------  ::  mOpenLiveStream=" + openLiveStream);

		if (connection != null)
		{
			LogUtil.debug("retry", "startVideo >>> --------222--------::" + videoStatus);
			// Only a stopped (23) or failed (24) stream may start, which stops repeated calls from
			// opening a second stream.
			if (videoStatus == 23 || videoStatus == 24)
			{
				videoStatus = 20;

				videoController.setGlRenderer(renderer);
				videoController.clearFirstFrame();
				if (viewController != null)
				{
					// When the live stream is off and the type is not TF recording, the overlay
					// shows 22 at once, since no live picture will arrive.
					if (openLiveStream || streamType == StreamType.TFRecStream)
						viewController.setStatus(videoStatus);
					else
						viewController.setStatus(22);
				}
				// Without a connection only connect is sent; the connect reply with status 0
				// resets the status and calls startVideo again.
				if (connection.isConnected())
				{
					LogUtil.debug("retry", "startVideo >>> --------333--------::" + videoStatus);
					// The device receives the current time in seconds and a timezone in whole
					// hours offset by 24; for example, UTC+8 gives 28800000 / 3600 / 1000 + 24 =
					// 32, and UTC-5 gives 19, while UTC+5:30 truncates to 29.
					int time = (int) (System.currentTimeMillis() / 1000);
					// timezone in hours, shifted by 24
					int timezone = TimeZone.getDefault().getRawOffset() / (60 * 60) / 1000 + 24;
					if (TimeZone.getDefault().inDaylightTime(new Date())) timezone++; // 是否处于夏令时

					videoController.startPlayback();
					LogUtil.debug("retry", "startVideo >>> --------3-11--------::" + videoStatus + ",timezone="
							+ timezone + ",TimeZone=" + TimeZone.getDefault().getRawOffset() / (60 * 60) / 1000);
					LogUtil.debug("retry", "startVideo >>> mChannel=" + channel + " >>> mStreamType=" + streamType
							+ " >>> mTFRecStreamTimeStamp=" + tfRecTimeStamp);
					// Set before the start request so that the device's start reply is not dropped
					// by the streamStarted check in onDevResult.
					streamStarted = true;
					if (openLiveStream)
						connection.startVideo(channel, streamType.getCode(), device.getStreamPsw(), time, timezone,
								videoController);
					else
					{
						// With the live stream off the stream is opened under the TF-recording
						// code with rendering disabled.
						videoController.setRenderEnabled(false);
						connection.startVideo(channel, StreamType.TFRecStream.getCode(), device.getStreamPsw(), time, timezone,
								videoController);
					}
					// A positive timestamp from setTFRecStreamTimeStamp asks the device to play
					// from that point, cast to int seconds; the sub-device id selects the source
					// on split devices.
					if (streamType == StreamType.TFRecStream && tfRecTimeStamp > 0)
					{
						setFilePath("", 2);
						connection.setLocalStoreCfg(channel, (int) tfRecTimeStamp, 1, 0, subDevice == null ? "" : subDevice.subId);
					}
					LogUtil.debug("retry", "startVideo >>> --------3-22--------::" + videoStatus);
					refreshCapability();
					// Product type 2 reports its state through checkDoorCamStatus; other products
					// query the camera switch, and a cached closed switch clears the picture
					// first.
					if (2 != device.productType)
					{
						if (viewController != null && device.getCamSwitchStatus() == 0)
						{
							renderer.clear();
						}
						connection.getDevSwitch(channel);
					} else
					{
						connection.checkDoorCamStatus(channel);
					}
					// Screen type 10 always requests quality 1 when a stream starts.
					if (screenType == 10)
					{
						setStreamQuality(1);
					}
				} else
				{
					LogUtil.debug("retry", "startVideo >>> --------4-11--------::" + videoStatus);
					connection.connect(channel);
					LogUtil.debug("retry", "startVideo >>> --------4-22--------::" + videoStatus);
				}
			}

		}
	}

	public abstract void onSingleTap(PlayerView v);


	public synchronized boolean stopVideo()
	{
		boolean ret = false;
		if (connection != null)
		{
			LogUtil.debug("retry", "stopVideo >>> videoStatus=" + videoStatus + " ::  mOpenLiveStream="
					+ openLiveStream);
			// Only a started stream is stopped on the device; videoController.stop runs either way
			// so local playback halts even if no start was sent.
			if (videoStatus != 23 && streamStarted)
			{
				// A snapshot is saved under the user's name and the device id, with a sub-device
				// folder when one is bound, before the stream is closed, since capture works only
				// at status 22.
				if (videoStatus == 22)
				{
					UserInfo user = UlifeplusApp.instance.userInfo;
					String baseDir = user == null ? "zaldefen" : user.userName;
					String path = FileUtils.getCapturePath(baseDir,
							connection.getDeviceId() + (subDevice == null ? "" : File.separator + subDevice.subId));
					capture(path);
				}
				// TF playback needs an explicit local-store stop before the stream itself is
				// closed.
				if (streamType == StreamType.TFRecStream)
				{
					connection.setLocalStoreStop(channel);
				}
				LogUtil.debug("retry", "stopVideo >>> mStreamType=" + streamType);
				if (openLiveStream)
					connection.stopVideo(channel, streamType.getCode(), videoController);
				else
					connection.stopVideo(channel, StreamType.TFRecStream.getCode(), videoController);
				// Returning to 23 and 31 (audio off) lets startVideo and resumeAudio accept the next call.
				videoStatus = 23;
				audioStatus = 31;
				streamStarted = false;
			}

			videoController.stop();
			if (!openLiveStream && renderer != null) renderer.clear();

			// Returns true whenever a connection is bound, even if no stream was running.
			ret = true;
		}
		return ret;
	}

	public void stopAudio()
	{
		// Only status 30 can be stopped; passing through 32 and back to 31 lets resumeAudio start
		// it again.
		if (connection != null && audioStatus == 30)
		{
			audioStatus = 32;
			// Auto-reconnect is on only while audio is running.
			connection.setAutoReconnect(false);
			videoController.stopAudio();
			audioStatus = 31;
		}
	}

	public void enableStreaming()
	{
		// Also re-arms polling requests, which were skipped while the flags were false.
		active = liveActive = true;
		videoController.resumeOutput();

	}

	public int getAudioStatus()
	{
		return audioStatus;
	}

	public Device getDevice()
	{
		return device;
	}

	public int getRecordStatus()
	{
		return recordStatus;
	}

	public long getRecordTime()
	{
		return recordTime;
	}

	public StreamType getStreamType()
	{
		return streamType;
	}

	public long getTFRecStreamTimeStamp()
	{
		return tfRecTimeStamp;
	}

	public TalkHelper getTalkPlay()
	{
		return talkHelper;
	}

	public int getTalkStatus()
	{
		return talkStatus;
	}

	public int getVideoStatus()
	{
		return videoStatus;
	}

	public void disableStreaming()
	{
		active = liveActive = false;
		videoController.pauseOutput();

	}

	public void pausePlayback()
	{
		videoController.muteAudio();
	}

	public void resumePlayback()
	{
		videoController.unmuteAudio();
	}


	public void resumeAudio()
	{
		if (connection != null && audioStatus == 31)
		{
			audioStatus = 30;
			connection.setAutoReconnect(true);
			videoController.startAudio();
		}
	}

	public boolean startTalk()
	{
		boolean ret = false;
		// Starting needs status 53 and a helper from setTalkType; the status moves to 51 before
		// the helper is asked to start.
		if (talkStatus == 53)
		{
			talkStatus = 51;
			ret = talkHelper.startTalk();
		}
		return ret;
	}

	public boolean stopTalk()
	{
		// Both 51 and 52 can be stopped, and each returns the status to 53.
		if (talkStatus == 51 || talkStatus == 52)
		{
			talkStatus = 53;
			talkHelper.stopTalk();
		}
		return false;
	}

	public boolean stopRecord()
	{
		boolean ret = false;
		recordTime = 0;
		// Closing is refused unless a recording started with startRecord is still running.
		if (recordStatus == 40)
		{
			viewController.setRecordState(0, false);
			videoController.closeFile();
			recordStatus = 41;
			ret = true;
		}
		return ret;
	}

	public void release()
	{
		// Flags are cleared and pending messages dropped first so that no poll request reaches the
		// connection while it is being detached.
		signalPolling = false;
		tempEnabled = false;
		handler.removeCallbacksAndMessages(null);
		PlatformModule.getInstance().removeCallback(this);
		if (viewController != null) viewController.suspend();
		if (connection != null)
		{
			// The listener is removed before stopVideo so that replies to the stop no longer reach
			// this view.
			connection.removeListener(this);
			stopRecord();
			stopVideo();
			connection.removeStreamListener(videoController);
			resumeAudio();
			if (videoController != null) videoController.release();
			if (talkHelper != null) talkHelper.release();

			onRelease();


			if (renderer != null) renderer.clear();

			// Dropping the device and connection makes every connection-guarded method a no-op
			// until bindDevice is called again.
			devCap = null;
			device = null;
			connection = null;
			context = null;
			System.gc();
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{

		super.onConfigurationChanged(newConfig);

		int orientation = newConfig.orientation;
		// Portrait is passed to the controller as 30 and any other orientation as 60.
		viewController.setOrientation((orientation == Configuration.ORIENTATION_PORTRAIT) ? 30 : 60);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (videoView != null)
		{
			LayoutParams lp = (LayoutParams) videoView.getLayoutParams();
			// Only non-zero measured sizes are copied, so a zero size keeps the video view's
			// previous dimensions.
			if (widthSize > 0)
			{
				lp.width = widthSize;
			}
			if (heightSize > 0)
			{
				lp.height = heightSize;
			}
			videoView.setLayoutParams(lp);
		}
	}

	public void releaseView()
	{
		// Tears down only the controller and GL view; release must have run first, since stream
		// and device state are not touched here.
		if (viewController != null)
		{
			viewController.destroy();
			viewController = null;

		}

		if (videoView != null)
		{
			videoView.setOnGestureListener(null);
			// Release mode is set before release, and after this the renderer field is null.
			renderer.setReleaseMode(true);
			renderer.release();
			videoView = null;
			renderer = null;
		}
	}

	/**
	 * Read by bindDevice, startVideo and every device command, so a change takes effect on the
	 * next bind or start.
	 */
	public void setChannel(int index)
	{
		this.channel = index;
	}

	public void setOpenLiveStream(boolean open)
	{
		openLiveStream = open;
	}

	public void setPlayingCloudVideoStatus(boolean status)
	{
		this.playingCloudVideo = status;
	}

	public void setScreenType(int type)
	{
		this.screenType = type;
		if (device != null)
		{

			// Type 10 always requests quality 1, and type 11 restores the last quality reported
			// under it, if any.
			if (type == 10)
			{
				setStreamQuality(1);
			} else if (type == 11 && screen11Quality != -1)
			{
				setStreamQuality(screen11Quality);
			}
		}
	}

	public void setStreamQuality(int quality)
	{
		if (connection != null) connection.setStreamQuality(channel, quality);
	}


	public void setStreamType(StreamType type)
	{
		// Switching into TF recording while the live stream is open restarts the stream with the
		// timestamp cleared; other changes only store the type for the next startVideo.
		if (streamType != StreamType.TFRecStream && type == StreamType.TFRecStream && openLiveStream)
		{
			stopVideo();
			streamType = type;
			tfRecTimeStamp = -1;
			startVideo();
		} else
		{
			streamType = type;
		}

	}

	/**
	 * Must be set before startVideo, which uses it only when the stream type is TF recording and
	 * the value is positive.
	 */
	public void setTFRecStreamTimeStamp(long timeStamp)
	{
		tfRecTimeStamp = timeStamp;
	}

}
