/*
 * Base of the device result types. It stores the channel, the DevCmd it answers, an event type, a
 * response code and the raw JSON, then hands that JSON to parserJson. Each subclass picks its
 * DevCmd constant in its own constructor and may override parserJson to copy values from the JSON
 * into its own fields; the base parser does nothing. Because parserJson runs inside this
 * constructor, an override sees the base fields already set but runs before the subclass's field
 * initializers and constructor body.
 */
package com.obravia.platform.device.result;

import com.google.gson.Gson;

public class DevResult {
	/**
	 * Raw JSON exactly as passed in; toString prints it.
	 */
	protected String mJson;
	/**
	 * Command this result answers, fixed by each subclass's constructor.
	 */
	protected DevCmd platCmd;
	protected int responseCode;
	protected int channel;
	/**
	 * Third constructor argument, stored as is. Subclasses pass values under other names here,
	 * such as status in ConnectResult, errFlag in GetCameraSignoResult and success in
	 * GetGatewayVolumeResult.
	 */
	protected int eventType;

	/**
	 * One Gson instance per result, created before parserJson runs so that overrides can call
	 * gson.fromJson.
	 */
	protected Gson gson;
	
	/**
	 * Field order matters: responseCode and gson must be assigned before the parserJson call,
	 * since GetLightStateResult reads and rewrites responseCode and other overrides use gson. A
	 * subclass field with an initializer would be reset to that value after this constructor
	 * returns, wiping what parserJson stored, so the fields filled by parsing are declared without
	 * one.
	 */
	public DevResult(int channel, DevCmd platCmd, int eventType, int responseCode, String json) {
		this.channel = channel;
		this.platCmd = platCmd;
		this.responseCode =responseCode;
		this.eventType = eventType;
		mJson = json;
		gson = new Gson();
		// Dynamic dispatch calls the subclass override here, before the subclass constructor body;
		// for example, ConnectResult sets conStatus and connType only after this returns.
		this.parserJson(mJson);
	}

	public int getChannel(){
		return channel;
	}
	public DevCmd getDevCmd(){
		return platCmd;
	}
	
	public int getEventType(){
		return eventType;
	}

	public int getResponseCode(){
		return responseCode;
	}
	
	/**
	 * Does nothing. A subclass without an override keeps its extra fields at Java defaults unless
	 * they are assigned elsewhere.
	 */
	protected void parserJson(String json){
		
	}
	
	/**
	 * Leaves out channel and gson.
	 */
	@Override
	public String toString() {
		return "DevResult [platCmd=" + platCmd + ", responseCode="
				+ responseCode + ", mJson=" + mJson + ", eventType=" + eventType + "]";
	}

	/**
	 * Commands a result can answer. Each result subclass passes one constant to the base
	 * constructor, and toString prints the constant's name.
	 */
	public enum DevCmd {
		/**
		 * Used by ConnectResult.
		 */
		connect,
		/**
		 * 关闭指定通道
		 */
		closeConnect,
		release,

		/**
		 * 指定通道开启视频
		 */
		startVideo,

		/**
		 * nvr设备指定通道开启视频
		 */
		startNvrVideo,

		/**
		 * 指定通道关闭视频
		 */
		stopVideo,
		
		/**
		 * nvr设备关闭指定通道视频
		 */
		stopNvrVideo,

		/**
		 * 指定通道开启音频
		 */
		startAudio,
		
		/**
		 * 指定通道关闭音频
		 */
		stopAudio,
		
		/**
		 * 指定通道开启对讲
		 */
		startTalk,
		
		/**
		 * 发送说话语音消息
		 */
		sendSpeakFile,
		
		/**
		 * 发送语音对讲消息
		 */
		sendTalkData,
		
		/**
		 * 指定通道关闭对讲
		 */
		stopTalk,

		/**
		 * 指定通道开启播放 
		 */
		startRecPlay,

		/**
		 * 获取设备的视频质量
		 */
		getStreamQuailty,
		/**
		 * 设置设备的视频质量
		 */
		setStreamQuality,
		
		/**
		 * 云台控制
		 */
		ptz,
		
		/**
		 * 获取设备能力集
		 */
		getDevCapability,
		
		/**
		 * 获取设备当前温度
		 */
		getDevTemperature,
		
		/**
		 * 设置设备当前温度光感
		 */
		setDevTemperature,
		
		/**
		 * 修改视频流密码
		 */
		modifyStreamPsw,
		
		/**
		 * 设置视频流密码
		 */
		setStreamPsw,
		/**
		 * 获取视频流密码
		 */
		getStreamPsw,
		
		/**
		 * 设置客户端类型
		 */
		setClientType,
		
		/**
		 * 上传文件
		 */
		upload,
		
		/**
		 * 下载文件
		 */
		download,
		
		/**
		 * 取消下载文件
		 */
		cancelDownloadFile,
		
		/**
		 * 获取某月某天的文件
		 */
		getFileForMonth,
		
		/**
		 * Used by GetFileForDayResult.
		 */
		getFileForDay,
		
		/**
		 * 删除设备中的文件
		 */
		deleteFileFromDev,
		
		/**
		 * 获取设备参数信息
		 */
		getDevParamInfo,
		
		/**
		 * 设置录像参数
		 */
		setDevRecord,
		
		/**
		 * 设置视频模式
		 */
		setVideoMode,
		
		/**
		 * 获取时间信息
		 */
		getTimeInfo,
		
		/**
		 * 重置设置时间
		 */
		resetDevTime,
		
		/**
		 * 设置wifi信息
		 */
		setWifiInfo,

		/**
		 * 获取wifi信息
		 */
		getWifiInfo,
		
		/**
		 * 获取设备sd卡信息
		 */
		getDevSdInfo,
		/**
		 * 格式化设备的SD卡
		 */
		formatDevSdCard,
		/**
		 * 获取设备的移动侦测开关状态
		 */
		getMotionDetect,
		
		/**
		 * 设置设备的移动侦测开关状态
		 */
		setMotionDetect,
		/**
		 * 获取设备的pir侦测开关状态
		 */
		getPirDetect,
		
		/**
		 * 设置设备的pir侦测开关状态
		 */
		setPirDetect,
		
		/**
		 * 获取设备的音频侦测开关状态
		 */
		getAudioDetect,
		
		/**
		 * 设置设备的音频侦测开关状态
		 */
		setAudioDetect,
		
		/**
		 * 设置在线升级
		 */
		setUpdate,
		
		/**
		 * 取消升级
		 */
		cancelUpdate,
		
		/**
		 * 获取设备的报警开关状态
		 */
		getDevSwitch,
		
		/**
		 * 获取设备的报警信息
		 */
		getAlarm,
		
		/**
		 * 获取设备的基础信息
		 */
		getDevInfo,
		
		/**
		 * 设置设备灯光开关
		 */
		setLightSwitch,
		
		/**
		 * 开启设备响铃
		 */
		startDevRing,
		
		/**
		 * 停止设备响铃
		 */
		stopDevRing,
		
		/**
		 * 获取设备铃声音量
		 */
		getDevRing,
		

		/**
		 * 设置设备铃声音量 
		 */
		setDevRing,
		
		/**
		 * 获取灯光灯光感应状态
		 */
		getLightTime,
		
		/**
		 * 设置灯光灯光感应 
		 */
		setLightTime,
		
		/**
		 * 恢复出厂设置
		 */
		devReset,

		/**
		 * 获取设备当前灯光状态
		 */
		getLightState,
		/**
		 * 设置设备报警开关状态
		 */
		setDevSwitch,
		/**
		 * 设置麦克风开关状态
		 */
		setDevMicSwitch,

		/**
		 * 设置灯光光强
		 */
		setDevLedSwitch,

		/**
		 * 设置夜视开关状态 
		 */
		setDevNightSwitch,

		/**
		 * 获取夜视开关状态 
		 */
		getDevNightSwitch,

		/**
		 * 设置制式转换
		 */
		setDevNtscPal,
		
		/**
		 * 获取dut的wifi列表
		 */
		getDevWifiList,

		/**
		 * 设置开关灯时间段
		 */
		setLightTimeInfo,

		/**
		 * 获取开关灯时间段
		 */
		getLightTimeInfo,
		/**
		 * 创建远程某通道连接
		 */
		createDevChn,
		/**
		 * 获取远程设备通道列表
		 */
		getDevChnNum,
		/**
		 * 创建远程回放连接
		 */
		createRecPlayChn,
		/**
		 * 关闭远程回放连接
		 */
		closeRecPlayChn,

		/**
		 * 远程回放控制
		 */
		recStreamCtrl,

		/**
		 * 远程录像文件获取
		 */
		getNvrRecFile,
		
		/**
		 * 获取手动录像时长
		 */
		getDevRecordDuration,
		
		/**
		 * 设置手动录像时长
		 */
		setDevRecordDuration,
		
		/**
		 * 获取电池电量
		 */
		getBatteryLevel,
		
		/**
		 * 获取网络信号强度
		 */
		getNetlinkSignal,
		
		/**
		 * 检查是否连接门铃
		 */
		checkDoorCamStatus,
		/**
		 * 设置湿度信息
		 */
		setHumidity,
		/**
		 * 获取湿度信息
		 */
		getHumidity,

		/**
		 * 设置wbgt
		 */
		setDevWbgt,
		
		/**
		 * 获取wbgt
		 */
		getDevWbgt,
		
		/**
		 * 获取温湿度和wbgt
		 */
		getTempHumWbgt,
		
		/**
		 * 设置温湿度wbgt
		 */
		setTempHumWbgt,
		
		/**
		 * 加载所有录像列表
		 */
		getAllRecordList,
		
		/**
		 * 加载所有报警列表
		 */
		getAllAlarmList,
		
		/**
		 * 刷新录像列表
		 */
		getRefreshRecordList,
		
		/**
		 * 刷新报警录像列表
		 */
		getRefreshAlarmRecordList,

		/**
		 * 设置本地存储
		 */
		setLocalStoreCfg,
		
		/**
		 * 停止本地存储
		 */
		setLocalStoreStop,
		
		/**
		 * 刷新最旧录像时间
		 */
		getRefreshOldestTime,
		
		/**
		 * 手动投喂
		 */
		setManualFeed,
		
		/**
		 * 获取手动投喂信息
		 */
		getManualFeed,
		
		/**
		 * 获取剩余饲料信息
		 */
		getFeedRemain,

		/**
		 * 桌面投喂计划设置
		 */
		setAutoFeedPlan,

		/**
		 * 桌面投喂计划获取
		 */
		getAutoFeedPlan,
		
		/**
		 * 碗设置
		 */
		setBowlSetting,
		/**
		 * 碗获取
		 */
		getBowlSetting,
		/**
		 * 设置投喂到碗的扣除
		 */
		setDeductWeight,
		/**
		 * 设置投喂到碗的校准
		 */
		setFeedCalibration,
		/**
		 * 设置碗测重功能的开关状态
		 */
		setBowlSwitch,
		/**
		 * iot传感器更新
		 */
		addNewIotSensor,
		/**
		 * iot传感器删除
		 */
		deleteIotSensor,
		/**
		 * 设置多个门磁的开启关闭
		 */
		setIotSensorState,
		/**
		 * 获取iot传感器状态，和所有门磁信息
		 */
		getIotSensorState,
		/**
		 * 设置iot传感器前的工作状态prepare
		 */
		setPrepareNewIotSensor,
		/**
		 * 设置检测iot传感器是否绑定成功
		 */
		setCheckNewIotSensor,
		/**
		 * 鸣笛灯对码设置
		 */
		pairIotStrobeSiren,
		/**
		 * 鸣笛灯停止对码
		 */
		stopIotStrobeSiren,
		/**
		 * 设置pir关联鸣笛灯的开关
		 */
		setIotStrobeSirenState,
		/**
		 * 获取pir关联鸣笛灯的开关
		 */
		getIotStrobeSirenState,
		/**
		 * 停止iot传感器报警
		 */
		stopIotSensorAlarm,
		/**
		 * 设置t灯开不开
		 */
		setTlightSwitch,
		/**
		 * 获取t灯设置状态
		 */
		getTlightSwitch,
		/**
		 * 获取t灯状态
		 */
		getTlightStatus,
		/**
		 * 设置声音感应的开关
		 */
		setVoiceOperatedSwitch,
		/**
		 * 获取声音感应的开关
		 */
		getVoiceOperatedSwitch,
		/**
		 * 设置t灯开时间
		 */
		setTlightTime,
		/**
		 * 获取t灯开时间
		 */
		getTlightTime,
		/**
		 * 设置投影灯
		 */
		setProjectionLight,
		/**
		 * iot内部插座状态获取命令
		 */
		iotGetState,
		/**
		 * iot内部插座开关命令
		 */
		iotSetSwitch,
		/**
		 * iot内部插座定时设置命令
		 */
		iotSetTimeing,
		/**
		 * iot内部插座定时获取命令
		 */
		iotGetTimeing,
		/**
		 * iot内部插座倒计时设置命令
		 */
		iotSetCountDown,
		/**
		 * iot内部插座获取定时总个数
		 */
		iotGetTimeingTotal,
		/**
		 * iot内部插座获取倒计时命令
		 */
		iotGetCountdown,
		/**
		 * iot内部插座重置命令
		 */
		iotSetReset,
		/**
		 * iot内部插座定时删除命令
		 */
		iotDelTimeing,
		/**
		 * iot内部插座定时设置是否有效命令
		 */
		iotValidTimeing,
		/**
		 * iot内部插座倒计时删除命令
		 */
		iotDelCountdown,

		/**
		 * The constants from here to the end carry no description. Several are tied to result
		 * classes by name, such as getCameraSigno in GetCameraSignoResult and getGatewayVolume in
		 * GetGatewayVolumeResult.
		 */
		setDeleteAllSensor,

		getStreamBitRateLevel,

		setStreamBitRateLevel,

		getCameraSigno,

		setChannelPirdetect,

		getChannelPirdetect,

		setDoorbellRingRemind,

		setDoorbellLedRemind,

		getSubDeviceInfo,

		setGatewayVolume,

		getGatewayVolume,

		deleteDeviceRecordFileByTime,

		addSubDeviceSuccessfulMsg,

		deleteSubDeviceSuccessfulMsg,
	}
}
