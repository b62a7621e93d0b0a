/*
 * Maps a numeric alarm type from a push message to a localized string. getAlarmTypeText returns a
 * short label, and getAlarmText returns a sentence with a name filled into its format. Both treat
 * type 0 as 1 and pick a string resource through parallel switch statements. Any type without a
 * case falls back to the video-motion resource, so the two switches must be kept in step when a
 * type is added.
 */
package com.zaldefen.ulifeplus.helper;

import android.content.Context;

import com.zaldefen.ulifeplus.R;

public class AlarmTextUtils {

    /**
     * 根据报警类型获取显示文字
     */
    public static String getAlarmTypeText(Context context, int msgType){
        // Type 0 is folded into 1 before the switch, so it yields the same label as video motion.
        if (msgType == 0){
            msgType = 1;
        }
        // This default covers unlisted types such as 5, 8 or a negative value, because the switch
        // leaves it unchanged when no case matches.
        int msgTextId = R.string.alarm_type_video_motion;
        switch (msgType) {
            case 1:
                msgTextId = R.string.alarm_type_video_motion;
                break;
            case 2:
                msgTextId = R.string.alarm_type_pir_motion;
                break;
            case 3:
                msgTextId = R.string.alarm_type_pir_video_motion;
                break;
            case 4:
                msgTextId = R.string.alarm_type_voice_motion;
                break;
            case 6:
            case 7:
                msgTextId = R.string.alarm_type_temprature;
                break;
            case 12:
            case 22:
                //来电推送
                msgTextId = R.string.alarm_type_calling;
                break;
            case 18:
                //离线变成在线推送
                msgTextId = R.string.alarm_type_online;
                break;
            case 21:
                msgTextId = R.string.alarm_type_video_motion;
                break;
            case 19:
                msgTextId = R.string.alarm_type_video_motion;
                break;
            case 20:
                //电量低
                msgTextId = R.string.alarm_battery_low;
                break;
        }
        return context.getString(msgTextId);
    }

    /**
     * 根据报警类型获取报警文字
     */
    public static String getAlarmText(Context context, int msgType, String name) {
        // 1：运动侦测、2：PIR侦测、3：运动/PIR侦测、4：声音侦测
        if (msgType == 0){
            //默认视频侦测
            msgType = 1;
        }
        int msgTextId = R.string.alarm_video_motion;
        switch (msgType) {
            case 1:
                msgTextId = R.string.alarm_video_motion;
                break;
            case 2:
                //pir 检测到外部物体入侵
                msgTextId = R.string.alarm_pir_motion;
                break;
            case 3:
                msgTextId = R.string.alarm_pir_video_motion;
                break;
            case 4:
                msgTextId = R.string.alarm_voice_motion;
                break;
            case 6:
            case 7:
                msgTextId = R.string.alarm_temprature;
                break;
            case 12:
            case 22:
                //来电推送
                msgTextId = R.string.alarm_calling;
                break;
            case 18:
                //离线变成在线推送
                msgTextId = R.string.alarm_online;
                break;
            case 19:
                msgTextId = R.string.alarm_video_motion;
                break;
            case 20:
                //电量低
                msgTextId = R.string.alarm_battery_level_low;
                break;
            case 21:
                msgTextId = R.string.alarm_video_motion;
                break;
        }
        // The resource is used as a format string with name as its only argument. A %s placeholder
        // with a null name prints "null". A resource with no placeholder comes back unchanged,
        // since String.format ignores the extra argument.
        return String.format(context.getString(msgTextId), name);
    }
}
