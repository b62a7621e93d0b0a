/*
 * Assigns four view fields of BackPlayDatesActivity from the source view. Each id must exist in
 * the layout with the expected type, or the constructor fails. unbind clears the fields, and no
 * click listeners are wired here. unbind may run once, since the first call clears target and a
 * second call throws.
 */
package com.zaldefen.ulifeplus.ui.backplay.date;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

public class BackPlayDatesActivity_ViewBinding implements Unbinder {
    private BackPlayDatesActivity target;

    @UiThread
    public BackPlayDatesActivity_ViewBinding(BackPlayDatesActivity target, View source) {
        this.target = target;
        target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
        target.backImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImg'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_img, "field 'rightImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackPlayDatesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind is detected above.
        this.target = null;

        target.lrvView = null;
        target.backImg = null;
        target.textTitle = null;
        target.rightImg = null;
    }
}
