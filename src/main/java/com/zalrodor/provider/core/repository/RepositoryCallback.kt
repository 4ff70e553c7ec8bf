/*
 * Hears a repository call's outcome: the typed response, or a ZException.
 */
package com.zalrodor.provider.core.repository

interface RepositoryCallback<T> {
    fun onResponse(response: T)

    fun onFailure(exception: ZException)
}
