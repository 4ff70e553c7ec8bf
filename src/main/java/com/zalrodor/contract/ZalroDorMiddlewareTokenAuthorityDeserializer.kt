/*
 * Returns the JSON text of the response's "params" object; a null body parses as empty, so
 * getJSONObject then throws.
 */
package com.zalrodor.contract

import com.zalrodor.provider.core.network.Deserializer
import org.json.JSONObject

class ZalroDorMiddlewareTokenAuthorityDeserializer : Deserializer<String> {
    override fun deserialize(json: String?): String = JSONObject(json ?: "{}")
        .getJSONObject("params")
        .toString()
}
