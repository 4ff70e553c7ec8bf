/*
 * Fetches an SKU authority string on an IO thread and returns it as a LiveData Result.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zalrodor.provider.repository.AuthorityRepositoryImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SkuDetailsFragmentViewModel : ViewModel() {
    val repository = AuthorityRepositoryImpl()
    fun getAuthority(id: String,
                     name: String?,
                     mobile: String?,
                     email: String?,
                     description: String?,
                     coupon: String?): LiveData<Result<String>> {
        // Each call makes its own LiveData, so results of separate calls never mix.
        val liveData = MutableLiveData<Result<String>>()
        // Code in this new IO-dispatcher scope runs off the main thread, so results go out with
        // postValue.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = repository.getSkuAuthority(id, name, mobile, email, description, coupon)
                liveData.postValue(Result.success(result))
            } catch (e: Exception) {
                liveData.postValue(Result.failure(e))
            }
        }
        return liveData
    }
}
