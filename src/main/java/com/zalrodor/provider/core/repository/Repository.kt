/*
 * Runs one request for a subclass and hands the outcome to a RepositoryCallback: enqueue picks the
 * verb and headers, then the HttpClientCallback methods deserialize success bodies into T or turn
 * errors into ZException.
 */
package com.zalrodor.provider.core.repository

import android.content.Context
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.HttpClientCallback
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.core.network.methods.Method
import com.zalrodor.provider.core.network.methods.Post
import org.json.JSONObject

@Deprecated("Repository class is Deprecated")
abstract class Repository<T>(
	var context: Context,
	var URL: String
) : HttpClientCallback {

	lateinit var callback: RepositoryCallback<T>
	private lateinit var httpClient: HttpClient

	open val body: String?
		get() = null

	open val header: HashMap<String, String>
		get() = HashMap()

	open val authorization: String?
		get() = null

	override fun onSuccess(code: Int, body: String?) {
		val response = try {
			val json = JSONObject(body)
			// Unwraps a top-level data object when present, else keeps the whole JSON:
			// {"data":{"id":1}} gives {"id":1}.
			var data = if (json.has("data")) json.getJSONObject("data") else null ?: json
			getDeserialize(data.toString())
		} catch (e: Exception) {
			// Bad JSON or a throwing getDeserialize goes to onException, so the callback gets a
			// default ZException instead of onResponse.
			return onException(e)
		}
		callback.onResponse(response)
	}

	override fun onFailure(code: Int, body: String?) {
		callback.onFailure(ZException.buildThrowable(body))
	}

	override fun onException(exception: Exception) {
		exception.printStackTrace()
		callback.onFailure(ZException())
	}

	abstract fun getDeserialize(body: String): T

	open fun enqueue(
		callback: RepositoryCallback<T>
	) {
		// A non-null body selects POST with that body; null selects GET.
		val method: Method = body?.let { Post(URL, it) } ?: Get(URL)
		method.header = header
		authorization?.let { method.header?.put("Authorization", it) }

		// Stored before the request starts because the HttpClientCallback methods read this
		// lateinit field.
		this.callback = callback
		httpClient = HttpClient(context, method)
		httpClient.get(this)
	}

}
