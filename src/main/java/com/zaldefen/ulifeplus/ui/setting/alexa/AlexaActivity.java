/*
 * Shows a screen with a title and one button. Tapping the button opens a skill-store deep link
 * through an ACTION_VIEW intent, which the system passes to an app that handles such links.
 * Subclasses swap the link by overriding onClick.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;

public class AlexaActivity extends BaseActivity<AlexaPresenter> implements View.OnClickListener {
    @BindView(R.id.jump_alexa)
    Button mJumpAlexa;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_alexa;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText("Alexa");
        // The activity itself is the listener, so a subclass's onClick override takes effect for
        // this button.
        mJumpAlexa.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B0761R7DZL?deviceType=app&amp;shar&amp;refSuffix=ss_copy");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {

    }
}
