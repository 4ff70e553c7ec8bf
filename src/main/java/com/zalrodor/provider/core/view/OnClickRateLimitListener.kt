/*
 * A click listener that passes a click to onClick(view, limit) and then makes the view unclickable
 * for RATE_LIMIT seconds.
 */
package com.zalrodor.provider.core.view

import android.view.View

interface OnClickRateLimitListener : View.OnClickListener {


    override fun onClick(view: View?) {
        view?.let {
            it.apply {
                isClickable.let { clickable ->
                    if (clickable) {
                        onClick(this, RATE_LIMIT)
                        isClickable = false
                    }
                    // RATE_LIMIT is in seconds
                    postDelayed({ isClickable = true },(RATE_LIMIT * 1000).toLong())

                }
            }
        }
    }

    fun onClick(view: View?, limit:Int)

    fun setRateLimit(duration : Int) {
        RATE_LIMIT = duration
    }

    companion object {
        /**
         * Shared by every implementer, so setRateLimit changes the delay for all of them. The
         * default of 2 gives 2000 ms.
         */
        var RATE_LIMIT = 2
    }
}
