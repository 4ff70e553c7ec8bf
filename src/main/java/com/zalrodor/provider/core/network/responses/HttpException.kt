package com.zalrodor.provider.core.network.responses

/**
 * A response with a non-2xx [code]; [body] is its raw text.
 */
class HttpException(val code: Int, val body: String) : Exception("HTTP $code")
