package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when an invalid state is reached
 */
class InvalidStateException(message: String?, cause: Throwable? = null) : Exception(message, cause)
