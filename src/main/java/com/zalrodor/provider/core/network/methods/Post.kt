/*
 * Sends the string body as a UTF-8 JSON request, reusing the URL and headers set by Method.build.
 */
package com.zalrodor.provider.core.network.methods

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody

class Post(URL: String, val body: String) : Method(URL) {
	override fun build(): Request {
		val request = super.build()
		val body = RequestBody.create(
			"application/json; charset=utf-8".toMediaTypeOrNull(),
			this.body
		)
		// method resolves to POST here.
		return request.newBuilder().method(method, body).build()
	}
}
