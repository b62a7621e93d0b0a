package com.obravia.platform.device.model;

/**
 * 文件信息
 *
 */
public class FileInfo
{

    /**
     * 文件名
     */
    public String fileName;

    /**
     * 措施类型
     */
    public int recordType;

    /**
     * 开始时间
     */
    public int startSec;

    /**
     * 时间
     */
    public int durationSec;
}
