package com.zalrodor.provider.core.future

/**
 * A [Task] completed by [invoke]: each value goes to the listener, and one that comes before the
 * listener is kept until it is set.
 */
class MutableTask<T> : Task<T> {

    private var listener: Task.TaskCompletionListener<T>? = null
    private var pending: T? = null
    private var hasPending = false

    @Synchronized
    operator fun invoke(value: T) {
        val listener = listener
        if (listener == null) {
            pending = value
            hasPending = true
        } else {
            listener.onComplete(value)
        }
    }

    @Synchronized
    override fun setCompletionTaskListener(listener: Task.TaskCompletionListener<T>) {
        this.listener = listener
        if (hasPending) {
            hasPending = false
            @Suppress("UNCHECKED_CAST")
            listener.onComplete(pending as T)
            pending = null
        }
    }
}
