package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shows the string for the duration (Toast.LENGTH_SHORT or LENGTH_LONG).
     */
    public static void showToast(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }

    /**
     * Shows the message for the duration (Toast.LENGTH_SHORT or LENGTH_LONG).
     */
    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * A toast of the message with an icon beside it; sizeRes is the icon's size (a dimension).
     */
    public static void showToast(Context context, int iconRes, String message, int sizeRes) {
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setCompoundDrawablePadding(size / 2);
        Drawable icon = context.getResources().getDrawable(iconRes);
        icon.setBounds(0, 0, size, size);
        text.setCompoundDrawables(icon, null, null, null);
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setView(text);
        toast.show();
    }
}
