/*
 * Declares the requests an HTTP client sends, and helpers that read a response body as raw text, a
 * JSON tree, or a Gson object of a reified type.
 */
package com.zalrodor.provider.core.network

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import okhttp3.Response

/**
 * The requests an [HttpClient] sends; headers are optional.
 */
interface HttpMethod {
    suspend fun asPost(url: String, body: String, header: HashMap<String, String> = hashMapOf()): Response

    suspend fun asGet(url: String, header: HashMap<String, String> = hashMapOf()): Response

    suspend fun asPost(url: String, body: Map<String, Any>, header: HashMap<String, String> = hashMapOf()): Response
}

inline fun <reified T> Response.deserialize(): T {
    val gson = GsonBuilder().create()
    return gson.fromJson(asRaw(), object : TypeToken<T>() {}.type)
}

fun Response.serialize(): JsonElement {
    return JsonParser.parseString(asRaw())
}

/**
 * OkHttp's body string can be read only once, so use one helper per response; a missing body reads
 * as "{}".
 */
fun Response.asRaw() = body?.string() ?: "{}"
