package com.github.florent37.viewanimator;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for florent37's ViewAnimator library (not served by Maven Central): the chained
 * animate(view).translationY(from, to).duration(ms).start() calls that the app makes, played with
 * the platform's ObjectAnimator.
 */
public class ViewAnimator {

    private final View view;
    private final List<ObjectAnimator> animators = new ArrayList<>();
    private long duration = 3000;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator translationY(float... values) {
        animators.add(ObjectAnimator.ofFloat(view, "translationY", values));
        return this;
    }

    public ViewAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new ArrayList<android.animation.Animator>(animators));
        set.setDuration(duration);
        set.start();
        return this;
    }
}
