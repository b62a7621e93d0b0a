package com.zaldefen.ulifeplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obravia.platform.device.model.DevAlarmInfo;
import com.zaldefen.ulifeplus.data.DataModule;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.helper.NotificationHelper;
import com.zaldefen.ulifeplus.manager.DeviceManager;
import com.zaldefen.ulifeplus.ui.notification.NotificationDetailActivityCM;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import welmelor.zaldefen.com.loglib.LogUtil;

/**
 * Receives the alarm pushes (the platform server's PushMsgRequest through ResponseParser, and a
 * camera's own alarm through DeviceConnection), stores each as an unread message of the signed-in
 * account and shows it as a notification; a tap on the notification opens the alarm detail.
 */
public class WelmelorPushMsgBroadReceiver extends BroadcastReceiver {

    /**
     * Notifications still shown per device (their tag); a tap or a dismissal clears the count.
     */
    private static final Map<String, Integer> counts = new HashMap<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String tag = intent.getStringExtra("NOTIFY_TAG");
        if ("com.zaldefen.pushmsg.action".equals(action)) {
            showPush(context, (DevAlarmInfo) intent.getSerializableExtra("EXTRA_PUSH_MSG"));
        } else if ("com.zaldefen.pushmsg.notify.clicked".equals(action)) {
            counts.remove(tag);
            Intent detail = new Intent(context, NotificationDetailActivityCM.class);
            detail.putExtra("EXTRA_PUSH_MSG", intent.getSerializableExtra("EXTRA_PUSH_MSG"));
            detail.putExtra("EXTRA_PUSH_SHOW_TYPE", intent.getIntExtra("EXTRA_PUSH_SHOW_TYPE", 10));
            detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(detail);
        } else if ("com.zaldefen.pushmsg.notify.deleted".equals(action)) {
            counts.remove(tag);
        }
    }

    /**
     * Without a stored sign-in there is no message store, and the push is dropped.
     */
    private void showPush(Context context, DevAlarmInfo alarm) {
        DataModule module = DataModule.getInstance();
        LogUtil.debug("PushMsgReceiver", "push " + alarm + " module=" + module);
        if (alarm == null || alarm.deviceId == null || module == null) {
            return;
        }
        PushMessage message = new PushMessage();
        message.uid = alarm.deviceId;
        Device device = DeviceManager.getInstance().findDeviceById(alarm.deviceId);
        message.name = device == null ? alarm.deviceId : device.deviceName;
        message.url = alarm.picUrl;
        message.alarmType = alarm.alarmType;
        message.tsArrived = System.currentTimeMillis();
        message.tsDisplay = message.tsArrived;
        if (alarm.time != null) {
            // The server gives the alarm time as yyyyMMddHHmmss, as its Date field.
            try {
                message.tsDisplay = new SimpleDateFormat("yyyyMMddHHmmss").parse(alarm.time).getTime();
            } catch (ParseException e) {
                LogUtil.debug("PushMsgReceiver", "time " + alarm.time);
            }
        }
        // The row id that the store assigns names the notification (its tag is the device).
        module.addMessage(message);

        Integer count = counts.get(message.uid);
        count = count == null ? 1 : count + 1;
        counts.put(message.uid, count);
        NotificationHelper.getInstance().showNotification(context, message, count, message.id);
    }
}
