/*
 * Single-button screen that hands the user's mail app a mailto intent addressed to the support
 * address, with a subject built from the app name.
 */
package com.zaldefen.ulifeplus.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Feedback from the main menu: the user writes to the support e-mail address.
 */
public class FeedbackActivityCM extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.feedback);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_send_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is tested; any other view using this listener, here back_img, falls
        // through to onBackPressed.
        if (v.getId() == R.id.btn_send_feedback) {
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mail; the
            // subject is the app name, a space, then the feedback string.
            Intent intent = new Intent(Intent.ACTION_SENDTO,
                    Uri.parse("mailto:" + getString(R.string.support_email_address)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + getString(R.string.feedback));
            // createChooser shows the picker titled feedback_send each time rather than a
            // remembered default app.
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)));
        } else {
            onBackPressed();
        }
    }
}
