/*
 * Wraps an AlertDialog built once in the constructor. show and dismiss are passed straight through
 * to it. Subclasses supply onConfirm, which runs when the positive button is tapped.
 */
package com.zaldefen.ulifeplus.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaldefen.ulifeplus.R;

/**
 * Tells that the camera did not answer and offers to try again; onConfirm runs on "Try again".
 */
public abstract class ConfirmDialog {

    private final AlertDialog dialog;

    public ConfirmDialog(Context context, String deviceId) {
        // deviceId fills the message's format argument. The cancel button has no listener, so
        // tapping it only closes the dialog.
        dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.confirm_dialog_camera_no_answer, deviceId))
                .setNegativeButton(R.string.confirm_dialog_cancel, null)
                .setPositiveButton(R.string.confirm_dialog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onConfirm();
                    }
                })
                .create();
    }

    /**
     * Runs once for each tap on the retry button, after which the AlertDialog closes.
     */
    public abstract void onConfirm();

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
