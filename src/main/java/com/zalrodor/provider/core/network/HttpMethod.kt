package com.zalrodor.provider.core.network

import okhttp3.Response

/**
 * The requests an [HttpClient] sends; headers are optional.
 */
interface HttpMethod {
    suspend fun asPost(url: String, body: String, header: HashMap<String, String> = hashMapOf()): Response

    suspend fun asGet(url: String, header: HashMap<String, String> = hashMapOf()): Response

    suspend fun asPost(url: String, body: Map<String, Any>, header: HashMap<String, String> = hashMapOf()): Response
}
