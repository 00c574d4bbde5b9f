package com.samsung.android.samsunggear360manager.app.pullservice.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns the viewfinder controls when the phone is turned.
 */
public class AnimationManager {
    private static final long ROTATION_DURATION = 300;

    /**
     * Leaves v at rotationEnd degrees, and animates the turn from orientationStart degrees away
     * from it to rotationStart degrees away, so the control turns from where it stood before.
     * clearAnimation leaves it at rotationEnd.
     */
    public static void startAnimate(View v, float orientationStart, float rotationStart, float rotationEnd) {
        v.setRotation(rotationEnd);
        RotateAnimation animation = new RotateAnimation(orientationStart, rotationStart,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ROTATION_DURATION);
        v.startAnimation(animation);
    }
}
