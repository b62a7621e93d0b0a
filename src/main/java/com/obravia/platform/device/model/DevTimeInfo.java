package com.obravia.platform.device.model;

/**
 * 设备时间戳信息
 * 
 *
 */
public class DevTimeInfo {
	/**
	 * app设置的当前秒数
	 */
	public int appTimeSec;

	/**
	 * 是否开机ntp时间自动矫正：0off  1ON
	 */
	public int ntpOpen;

	/**
	 * 时间格式：0 12小时制  1 24小时制
	 */
	public int euroTime;

	/**
	 * 矫正周期：ntpRefTime*1小时
	 */
	public int ntpRefTime;

	/**
	 * -24到24
	 * 
	 * 时区：1是GMT+1，15是北京时间，-15是GMT-3 :00等其他时区,将 0x40000000定义为新增字段
	 */
	public int timeZone;

	/**
	 * ntp服务器地址: eg:0=time.nist.gov: ,1=time.kriss.re.kr,2=tick.ucla.edu 3 = clock.xmission.com
	 */
	public String ntpServer;

	/**
	 * ntp服务器端口.
	 */
	public int ntpPort;

	/**
	 * Labels use capitalised names such as AppTimeSec. ntpRefTime counts hours, so a value of 24
	 * means one correction a day.
	 */
	@Override
	public String toString() {
		return "DevTimeInfo [AppTimeSec=" + appTimeSec + ", NtpOpen=" + ntpOpen
				+ ", EuroTime=" + euroTime + ", NtpRefTime=" + ntpRefTime
				+ ", TimeZone=" + timeZone +", NtpServer="+ntpServer
				+ ", NtpPort="+ntpPort+"]";
	}
}
