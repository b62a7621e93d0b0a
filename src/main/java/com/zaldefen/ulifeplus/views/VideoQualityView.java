/*
 * Maps a quality code to one of two label strings. The code is also stored so callers can read it
 * back, and a disabled view is dimmed.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaldefen.ulifeplus.R;

/**
 * Shows the stream quality: 0 high definition, 1 standard definition; nothing until one is set.
 */
public class VideoQualityView extends TextView {

    /**
     * -1 means nothing is set yet; getVideoQuality returns it until the first setVideoQuality
     * call.
     */
    private int videoQuality = -1;

    public VideoQualityView(Context context) {
        this(context, null);
    }

    public VideoQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getVideoQuality() {
        return videoQuality;
    }

    public void setVideoQuality(int quality) {
        videoQuality = quality;
        // Codes other than 0 and 1 are stored, but the text shown before them stays unchanged.
        if (quality == 0) {
            setText(R.string.video_quality_hd);
        } else if (quality == 1) {
            setText(R.string.video_quality_sd);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
