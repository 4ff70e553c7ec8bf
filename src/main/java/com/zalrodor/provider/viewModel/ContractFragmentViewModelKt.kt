package com.zalrodor.provider.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalrodor.contract.Contract

/**
 * Factory that returns a ContractFragmentViewModel for the given contract, whatever class is
 * requested.
 */
fun ContractFragmentViewModel.Companion.createWalletViewModel(contract: Contract) =
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ContractFragmentViewModel(contract = contract) as T
        }
    }
