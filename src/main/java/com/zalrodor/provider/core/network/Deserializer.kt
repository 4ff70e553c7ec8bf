package com.zalrodor.provider.core.network

/**
 * Turns a successful response's raw body into the body its callers read.
 */
interface Deserializer<T> {
    fun deserialize(json: String?): T
}
