package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when an invalid thread is detected
 */
class InvalidThreadException(message: String?, cause: Throwable? = null) : Exception(message, cause)
