package com.zalrodor.contract

import com.zalrodor.billing.purchase.PurchaseType
import java.io.Serializable
import java.net.URI

/**
 * The contract's entry in the list of payment methods.
 */
class Menu(
    val title: String,
    val description: String,
    val imageUri: URI? = null,
    val provider: String = PurchaseType.CONTRACT.toName()
) : Serializable
