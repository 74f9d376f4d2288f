/*
 * Moves the home fragment's falling ad image on each animation frame by copying the animator's
 * current float value into the image's vertical translation.
 */
package com.zentavex.study.activity.home;

import android.animation.ValueAnimator;

class FallAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeFragment fragment;

    FallAnimationUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        fragment.freeFallImageView.setTranslationY((float)animation.getAnimatedValue());
    }
}
