/*
 * Holds a file name and save path and prints both in toString.
 */
package com.zaldefen.lan.b;

public class DownloadInfo {
    protected String fileName;
    protected String savePath;

    @Override
    public String toString() {
        return "DownloadInfo [filename=" + fileName + ", savepath=" + savePath + "]";
    }

}
