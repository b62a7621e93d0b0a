package com.zaldefen.ulifeplus.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obravia.platform.api.bean.DeviceItem;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.entity.Device;
import com.zaldefen.ulifeplus.views.timescale.model.CameraEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Small helpers the screens share.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Screen size in pixels.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * Hides (true) or shows the status bar.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows (true) or hides the navigation bar.
     */
    public static void showNavigationBar(Activity activity, boolean show) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (show) {
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The field's text without surrounding blanks.
     */
    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean anyEmpty(EditText... editTexts) {
        for (EditText editText : editTexts) {
            if (TextUtils.isEmpty(getText(editText))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True on screens narrower than 720 pixels.
     */
    public static boolean isSmallScreen() {
        return Resources.getSystem().getDisplayMetrics().widthPixels < 720;
    }

    /**
     * The text as a link: a tap calls the listener with the TextView that shows it (that view
     * needs LinkMovementMethod).
     */
    public static SpannableString createClickableText(Context context, String text, final View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether the device list marks cameras that have a newer firmware.
     */
    public static boolean isUpdateCheckEnabled() {
        return UlifeplusApp.instance.getResources().getBoolean(R.bool.update_check_enabled);
    }

    /**
     * The devices of a GetUserDeviceList reply as the app's devices.
     */
    public static List<Device> toDevices(List<DeviceItem> items) {
        List<Device> devices = new ArrayList<>();
        if (items != null) {
            for (DeviceItem item : items) {
                Device device = new Device(item.deviceId);
                device.deviceName = item.deviceName;
                device.deviceType = item.deviceType;
                device.isOwn = item.isOwn;
                device.isSuportCloud = item.isSupportCloud;
                device.setPlatDevOnline(item.isOnline);
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Opens the system installer for the downloaded APK when its MD5 is the expected one; a file
     * whose MD5 differs is deleted, not installed.
     */
    public static void installApk(Context context, String path, String md5) {
        File file = new File(path);
        if (!TextUtils.equals(md5.toUpperCase(), Md5Util.fileMd5(path))) {
            file.delete();
            Toast.makeText(context, R.string.update_md5_error, Toast.LENGTH_LONG).show();
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context,
                context.getPackageName() + context.getString(R.string.file_provider_auth), file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * A dialog with the message and two buttons: sure runs ok, cancel runs cancel; either closes
     * the dialog first.
     */
    public static void showConfirmDialog(Activity activity, String message, final View.OnClickListener ok, final View.OnClickListener cancel) {
        final Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        dialog.setContentView(R.layout.item_confirm_cancel_dialog);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(message);
        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ok.onClick(v);
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                cancel.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * A size a device reports in MB, as "512M" or, from 1024 MB on, "1.50G".
     */
    public static String formatSize(long sizeMb) {
        return sizeMb < 1024 ? sizeMb + "M" : String.format(Locale.US, "%.2fG", sizeMb / 1024.0);
    }

    /**
     * Short weekday names of the locale, Sunday first.
     */
    public static String[] getDayNames(Locale locale) {
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        return Arrays.copyOfRange(names, Calendar.SUNDAY, Calendar.SATURDAY + 1);
    }

    /**
     * Whether this build is the is_emerson brand.
     */
    public static boolean isEmerson(Context context) {
        return context.getResources().getBoolean(R.bool.is_emerson);
    }

    /**
     * Whether adding may go on for a device that another account has bound (the device is reset
     * and taken over): only the is_emerson brand allows it.
     */
    public static boolean isRebindAllowed(Context context) {
        return isEmerson(context);
    }

    /**
     * Whether the phone has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.getNetworkType(context) != -1;
    }

    /**
     * Darkens the status bar: a black of the given alpha (0 clear to 255 opaque), from Lollipop on.
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(alpha << 24);
        }
    }

    /**
     * Puts the events in order of start time and joins each one that overlaps or touches the one
     * before it with the same type, so that the time scale can search them.
     */
    public static void alignList(List<CameraEvent> events) {
        Collections.sort(events);
        for (int i = events.size() - 1; i > 0; i--) {
            CameraEvent previous = events.get(i - 1);
            CameraEvent current = events.get(i);
            if (current.getStartTime() <= previous.getEndTime() && current.getEventType() == previous.getEventType()) {
                previous.setEndTime(Math.max(previous.getEndTime(), current.getEndTime()));
                events.remove(i);
            }
        }
    }
}
