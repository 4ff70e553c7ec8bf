package com.zalrodor.toolbox

import com.google.gson.JsonParser
import com.zalrodor.provider.core.network.responses.HttpException

/**
 * Reads what went wrong from a failure: the gateway's error [SdkException.type] and the message
 * to show. The gateway answers an error with {"meta": {"error_type", "error_message", ...}}.
 */
class SdkExceptionParser {

    class SdkException(val type: String?, val zalroDorLocalMessage: String?)

    /**
     * An error answer of the gateway gives its error type and message; any other failure gives its
     * own message and no type.
     */
    fun parse(throwable: Throwable): SdkException {
        val meta = (throwable as? HttpException)?.let { error ->
            runCatching {
                JsonParser.parseString(error.body).asJsonObject.let { it.getAsJsonObject("meta") ?: it }
            }.getOrNull()
        }
        val message = meta?.get("localizationMessage") ?: meta?.get("error_message")
        return SdkException(
            meta?.get("error_type")?.asString,
            message?.asString ?: throwable.message ?: throwable.javaClass.simpleName
        )
    }
}
