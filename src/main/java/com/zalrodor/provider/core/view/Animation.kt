/*
 * Helpers that start a view animation right away and return it, so the caller can keep or cancel
 * it.
 */
package com.zalrodor.provider.core.view

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.fadeAnimation(
    from: Float = 0F,
    to: Float = 1F,
    duration: Int = 500,
    isReverse: Boolean = false,
    listener: Animation.AnimationListener? = null
): Animation {
    // isReverse swaps the ends, so the default 0 to 1 runs as 1 to 0, which is a fade out.
    var anim =
        if (isReverse) {
            AlphaAnimation(to, from)
        } else {
            AlphaAnimation(from, to)
        }
    anim.duration = duration.toLong()
    // Keeps the final alpha after the animation ends instead of snapping back.
    anim.fillAfter = true
    this.startAnimation(anim)
    if (listener != null) {
        anim.setAnimationListener(listener)
    }
    return anim
}

fun View.valueAnimation(
    from: Float,
    to : Float,
    duration: Int = 500,
    listener: ValueAnimator.AnimatorUpdateListener
): ValueAnimator {
    return ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration.toLong()
        addUpdateListener(listener)
        start()
    }
}
