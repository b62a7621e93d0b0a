package com.zaldefen.lan.b;

/**
 * 文件信息
 */
public class FileInfo {

}
