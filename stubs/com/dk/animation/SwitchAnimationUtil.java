// Small working replacement for the switch animation library, which is not served here:
// animates each leaf view under a root in turn.
package com.dk.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SwitchAnimationUtil {
    public enum AnimationType { SCALE, HORIZON_CROSS }

    private final int delay;
    private final int duration;
    private final boolean repeat;
    private int index;

    public SwitchAnimationUtil(int delay, int duration, boolean repeat) {
        this.delay = delay;
        this.duration = duration;
        this.repeat = repeat;
    }

    public void startAnimation(View root, AnimationType type) {
        index = 0;
        animate(root, type);
    }

    private void animate(View view, AnimationType type) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                animate(group.getChildAt(i), type);
            }
            return;
        }
        Animation anim;
        if (type == AnimationType.SCALE) {
            anim = new ScaleAnimation(0f, 1f, 0f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            float from = (index % 2 == 0) ? -1f : 1f;
            anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
        }
        anim.setDuration(duration);
        anim.setStartOffset((long) index * delay);
        anim.setRepeatCount(repeat ? Animation.INFINITE : 0);
        view.startAnimation(anim);
        index++;
    }
}
