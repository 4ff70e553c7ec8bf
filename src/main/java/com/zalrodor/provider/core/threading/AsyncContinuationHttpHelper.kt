/*
 * Adapts a Continuation to one callback: resumeWith hands onResult the value with a null
 * exception, or null with the failure; its context is Dispatchers.IO.
 */
package com.zalrodor.provider.core.threading

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

abstract class AsyncContinuationHttpHelper<T> : Continuation<T> {

	override val context: CoroutineContext
		get() = Dispatchers.IO

	abstract fun onResult(data: T?, exception: Throwable?)

	override fun resumeWith(result: Result<T>) {
		result.onSuccess { onResult(it, null) }
		result.onFailure { onResult(null, it) }
	}
}
