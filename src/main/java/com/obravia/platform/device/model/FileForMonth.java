/*
 * Holds one page of a month's recording summary: status, totals, and one entry for each listed
 * month string.
 */
package com.obravia.platform.device.model;

import java.util.List;

/**
 * 月文件数据实体类
 * 
 *
 */
public class FileForMonth {
	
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
	 * 月文件字符串
	 */
	public List<MonthFileEntry> monthFiles;

	public class MonthFileEntry{
		
		public String body;
		
		/**
		 * 文件数
		 */
		public int fileNum;
		
		/**
		 * 月时间
		 */
		public String monthTime;
		
		
		/**
		 * Takes the first 8 characters as monthTime and parses the rest as the count; for example,
		 * "12345678" followed by "7" gives fileNum 7. A shorter or non-numeric string throws to
		 * the caller, and the inner class needs an enclosing FileForMonth.
		 */
		public MonthFileEntry(String file) {
			body = file;
			monthTime = file.substring(0,8);
			fileNum = Integer.parseInt(file.substring(8));
		}
		
		@Override
		public String toString() {
			return "ForMonth [body=" + body + ", monthTime=" + monthTime + ", fileNum=" + fileNum + "]";
		}
	}
	
	

	@Override
	public String toString() {
		return "FileForMonth [fileStatus=" + fileStatus + ", totalNum=" + totalNum + ", currNo=" + currNo + ", mothFile=" + monthFiles + "]";
	}


}
