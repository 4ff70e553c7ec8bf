@file:JvmName("IRepositoryKt")

package com.zalrodor.provider.core.repository

import com.zalrodor.provider.core.network.HttpClient

/**
 * Each call builds a fresh HttpClient that uses this repository as its interceptor.
 */
fun <T> IRepository.call(action: HttpClient.() -> T): T {
	return HttpClient().apply { withInterceptor(this@call) }.let(action)
}
