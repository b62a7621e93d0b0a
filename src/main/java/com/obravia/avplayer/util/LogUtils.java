/*
 * Writes debug and error messages under the fixed tag Utils while a private flag is on; error
 * joins its two arguments with no separator.
 */
package com.obravia.avplayer.util;

import android.util.Log;

public class LogUtils {

    private static boolean enabled=true;//用于控制日志输出

    public static void debug(String tag){
        if(enabled){
            Log.d("Utils", tag);
        }
    }

    public static void error(String tag,String message){
        if(enabled){
            Log.e("Utils", tag + message);
        }

    }

}
