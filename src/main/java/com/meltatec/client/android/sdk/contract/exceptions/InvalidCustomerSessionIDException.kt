package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the given customer session ID is invalid
 */
class InvalidCustomerSessionIDException(message: String?, cause: Throwable? = null) : Exception(message, cause)
