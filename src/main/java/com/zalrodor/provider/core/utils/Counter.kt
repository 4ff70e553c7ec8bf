/*
 * Runs an Android CountDownTimer and reports each tick and the end to one callback as a
 * CounterState. Counter holds the running timer so that start and stop pair up, and counter()
 * builds one and starts it at once.
 */
package com.zalrodor.provider.core.utils

import android.os.CountDownTimer

class Counter {

    /**
     * Stays non-null while a countdown is owned, even after it finishes, because onFinish never
     * clears it.
     */
    private var timer: CountDownTimer? = null


    fun stop() {
        timer?.cancel()
        timer = null
    }

    fun start(
        remaining: Long,
        interval : Long = UNIT_SEC,
        action: (CounterState) -> Unit?
    ) {
        // A second start is ignored until stop() clears the timer, so a stopped Counter can start
        // again.
        if (timer != null)
            return
        timer = object : CountDownTimer(remaining, interval) {

            override fun onFinish() {
                action.invoke(CounterState.Finish)
            }

            override fun onTick(millisUntilFinished: Long) {
                action.invoke(CounterState.Tick(millisUntilFinished))

            }
        }
        timer?.start()
    }

    companion object{
        const val UNIT_SEC = 1000L
    }

    /**
     * Tick carries the milliseconds left, while Finish carries null.
     */
    sealed class CounterState(val value: Long?) {
        object Finish : CounterState(null)
        class Tick(value: Long) : CounterState(value)
    }

}

fun counter(
    remaining: Long,
    interval : Long = Counter.UNIT_SEC,
    action: (Counter.CounterState) -> Unit?
): Counter = Counter().also { it.start(remaining, interval, action) }
