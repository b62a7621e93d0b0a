/*
 * Loads the spica and then the AudioAEC native libraries when the class is first initialised. It
 * exposes static native calls for echo-cancellation setup, per-buffer analysis, teardown and file
 * conversion, plus a Java lookup from sample rate to shift length.
 */
package com.zaldefen.audio.aec.jni;

/**
 * AEC回声消除
 */
public class PcmAEC {

    static {
        System.loadLibrary("spica");
        System.loadLibrary("AudioAEC");
    }
    
    /** 初始化AEC */
    public static native void nativeInit(int sampleRate, int initDelay);

    public static native void nativeAnalyzer(byte[] data);

    public static native void nativeUnInit();

    /** 转换音频文件 */
    public static native void nativeConvert(int sampleRate, String inFilePath, String outFilePath);
    
    /** 按采样率返回偏移长度，不支持的采样率返回0 */
    public static int getShiftlength(int samplerate) {
    	int shiftlength = 0;
		if (samplerate == 8000) {
			shiftlength = 8 * 8;
		} else if (samplerate == 10000) {
			// 12.5 * 8 is 100.0, which the cast turns into 100; 8000 gives 64 and 12000 gives 120.
			shiftlength = (int) (12.5 * 8);
		} else if (samplerate == 12000) {
			shiftlength = (int) (15 * 8);
		} else if (samplerate == 16000) {
			shiftlength = 626;
		} else if (samplerate == 44100) {
			shiftlength = 448;
		} else if (samplerate == 48000) {
			shiftlength = 528;
		}
		return shiftlength;
    }

}
