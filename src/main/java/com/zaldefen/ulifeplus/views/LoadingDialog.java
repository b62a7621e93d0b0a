package com.zaldefen.ulifeplus.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * A progress dialog with a percentage and a cancel button, for work such as a firmware update.
 * It cannot be cancelled by back or outside touches; the cancel button does what its listener
 * says.
 */
public class LoadingDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentText;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_update_progress);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        progressBar = (ProgressBar) findViewById(R.id.pb_update);
        percentText = (TextView) findViewById(R.id.tv_update_percent);
    }

    public void setProgress(int progress, int max) {
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        percentText.setText(progress * 100 / max + "%");
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        findViewById(R.id.btn_update_cancel).setOnClickListener(listener);
    }
}
