/*
 * Shows a full-screen loading dialog over an Activity and keeps it in one static field so dismiss
 * can close it from any caller. Both show methods inflate dialog_loading, set its text and build
 * the dialog with CustomProgressDialog.
 */
package com.zaldefen.ulifeplus.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * 自定义对话框
 */
public class LoadingDialog {

    /**
     * Holds only the most recently shown dialog. Showing another first closes the earlier one,
     * so at most one is open at a time.
     */
    private static Dialog dialog;

    /**
     * 加载框
     *
     * @param context
     * @return
     */
    public static Dialog show(Activity context ) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) v.findViewById(R.id.id_tv_loading_dialog_text)).setText("加载中...");
        // The earlier dialog is closed before the field is reassigned, so it cannot stay on screen
        // with no reference left to close it.
        dismiss();
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }


    /**
     * Same as show, but with caller-supplied text; canCape decides whether the back key can cancel
     * the dialog, while touches outside never do.
     */
    public static Dialog showWithMessage(Activity context, String message, boolean canCape){
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) v.findViewById(R.id.id_tv_loading_dialog_text)).setText(message);
        dismiss();
        dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setCancelable(canCape);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;

    }

    /**
     * Does nothing when no dialog is tracked; clearing the field after cancel makes a second call
     * return at once.
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
