/*
 * Builds view animations: one loaded from an animation resource that ResourceUtils finds by name,
 * a horizontal shake, and an alpha fade.
 */
package com.rensavex.core.helper;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.rensavex.core.util.ResourceUtils;

public class AnimationHelper {
    // 通过名字加载动画。
    public static Animation loadAnimation(Activity activity, String animationName) {
        return AnimationUtils.loadAnimation(activity, getAnimationId(activity, animationName));
    }

    private static int getAnimationId(Context context, String name) {
        return ResourceUtils.getAnimationId(context, name);
    }

    // 创建震动动画
    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator maps progress onto a sine wave, so the view swings between -10 and +10
        // pixels on x. With counts of 3 it makes three full swings within the 500 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    public static Animation fadeAnimation(long duration, float fromAlpha, float toAlpha, Animation.AnimationListener listener) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(duration);
        // fillAfter keeps the final alpha applied after the animation ends; a null listener is
        // simply not set.
        animation.setFillAfter(true);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        return animation;
    }
}
