package com.zalrodor.provider.core.future

/**
 * The outcome of a task: its [data] on success, or the [exception] it failed with.
 */
class TaskResult<T>(val data: T?, val exception: Exception?) {
    val isSuccess: Boolean
        get() = exception == null
}
