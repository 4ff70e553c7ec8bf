package com.zalrodor.provider.core.bases

import com.zalrodor.provider.core.network.Deserializer

/**
 * Hands the body on as it came; a missing body becomes an empty object.
 */
class DefaultDeserializer : Deserializer<String> {
    override fun deserialize(json: String?): String = json ?: "{}"
}
