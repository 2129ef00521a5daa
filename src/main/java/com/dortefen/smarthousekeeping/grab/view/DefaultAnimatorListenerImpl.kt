/*
 * Provides empty bodies for all four Animator.AnimatorListener callbacks, so a subclass overrides
 * only the ones it needs.
 */
package com.dortefen.smarthousekeeping.grab.view

import android.animation.Animator

/**
 * 动画监听默认实现
 */
open class DefaultAnimatorListenerImpl : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
