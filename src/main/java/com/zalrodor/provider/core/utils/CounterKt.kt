package com.zalrodor.provider.core.utils

/**
 * Builds a Counter and starts it at once; keep the result to call stop() later.
 */
fun counter(
    remaining: Long,
    interval : Long = Counter.UNIT_SEC,
    action: (Counter.CounterState) -> Unit?
): Counter = Counter().also { it.start(remaining, interval, action) }
