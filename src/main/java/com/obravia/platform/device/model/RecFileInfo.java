/*
 * Describes one recorded file: its owner, length, frame count, channel, type, name, and start and
 * end times.
 */
package com.obravia.platform.device.model;

public class RecFileInfo {

    /**
     * 设备id
     */
    public int deviceId;

    /**
     * 长度
     */
    public int length;
    
    public int frames;

    /**
     * 通道
     */
    public int channel;
    
    /**
     * 措施类型
     */
    public int recordType;

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 开始时间
     */
    public TimeInfo startTime;

    /**
     * 结束时间
     */
    public TimeInfo endTime;

    /**
     * Prints startTime and endTime through TimeInfo.toString, so nested timestamps appear inline.
     */
    @Override
    public String toString() {
        return "RecFileInfo [deviceId=" + deviceId + ", length=" + length + ", frames=" + frames + ", channel=" + channel + ", recordType=" + recordType
                + ", fileName=" + fileName + ", startTime=" + startTime + ", endTime=" + endTime + "]";
    }

	/**
	 * Is an inner class, so it needs an enclosing RecFileInfo instance. It splits a timestamp into
	 * separate int fields, from microseconds up to the year, and toString labels each with an m_
	 * prefix.
	 */
	public class TimeInfo {
        public int microsecond;
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;
        
		@Override
		public String toString() {
			return "TimeInfo [m_microsecond=" + microsecond + ", m_year=" + year + ", m_month=" + month + ", m_day=" + day + ", m_hour=" + hour + ", m_minute=" + minute + ", m_second=" + second + "]";
		}
        
    }
    
}
