/*
 * Fetches purchase history as a list of SkuPurchased by posting the serialized query parameters to
 * a fixed endpoint. query returns a MutableTask at once. A coroutine in repositoryScope later
 * completes that task with either the Gson-parsed list or the exception it caught.
 */
package com.zalrodor.billing.sku

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.provider.API
import com.zalrodor.provider.core.future.MutableTask
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.future.TaskResult
import com.zalrodor.provider.core.network.HttpClient
import com.zalrodor.provider.core.network.asRaw
import com.zalrodor.provider.core.network.methods.Method
import com.zalrodor.provider.core.network.methods.Post
import com.zalrodor.provider.core.repository.IRepository
import kotlinx.coroutines.launch

class SkuQueryRepository : IRepository {

    fun query(skuParams: SkuQueryParams): Task<TaskResult<List<SkuPurchased>>> {
        val method: Method = Post(
            API.on("https://payments.example", "/pg/v4/checkout/PurchaseHistory.json"),
            skuParams.toSerialize()
        )
        val task: MutableTask<TaskResult<List<SkuPurchased>>> = MutableTask()
        repositoryScope.launch {
            try {
                // Each call builds a new client, with this repository registered as its
                // interceptor.
                val client = HttpClient().also { it.withInterceptor(this@SkuQueryRepository) }
                task.invoke(
                    Task.forSuccess(
                        GsonBuilder().create().fromJson<List<SkuPurchased>>(
                            /* json = */ client.get(method).asRaw(),
                            /* typeOfT = */ object : TypeToken<List<SkuPurchased>>() {}.type
                        )
                    )
                )
            } catch (e: Exception) {
                // Network and parse failures complete the task with the exception instead of
                // escaping the coroutine.
                task.invoke(Task.forException(e))
            }
        }
        return task
    }
}
