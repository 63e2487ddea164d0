package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the given customer ID is invalid
 */
class InvalidCustomerIDException(message: String?, cause: Throwable? = null) : Exception(message, cause)
