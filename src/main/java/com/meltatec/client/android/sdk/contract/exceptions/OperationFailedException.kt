package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when an operation fails
 */
class OperationFailedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
