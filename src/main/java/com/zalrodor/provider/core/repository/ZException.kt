package com.zalrodor.provider.core.repository

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

@Deprecated("Deprecated")
open class ZException : Exception() {

    val code: Int = -100

    @SerializedName("error_type")
    val type: String = "unknown"

    @SerializedName("error_message")
    override val message: String = "unknown error"

    var localizationMessage: String = ""
        get() {
            // An empty value falls back to message and is stored in the field.
            if (field.isEmpty()) field = message
            return field
        }

    companion object {
        fun buildThrowable(body: String?): ZException {

            // A null or empty body, or one that is no JSON (a transport error's message), gives
            // the defaults: code -100 and "unknown error".
            if (body == null || body.isEmpty())
                return ZException()

            val json = runCatching { JSONObject(body) }.getOrElse { return ZException() }

            // The elvis applies only to the null, so without "meta" the whole object is parsed.
            val jsonMeta =
                if (json.has("meta")) json.getJSONObject("meta") else null ?: json

            val gson = GsonBuilder().create()
            return gson.fromJson(jsonMeta.toString(), ZException::class.java)
        }
    }
}
