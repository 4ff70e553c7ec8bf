/*
 * Drives a payment bottom sheet by loading checkout details for a purchase and publishing them as
 * bundles through single-shot LiveData events. For direct and authority purchases, the checkout
 * also opens a socket keyed by the tracing key and starts an expiry countdown. SKU purchases only
 * fetch details. Activity results come back through onActivityResult, which re-runs checkout,
 * opens the payment selector, or sends gateway result URIs to the nested verification dispatcher.
 * Verification failures and socket receipts both go to notifyPurchaseResult.
 */
package com.zalrodor.provider.viewModel

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrodor.billing.purchase.AuthorityPurchase
import com.zalrodor.billing.purchase.DirectlyPurchase
import com.zalrodor.billing.purchase.Purchase
import com.zalrodor.billing.purchase.PurchaseType
import com.zalrodor.billing.purchase.SkuPurchase
import com.zalrodor.contract.Contract
import com.zalrodor.provider.core.future.SingleLiveEvent
import com.zalrodor.provider.core.future.Task
import com.zalrodor.provider.core.model.Model
import com.zalrodor.provider.core.model.toBundle
import com.zalrodor.provider.model.response.AuthorityInfo
import com.zalrodor.provider.model.response.Receipt
import com.zalrodor.provider.model.response.SkuInfo
import com.zalrodor.provider.repository.AuthorityRepositoryImpl
import com.zalrodor.provider.repository.ZalroDorVerificationRepositoryImpl
import com.zalrodor.toolbox.ListenerHolder
import com.zalrodor.toolbox.Socket
import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.timerTask
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Contract, timer, socket and progress callback persist across calls on one instance and are
 * released in onCleared.
 */
internal class MasterBottomSheetViewModel : ViewModel() {
    private val repository = AuthorityRepositoryImpl()
    private val purchaseDetailsLiveData = SingleLiveEvent<Bundle>()
    private val trackingResultPurchaseLiveData = SingleLiveEvent<Result<Receipt>>()
    private val paymentMethodSelectorLiveData = SingleLiveEvent<AuthorityInfo.PaymentProvider>()
    /**
     * One event shared by every checkoutPurchase call, so an observer of an earlier returned
     * LiveData also receives later results.
     */
    private val checkoutPurchaseLiveData = SingleLiveEvent<Result<Bundle>>()
    private val timerLiveData = SingleLiveEvent<Unit>()

    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private var socket: Socket? = null
    private var contract: Contract? = null
    /**
     * Replaced on every onActivityResult call, even when the intent is null.
     */
    private var actionProgressingResult: ((Boolean) -> Unit)? = null

    // Set only for SKU purchases
    private var defaultPurchaseType: PurchaseType? = null

    val headerDetailsEvent: LiveData<Bundle>
        get() = purchaseDetailsLiveData

    val trackingResultPurchaseEvent: LiveData<Result<Receipt>>
        get() = trackingResultPurchaseLiveData

    val paymentMethodSelectorEvent: LiveData<AuthorityInfo.PaymentProvider>
        get() = paymentMethodSelectorLiveData

    val timerEvent: LiveData<Unit> get() = timerLiveData

    /**
     * Returns at once, before the coroutine finishes, and the outcome arrives later on the
     * returned event. Any exception inside is posted as a failure instead of propagating. That
     * includes an unrecognised Purchase subtype or a checkout result that is not an AuthorityInfo.
     */
    fun checkoutPurchase(purchase: Purchase, contract: Contract?): LiveData<Result<Bundle>> {
        viewModelScope.launch {
            repository.setupContract(contract)
            // Stored so a later ACTION_SKU_AUTHORITY_RETRIEVED result can repeat checkout with the
            // same contract, and so addContractProvider can read it.
            this@MasterBottomSheetViewModel.contract = contract
            try {
                val info = when (purchase) {
                    is DirectlyPurchase, is AuthorityPurchase -> (
                            repository.checkout(purchase)
                                    .also { data ->
                                        (data as AuthorityInfo).let {
                                            addContractProvider(it)
                                            // Receipt tracking over the socket starts only when
                                            // the server supplies a tracing key.
                                            it.tracingKey?.let(::connectToSocket)
                                            startTimer(it.remainingTime)
                                        }
                                    })

                    is SkuPurchase -> {
                        // Kept in the field and never cleared, so this type also wins over
                        // purchase.type in later calls on this instance.
                        defaultPurchaseType = purchase.type
                        repository.getSkdDetails(purchase)
                    }

                    else -> throw IllegalStateException()
                }
                wrapPurchaseInfo(info)
                info.toBundle().apply {
                    // Lets receivers tell the purchase kind from the simple class name, for
                    // example DirectlyPurchase or SkuPurchase.
                    putString("type", purchase::class.java.simpleName)
                    putString(
                        "EXTRA_DEFAULT_PAYMENT_METHOD",
                        (defaultPurchaseType ?: purchase.type).toName(),
                    )
                }.let {
                    checkoutPurchaseLiveData.postValue(Result.success(it))
                }

            } catch (ex: Exception) {
                checkoutPurchaseLiveData.postValue(Result.failure(ex))
            }
        }
        return checkoutPurchaseLiveData
    }

    /**
     * A Model that is neither AuthorityInfo nor SkuInfo yields an empty bundle, which is still
     * posted.
     */
    private fun wrapPurchaseInfo(info: Model) {
        Bundle().apply {
            when (info) {
                is AuthorityInfo -> {
                    putLong("EXTRA_AMOUNT", info.amount)
                    putString("EXTRA_MERCHANT_NAME", info.merchantInfo?.name)
                    putString("EXTRA_MERCHANT_AVATAR", info.merchantInfo?.avatar)
                    putString("EXTRA_DESCRIPTION", info.description)
                    putString("EXTRA_AUTHORITY", info.authority)
                }

                is SkuInfo -> {
                    putLong("EXTRA_AMOUNT", info.price)
                    putString("EXTRA_SKU_ID", info.skuId)
                    putString("EXTRA_MERCHANT_NAME", info.merchant?.name)
                    putString("EXTRA_MERCHANT_AVATAR", info.merchant?.avatar)
                    putString("EXTRA_DESCRIPTION", info.description)
                }
            }
        }.also {
            purchaseDetailsLiveData.postValue(it)
        }
    }

    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
        action: ((isObserved: Boolean) -> Unit)? = null,
    ) {
        actionProgressingResult = action
        intent ?: return
        when (intent.action) {
            "ACTION_SKU_AUTHORITY_RETRIEVED" -> {
                // The cast throws if the extra is missing or not a Purchase, and nothing here
                // catches it.
                val purchase = intent.getSerializableExtra("EXTRA_PURCHASE_REQUEST") as Purchase
                checkoutPurchase(purchase, contract)
            }

            "ACTION_PAYMENT_INVOKE" -> invokePaymentMethodSelector(intent.extras)
            ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT,
            ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT,
            ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT,
            -> {
                verify(intent.action!!, intent.data)
                // Invoked as soon as verify has launched its coroutine, so it signals that the
                // result was taken up, not that verification succeeded.
                actionProgressingResult?.invoke(true)
            }
        }
    }

    private fun invokePaymentMethodSelector(bundle: Bundle?) {
        // Nothing is posted when the bundle or the extra is absent.
        bundle?.getSerializable("EXTRA_PAYMENT_METHOD")
            ?.let { it as AuthorityInfo.PaymentProvider }
            ?.let(::callDefaultPaymentMethodSelector)
    }

    fun callDefaultPaymentMethodSelector(provider: AuthorityInfo.PaymentProvider) {
        paymentMethodSelectorLiveData.postValue(provider)
    }

    private fun verify(action: String, uri: Uri?) {
        viewModelScope.launch {
            // Only failures are reported from here; a successful verification posts nothing in
            // this method.
            runCatching {
                VerificationAbstractFactory.verify(
                    repository = ZalroDorVerificationRepositoryImpl(),
                    action = action,
                    uri = uri,
                )
            }.onFailure {
                notifyPurchaseResult(Result.failure(it))
            }
        }
    }

    private fun startTimer(remainingTime: Long = 900) {
        // An earlier checkout's countdown ends with its Timer's thread.
        timer?.cancel()
        // Seconds become milliseconds: the default 900 becomes 900000 ms, fifteen minutes, after
        // which the event fires once.
        remainingTime.times(1000).let {
            timerTask = timerTask {
                // postValue hands the event to the main thread, so it may be called from the
                // Timer's own thread.
                timerLiveData.postValue(Unit)
            }.also { task -> timer = Timer().apply { schedule(task, it) } }
        }
    }

    @Throws(URISyntaxException::class)
    private fun connectToSocket(trackKey: String) {
        socket = Socket(trackKey).apply {
            connect(object : Socket.SocketEventListener() {
                override fun onEventReceive(socket: Socket, success: Boolean, args: JSONObject?) {
                    // Events without a payload are ignored and leave the socket open; the first
                    // event with a payload closes it after reporting.
                    args ?: return
                    val receipt = Receipt().toDeserialize(args.toString()) as Receipt
                    notifyPurchaseResult(Result.success(receipt))
                    socket.close()
                }
            })
        }
    }

    /**
     * A failure is posted to observers only. The global purchase listener is invoked just on
     * success, a receipt with status "OK".
     */
    private fun notifyPurchaseResult(it: Result<Receipt>) {
        trackingResultPurchaseLiveData.postValue(it)
        // The comparison is exact, so a status of "ok" in lower case does not reach the listener.
        if (it.getOrNull()?.status == "OK") ListenerHolder.purchaseTask?.invoke(Task.forSuccess(it.getOrNull()))
    }


    @Throws(MalformedURLException::class, URISyntaxException::class)
    private fun addContractProvider(authorityInfo: AuthorityInfo) {
        if (contract == null || authorityInfo.extraData == null) return
        // Any declared URL exception thrown here propagates into checkoutPurchase's catch and
        // becomes a failure result.
        authorityInfo.createContractProvider(contract!!.menu)
    }

    override fun onCleared() {
        super.onCleared()
        // Keeps the countdown and the socket from posting after the ViewModel is gone, and drops
        // the callback so it is not retained.
        timerTask?.cancel()
        timer?.cancel()
        socket?.close()
        actionProgressingResult = null
    }

    class VerificationAbstractFactory {
        companion object {
            /**
             * Dispatches on the intent action, and an unmatched action does nothing. For IPG,
             * missing query parameters fall back to empty strings or zero. For MPG, a missing id
             * or token falls back to "0". A non-numeric amount throws NumberFormatException, which
             * the caller's runCatching reports as a failure.
             */
            suspend fun verify(
                repository: ZalroDorVerificationRepositoryImpl,
                action: String,
                uri: Uri?,
            ) {
                when (action) {
                    ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT -> repository.verifyIpg(
                        merchantId = uri?.getQueryParameter("merchant_id") ?: "",
                        amount = uri?.getQueryParameter("amount")?.toLong() ?: 0,
                        authority = uri?.getQueryParameter("authority") ?: "",
                    )

                    // A null URI throws here and is reported as a failure by the caller.
                    ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT -> repository.verifyContract(uri!!)
                    ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT -> repository.verifyMpg(
                        id = uri?.getQueryParameter("id") ?: "0",
                        token = uri?.getQueryParameter("token") ?: "0",
                        amount = uri?.getQueryParameter("amount")?.toLong() ?: 0,
                    )
                }
            }
        }
    }

    /**
     * Intent actions for gateway results, used both for routing in onActivityResult and for
     * choosing the verification call.
     */
    companion object {
        const val ACTION_MOBILE_PAYMENT_GATEWAY_MPG_RESULT =
            "com.zalrodor.provider.mpg.payment.result"
        const val ACTION_MOBILE_PAYMENT_GATEWAY_IPG_RESULT =
            "com.zalrodor.provider.ipg.payment.result"
        const val ACTION_MOBILE_PAYMENT_GATEWAY_CONTRACT_RESULT =
            "com.zalrodor.provider.contract.payment.result"
    }
}
