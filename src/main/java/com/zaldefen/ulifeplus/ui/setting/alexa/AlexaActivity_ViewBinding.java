/*
 * Binds the title text and the button of the screen by id, and clears them again in unbind.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the field in the
 * message. A second unbind throws IllegalStateException because the first call nulls mTarget.
 */
package com.zaldefen.ulifeplus.ui.setting.alexa;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;

public class AlexaActivity_ViewBinding implements Unbinder {
    private AlexaActivity mTarget;

    @UiThread
    public AlexaActivity_ViewBinding(AlexaActivity target, View source) {
        this.mTarget = target;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        target.mJumpAlexa = Utils.findRequiredViewAsType(source, R.id.jump_alexa, "field 'mJumpAlexa'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlexaActivity target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.mTarget = null;
            target.mTextTitle = null;
            target.mJumpAlexa = null;
        }
    }
}
