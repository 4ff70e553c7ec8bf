/*
 * Checks that a 2500 ms counter sends falling tick values and then Finish, and that a counter
 * stopped at once never sends Finish.
 */
package com.zalrodor.provider.core.utils

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CounterTest {

    @Test
    fun counterTicksThenFinishesUnlessStopped() {
        val states = mutableListOf<Counter.CounterState>()
        counter(2500) { states += it }
        val stopped = mutableListOf<Counter.CounterState>()
        counter(2500) { stopped += it }.stop()
        // Three seconds of looper time run past the 2500 ms end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(Counter.CounterState.Finish, states.last())
        val ticks = states.dropLast(1).map { it.value!! }
        // Ticks must be at least two, each within 1..2500, and non-increasing; equal neighbours
        // still pass.
        assertTrue(ticks.size >= 2 && ticks.all { it in 1..2500 } && ticks == ticks.sortedDescending())
        assertTrue(Counter.CounterState.Finish !in stopped)
    }
}
