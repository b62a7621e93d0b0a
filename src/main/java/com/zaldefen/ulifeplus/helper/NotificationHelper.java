/*
 * Posts alarm push messages as system notifications through one lazily created singleton that
 * holds the NotificationManager and the package name from the application instance.
 * showNotification builds click and delete broadcasts aimed at WelmelorPushMsgBroadReceiver and
 * turns the alarm type into text through AlarmTextUtils. It then posts under the message uid as
 * tag and the caller's id, and cancelNotification and cancelAll remove what it posted. The package
 * name also serves as the channel id and channel name on Android 8 and later.
 */
package com.zaldefen.ulifeplus.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.PushMessage;
import com.zaldefen.ulifeplus.receiver.WelmelorPushMsgBroadReceiver;
import welmelor.zaldefen.com.loglib.LogUtil;

public class NotificationHelper {

    private NotificationManager notificationManager;
    private String packageName;

    /**
     * Uses the application context, so UlifeplusApp.instance must be set before the first getInstance
     * call.
     */
    private NotificationHelper() {
        Context context = UlifeplusApp.instance;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = context.getPackageName();
    }

    private static NotificationHelper instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * showNotification posts with the device uid as tag, so a cancel needs the same tag and id.
     */
    public void cancelNotification(String tag, int notificationId){
        notificationManager.cancel(tag, notificationId);
    }

    public void showNotification(Context context, PushMessage pushMessage, int notificationCount, int NotifyId) {
        int userType = context.getResources().getInteger(R.integer.user_type);
        // For these two user_type resource values no notification is posted at all.
        if (userType == 12 || userType == 16){
            return;
        }
        //android 8.0 通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8
            NotificationChannel notificationChannel = new NotificationChannel(packageName, packageName, NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not make a second one, so this runs
            // on every notification without piling up channels.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // This writes into the caller's message object, so the message put into the intents below
        // carries its own id as notificationId.
        pushMessage.notificationId = pushMessage.id;

        Intent intent = new Intent(context, WelmelorPushMsgBroadReceiver.class);
        intent.setAction("com.zaldefen.pushmsg.notify.clicked");
        intent.putExtra("EXTRA_PUSH_MSG", pushMessage);
        intent.putExtra("EXTRA_PUSH_SHOW_TYPE", 10);
        intent.putExtra("NOTIFY_TAG", pushMessage.uid);
        // The request code is NotifyId. With FLAG_UPDATE_CURRENT, a later call using the same id
        // and action reuses this PendingIntent and replaces its extras, so a tap delivers the
        // newest message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, NotifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent2 = new Intent(context, WelmelorPushMsgBroadReceiver.class);
        intent2.setAction("com.zaldefen.pushmsg.notify.deleted");
        intent2.putExtra("NOTIFY_TAG", pushMessage.uid);
        // This uses the same request code as the click intent, but the different action keeps the
        // two PendingIntents apart.
        PendingIntent deleteIntent = PendingIntent.getBroadcast(context, NotifyId, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        int alarmType = pushMessage.alarmType;
        String alarmText = AlarmTextUtils.getAlarmText(context, alarmType, pushMessage.name);
        //App 名字，作为标题
        String title = context.getString(R.string.app_name);
        String tickerText = title + ":\n" + alarmText;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, packageName);
        builder.setContentTitle(title);

        builder.setContentText(alarmText);
        //显示文字
        builder.setTicker(tickerText);
        //设置时间
        builder.setWhen(System.currentTimeMillis());

        //设置为默认优先级
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        //能否清除通知
        builder.setOngoing(false);
        //铃声
        builder.setDefaults(Notification.DEFAULT_SOUND);
        Resources res = context.getResources();
        //大图标
        Bitmap appLogo = BitmapFactory.decodeResource(res, R.drawable.app_logo);
        builder.setLargeIcon(appLogo);

        //smallIcon是用于显示在statusbar上的。 图标
        builder.setSmallIcon(R.drawable.app_logo_notification);

        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deleteIntent);
        //多条推送，合并起来展示
        if (notificationCount > 1) {
            // A count of 0 or 1 leaves the badge number unset.
            builder.setNumber(notificationCount);
        }
        builder.setChannelId(packageName);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(deleteIntent);
        Notification notification = builder.build();
        // Makes a tap remove the notification; this assignment replaces whatever flags build()
        // set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        LogUtil.printDebug("PushMsgDao", "----::" + pushMessage);
        //添加 tag 区分推送消息
        notificationManager.notify(pushMessage.uid, NotifyId, notification);
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }
}
