/*
 * Hears how a request ended: a code and raw body, or an exception.
 */
package com.zalrodor.provider.core.network

interface HttpClientCallback {
    fun onSuccess(code: Int, body: String?)

    fun onFailure(code: Int, body: String?)

    fun onException(exception: Exception)
}
