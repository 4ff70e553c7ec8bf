/*
 * Gives repositories pass-through Interceptor defaults and an IO scope; call builds a fresh
 * HttpClient with the repository as its interceptor and runs the action on it.
 */
package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.Interceptor
import com.zalrodor.provider.core.threading.newScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.Response

interface IRepository : Interceptor {

	override fun execute(oldResponse: Response): Response {
		return oldResponse
	}

	override fun throwable(oldThrowable: Throwable): Throwable? {
		return oldThrowable
	}

	/**
	 * The getter runs newScope on every read; nothing is cached.
	 */
	val repositoryScope: CoroutineScope
		get() = newScope(Dispatchers.IO)

}

fun <T> IRepository.call(action: HttpClient.() -> T): T {
	return HttpClient().apply { withInterceptor(this@call) }.let(action)
}
