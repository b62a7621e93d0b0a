package com.zaldefen.ulifeplus.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Alert dialogs of the app.
 */
public class DialogUtils {

    /**
     * Shows a dialog with the title and message and up to three buttons (negative, neutral,
     * positive); a button whose text is null is left out.
     */
    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  String negativeText, DialogInterface.OnClickListener negativeListener,
                                  String neutralText, DialogInterface.OnClickListener neutralListener,
                                  String positiveText, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, neutralListener);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        builder.show();
    }
}
