package com.zalrodor.provider.core.future

/**
 * Hears the result of a billing flow.
 */
interface FutureCompletionListener<T> {
    fun onComplete(task: TaskResult<T>)
}
