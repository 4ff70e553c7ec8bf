package com.zalrodor.provider.core.network

import okhttp3.Response

/**
 * Sees every response and failure of an [HttpClient] before its caller does.
 */
interface Interceptor {
    fun execute(oldResponse: Response): Response

    /**
     * Returns the throwable to raise instead, or null to raise the given one.
     */
    fun throwable(oldThrowable: Throwable): Throwable?
}
