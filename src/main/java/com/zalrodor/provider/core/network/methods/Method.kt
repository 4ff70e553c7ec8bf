/*
 * Builds an OkHttp Request from the URL plus any headers; subclasses extend build, and the verb is
 * taken from the class name.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.Request
import java.util.Locale

abstract class Method(var URL: String) {

	var header: HashMap<String, String>? = null

	/**
	 * Get yields GET, Post yields POST.
	 */
	open val method: String
		get() = this.javaClass.simpleName.uppercase(Locale.getDefault())

	open fun build(): Request {
		val request = Request.Builder()
		request.url(URL)
		header?.forEach { (key, value) ->
			request.addHeader(key, value)
		}

		return request.build()
	}

}
