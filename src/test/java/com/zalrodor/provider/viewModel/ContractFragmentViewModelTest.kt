package com.zalrodor.provider.viewModel

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.zalrodor.Wallet
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.contract.Contract
import com.zalrodor.contract.Menu
import com.zalrodor.provider.API
import com.zalrodor.provider.core.model.toDeserialize
import com.zalrodor.provider.core.model.toSerialize
import com.zalrodor.provider.core.network.methods.Get
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.toolbox.ListenerHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.PaymentGatewayStub

/** The app's contract: its wallets and transfers are the stand-in gateway's. */
class WalletContract(private val gateway: String) : Contract(Menu("Direct debit", "Pay from a wallet")) {
    var authority: String? = null
    override val walletList get() = Get("$gateway/pg/v4/contract/wallets.json?authority=$authority")
    override fun transfer(index: Int, authority: String?) =
        Get("$gateway/pg/v4/contract/transfer.json?wallet_id=$index&authority=$authority")
}

@RunWith(RobolectricTestRunner::class)
class ContractFragmentViewModelTest {
    private val gateway = PaymentGatewayStub().also {
        API.baseUrl = it.url()
        API.socketUrl = it.socketUrl()
    }
    private val store = ViewModelStore()

    @After
    fun stop() {
        store.clear()
        gateway.close()
        API.baseUrl = null
        API.socketUrl = null
    }

    private fun <T> awaitValue(get: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (get() == null) {
            check(System.currentTimeMillis() < end) { "no value in time" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return get()!!
    }

    @Test
    fun contractWalletPaysAndAnUnpaidReceiptStaysInTheSheet() {
        val told = mutableListOf<Any>()
        ListenerHolder.purchaseTask = { told += it }
        val sheet = ViewModelProvider(store, ViewModelProvider.NewInstanceFactory()).get(MasterBottomSheetViewModel::class.java)
        val contract = WalletContract(gateway.url())
        val purchase = Purchase.newBuilder()
            .asPaymentRequest("XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX", 1000, "https://payments.example", "30 coins").build()

        // checkout with a contract adds its wallet payment to the methods
        var checkout: Result<Bundle>? = null
        sheet.checkoutPurchase(purchase, contract).observeForever { checkout = it }
        var receipt: Result<Receipt>? = null
        sheet.trackingResultPurchaseEvent.observeForever { receipt = it }
        val info = awaitValue { checkout }.getOrThrow().getString("EXTRA_SERIALIZED_OBJECT")!!
            .toDeserialize(AuthorityInfo::class.java)
        val provider = info.getPaymentMethods()!!.last()
        assertEquals("contract", provider.provider)
        val params = provider.data.toSerialize().toDeserialize(Contract.Params::class.java)
        assertEquals(info.authority, params.authority)
        contract.authority = params.authority

        val wallets = ContractFragmentViewModel(contract)
        var list: Result<Array<Wallet>>? = null
        wallets.getWallets().observeForever { list = it }
        assertEquals(listOf(1, 2), awaitValue { list }.getOrThrow().map { it.walletId })

        // unpaid: the transfer is refused and the socket's receipt is NOK; the app is not told
        var transfer: Result<Boolean>? = null
        wallets.transfer(1, params.authority).observeForever { transfer = it }
        assertTrue(awaitValue { transfer }.isFailure)
        assertEquals("NOK", awaitValue { receipt }.getOrThrow().status)
        assertEquals(emptyList<Any>(), told)
    }
}
