/*
 * Holds one page of a day's recording file list: status, total count, current position, and the
 * entries parsed from fixed-layout strings.
 */
package com.obravia.platform.device.model;

import java.util.List;

/**
 * 指定月份天文件数据实体类
 * 
 *
 */
public class FileForDay {
	
	/**
	 * 0.正常  -1 参数错误 -2 目录和文件不存在
	 */
	public int fileStatus;

	/**
	 * 文件总数
	 */
	public int totalNum;

	/**
	 * 当前第几个
	 */
	public int currNo;
	


	/**
	 * 天文件数
	 */
	public int dayCount;

	/**
	 * 天文件字符串
	 */
	public List<DayFileEntry> dayFiles;

	/**
	 * Omits dayCount.
	 */
	@Override
	public String toString() {
		return "FileForDay [fileStatus=" + fileStatus + ", totalNum=" + totalNum + ", currNo=" + currNo + ", dayFile=" + dayFiles + "]";
	}

	/**
	 * Byte codes of single lowercase letters, taken from the default charset; they use the same
	 * encoding DayFileEntry stores in recordType and alarmType, so the two can be compared
	 * directly.
	 */
	public static final int CHAR_A = "a".getBytes()[0];
	public static final int CHAR_B = "b".getBytes()[0];
	public static final int CHAR_C = "c".getBytes()[0];
	public static final int CHAR_D = "d".getBytes()[0];
	public static final int CHAR_E = "e".getBytes()[0];

	/**
	 * CHAR_B1 to CHAR_E1 hold the same values as CHAR_B to CHAR_E.
	 */
	public static final int CHAR_B1 = "b".getBytes()[0];
	public static final int CHAR_C1 = "c".getBytes()[0];
	public static final int CHAR_D1 = "d".getBytes()[0];
	public static final int CHAR_E1 = "e".getBytes()[0];
	public static final int CHAR_F = "f".getBytes()[0];
	public static final int CHAR_G = "g".getBytes()[0];
	public static final int CHAR_H = "h".getBytes()[0];
	public static final int CHAR_I = "i".getBytes()[0];
	public static final int CHAR_J = "j".getBytes()[0];
	public static final int CHAR_K = "k".getBytes()[0];
	public static final int CHAR_L = "l".getBytes()[0];
	public static final int CHAR_M = "m".getBytes()[0];

	/**
	 * Is an inner class, so creating one needs an enclosing FileForDay instance, as in outer.new
	 * DayFileEntry(s).
	 */
	public class DayFileEntry {

		public String body;

		public String time;

		public String fileName;

		public String fileSize;

		public int recordType;

		public int alarmType;
		
		/**
		 * 是否下载过
		 */
		public boolean isDownload;

		/**
		 * Splits a fixed-width record string. Example: for a string with 14 digits, then '_', 'a',
		 * 'b', eight more characters, a space, then "1024", time is the 14 digits, fileName is the
		 * first 25 characters, fileSize is "1024", recordType is CHAR_A and alarmType is CHAR_B.
		 * If anything fails, such as a string shorter than 26 characters or a space at index 15,
		 * fileName is reset to the whole string. Fields assigned before the failure keep their
		 * values.
		 */
		public DayFileEntry(String filename) {
			body = filename;
			try {
				time = filename.substring(0, 14);
				fileName = filename.substring(0, 25);
				fileSize = filename.substring(26).trim();
				this.recordType = filename.substring(15, 16).trim().getBytes()[0];
				this.alarmType = filename.substring(16, 17).trim().getBytes()[0];
			} catch (Exception e) {
				fileName = filename;
			}
		}

		@Override
		public String toString() {
			return "ForDay [body=" + body + ", time=" + time + ", fileName=" + fileName + ", fileSize=" + fileSize + ", recordType=" + recordType + ", alarmType=" + alarmType + ", isDownload=" + isDownload + "]";
		}

	}
}
