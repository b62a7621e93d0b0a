package com.obravia.platform.device.model;

import java.util.List;

/**
 * Holds a recorder's file listing: size and count fields plus the list of RecFileInfo entries.
 */
public class NvrRecFile {

    /**
     * 长度
     */
    public int size;

    /**
     * 长度2
     */
    public int length;

    /**
     * 次数
     */
    public int times;

    /**
     * 当前时间
     */
    public int curTime;
    
    /**
     * 文件信息
     */
    public List<RecFileInfo> files;

    /**
     * Prints the list through each entry's own toString.
     */
    @Override
    public String toString() {
        return "NvrRecFile [size=" + size + ", length=" + length + ", times=" + times + ", curTime=" + curTime + ", files=" + files
                + "]";
    }
    
    
}
