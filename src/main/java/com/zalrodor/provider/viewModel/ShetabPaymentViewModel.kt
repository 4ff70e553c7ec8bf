/*
 * Fetches payment info for an authority in the background and delivers the outcome as a Result
 * through one SingleLiveEvent that all pay calls share. The request carries an MD5 fingerprint
 * built from the authority and the host package name.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.zalrodor.provider.core.ZalroDorCoreProvider
import com.zalrodor.provider.core.future.SingleLiveEvent
import com.zalrodor.provider.core.threading.newScope
import com.zalrodor.provider.model.response.ShetabResponse
import com.zalrodor.provider.repository.ShetabRepositoryImpl
import com.zalrodor.toolbox.toMD5

import java.security.NoSuchAlgorithmException

class ShetabPaymentViewModel : ViewModel() {
    private val repository = ShetabRepositoryImpl()
    /**
     * pay never replaces this single event object, so each pay call returns this same object to
     * its observers.
     */
    private val shetabResponseLiveData = SingleLiveEvent<Result<ShetabResponse>>()

    fun pay(authority: String, entityId: String? = null): LiveData<Result<ShetabResponse>> {
        newScope {
            runCatching {
                // runCatching turns any throwable into Result.failure, including a
                // NoSuchAlgorithmException from createFingerprint. If the provider reference is
                // null or cleared, the fingerprint hashes the text "null" in place of the package
                // name.
                repository.getPaymentInfo(authority, createFingerprint(authority))
            }.fold({
                shetabResponseLiveData.postValue(Result.success(it))
            }, {
                shetabResponseLiveData.postValue(Result.failure(it))
            })
        }
        // Returned at once, before the request ends, and the result is posted later.
        return shetabResponseLiveData
    }

    // MD5 of the authority combined with the host application's package name
    @Throws(NoSuchAlgorithmException::class)
    private fun createFingerprint(authority: String): String = "${authority}-app.zalrodor-${ZalroDorCoreProvider.weakReference?.get()?.packageName}".toMD5()
}
