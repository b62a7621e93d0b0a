/*
 * Assigns each bound field of BackPlayFileListActivityCM its view from the source layout and
 * routes clicks on the right-hand text to onDownloadClick. unbind sets those fields back to null
 * and removes the listener, and it may run only once.
 */
package com.zaldefen.ulifeplus.ui.backplay.file;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.zaldefen.ulifeplus.R;

/**
 * Binds the views of BackPlayFileListActivityCM and the download click; unbind reverses it.
 */
public class BackPlayFileListActivityCM_ViewBinding implements Unbinder {
    private BackPlayFileListActivityCM target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewRightText;

    @UiThread
    public BackPlayFileListActivityCM_ViewBinding(final BackPlayFileListActivityCM target, View source) {
        this.target = target;

        // A required lookup fails with an exception when the id is missing from the layout or the
        // view has another type.
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'onDownloadClick'");
        target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
        viewRightText = view;
        // The debouncing listener drops repeat taps that come before the first one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDownloadClick(p0);
            }
        });
        target.flPlayer = Utils.findRequiredViewAsType(source, R.id.fl_player, "field 'flPlayer'", FrameLayout.class);
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.tvFilePlaying = Utils.findRequiredViewAsType(source, R.id.tv_file_playing, "field 'tvFilePlaying'", TextView.class);
        target.lrvView = Utils.findRequiredViewAsType(source, R.id.lrv_view, "field 'lrvView'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackPlayFileListActivityCM target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textTitle = null;
        target.rightText = null;
        target.flPlayer = null;
        target.ivPhoto = null;
        target.tvFilePlaying = null;
        target.lrvView = null;

        // Removing the listener drops its reference to the activity.
        viewRightText.setOnClickListener(null);
        viewRightText = null;
    }
}
