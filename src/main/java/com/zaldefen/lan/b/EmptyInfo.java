package com.zaldefen.lan.b;

/**
 * 可以表示对象存在，但没有信息
 */
public class EmptyInfo {

}
