/*
 * Exposes a contract's wallet list and transfer operation to the UI as LiveData. Each call makes
 * its own MutableLiveData, runs the repository work on the IO dispatcher, and posts exactly one
 * Result, success or failure, when that work ends. The factory at the bottom builds this view
 * model around a given Contract.
 */
package com.zalrodor.provider.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zalrodor.Wallet
import com.zalrodor.contract.Contract
import com.zalrodor.contract.conectivity.ContractRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContractFragmentViewModel(contract: Contract) : ViewModel() {
    private val repository = ContractRepositoryImpl(contract)

    fun getWallets(): LiveData<Result<Array<Wallet>>> {
        val result = MutableLiveData<Result<Array<Wallet>>>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Gson parses the repository's wallet list into an array of Wallet; any exception
                // from fetching or parsing ends up as a failure Result.
                val list = repository.getWalletList()
                val gson = GsonBuilder().create()
                result.postValue(
                    Result.success(
                        gson.fromJson<Array<Wallet>>(list, object : TypeToken<Array<Wallet>>() {}.type)
                    )
                )
            } catch (e: Exception) {
                result.postValue(Result.failure(e))
            }
        }
        return result
    }

    fun transfer(index: Int?, authority: String?): LiveData<Result<Boolean>> {
        val result = MutableLiveData<Result<Boolean>>()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing index or authority is thrown inside the try, so the caller gets a
                // failure Result instead of a crash.
                if (index == null || authority == null) throw NullPointerException("Index or Authority is Null.")
                repository.transfer(index, authority)
                result.postValue(Result.success(true))
            } catch (e: Exception) {
                result.postValue(Result.failure(e))
            }
        }
        return result

    }

    companion object

}

fun ContractFragmentViewModel.Companion.createWalletViewModel(contract: Contract) =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested modelClass is not checked; a ContractFragmentViewModel is always
            // returned, cast to T.
            return ContractFragmentViewModel(contract = contract) as T
        }
    }
