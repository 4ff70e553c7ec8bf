package com.zalrodor.provider.core.future

/**
 * A value that comes later; the listener hears it once it is there.
 */
interface Task<T> {

    fun setCompletionTaskListener(listener: TaskCompletionListener<T>)

    interface TaskCompletionListener<T> {
        fun onComplete(it: T)
    }

    companion object {
        fun <T> forSuccess(data: T?): TaskResult<T> = TaskResult(data, null)

        fun <T> forException(e: Exception): TaskResult<T> = TaskResult(null, e)
    }
}
