package com.zalrodor.provider.core.model

import android.os.Bundle

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

const val EXTRA_SERIALIZED_OBJECT = "EXTRA_SERIALIZED_OBJECT"

/**
 * The bundle holds the value as a JSON string under the key, so the reader must deserialize with
 * the same key and type.
 */
fun <T> T.toBundle(key: String = EXTRA_SERIALIZED_OBJECT): Bundle {
    val bundle = Bundle()
    bundle.putString(key, this.toSerialize())
    return bundle
}

fun <T> T?.toSerialize(): String = GsonBuilder()
    .create()
    .toJson(this)

fun <T> String.toDeserialize(clazz: Class<T>): T = GsonBuilder()
    .create()
    .fromJson(this, clazz)

fun Throwable.mapCatching(map: () -> String) = Throwable(map(), this)

/**
 * Reified T plus an anonymous TypeToken keep generic arguments, such as List<Foo>, that a plain
 * Class parameter would erase.
 */
inline fun <reified T : Any> String.toDeserialize(): T {
    val gson = GsonBuilder().create()
    return gson.fromJson(this, object : TypeToken<T>() {}.type)
}

/**
 * Base of the SDK's JSON models: [toSerialize] gives this model as JSON, and [toDeserialize] reads
 * JSON into a new model of this model's class.
 */
open class Model {
    open fun toSerialize(): String = GsonBuilder().create().toJson(this)

    fun toDeserialize(json: String): Model = GsonBuilder().create().fromJson(json, javaClass)
}
