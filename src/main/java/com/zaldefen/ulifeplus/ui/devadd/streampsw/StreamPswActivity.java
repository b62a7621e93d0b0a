/*
 * Checks the two password fields on the screen and passes a valid password to StreamPswPresenter,
 * which talks to the camera, sets the result and finishes the activity. Nothing is kept here
 * between clicks; each save reads both fields afresh.
 */
package com.zaldefen.ulifeplus.ui.devadd.streampsw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.helper.AppUtils;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

/**
 * Sets the camera's video (stream) password: the new password twice, sent to the camera. The
 * caller gets RESULT_OK once the camera took it.
 */
public class StreamPswActivity extends BaseActivity<StreamPswPresenter> implements View.OnClickListener {

    EditText mEtNewPsw;
    EditText mEtConfirmPsw;

    /**
     * Starts for a result so the caller's onActivityResult receives the RESULT_OK the presenter
     * sets; requestCode comes back unchanged for the caller to match.
     */
    public static void start(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, StreamPswActivity.class);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stream_psw;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.stream_psw_title);
        mEtNewPsw = (EditText) findViewById(R.id.et_stream_psw_new);
        mEtConfirmPsw = (EditText) findViewById(R.id.et_stream_psw_confirm);
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.btn_stream_psw_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.btn_stream_psw_save:
                String psw = AppUtils.getText(mEtNewPsw);
                // Emptiness is tested before the match, so two empty fields give the empty toast
                // instead of passing as equal.
                if (TextUtils.isEmpty(psw)) {
                    showToast(getString(R.string.stream_psw_empty));
                } else if (!psw.equals(AppUtils.getText(mEtConfirmPsw))) {
                    showToast(getString(R.string.stream_psw_differ));
                } else {
                    // The reply comes back in the presenter's onDevResult, which hides its loading
                    // indicator and either closes the screen or toasts the error.
                    presenter.setStreamPsw(psw);
                }
                break;
        }
    }
}
