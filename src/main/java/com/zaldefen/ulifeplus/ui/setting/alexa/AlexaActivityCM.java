/*
 * Same screen as its parent, but the button opens a different skill-store deep link; only onClick
 * is overridden, so layout, title and binding all come from the parent.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaldefen.ulifeplus.R;

public class AlexaActivityCM extends AlexaActivity {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_alexa:
                Uri uri = Uri.parse("https://skills-store.amazon.com/deeplink/dp/B076VJPDQC?deviceType=app&share&refSuffix=ss_copy");
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                break;
        }
    }
}
