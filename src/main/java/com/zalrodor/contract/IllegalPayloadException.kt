package com.zalrodor.contract

/**
 * A contract request that can't be made from what the contract holds.
 */
class IllegalPayloadException(message: String? = null) : Exception(message)
