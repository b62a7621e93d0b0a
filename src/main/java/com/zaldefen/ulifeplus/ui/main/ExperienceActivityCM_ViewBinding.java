/*
 * Finds ExperienceActivityCM's video and progress views in a layout root and assigns them to its
 * fields. unbind clears both fields. Each lookup requires the view to exist with the given id and
 * type, and the description string names the field in the error if it does not.
 */
package com.zaldefen.ulifeplus.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.views.ProgressWheel;

public class ExperienceActivityCM_ViewBinding implements Unbinder {
    private ExperienceActivityCM target;

    @UiThread
    public ExperienceActivityCM_ViewBinding(ExperienceActivityCM target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressWheel.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperienceActivityCM target = this.target;
        // The first unbind nulls target, so a second call fails here instead of silently clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.progressBar = null;
    }
}
