package com.zalrodor.provider.model.response

import com.zalrodor.provider.core.model.Model

/**
 * The end of a payment attempt, from a verification or the tracking socket; [status] is "OK" when
 * it was paid.
 */
class Receipt : Model() {
    var status: String = ""
    var description: String? = null
    var amount: Long = 0
    var transactionID: String? = null
    var date: String? = null
}
