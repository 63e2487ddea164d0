package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the given server URL is invalid
 */
class InvalidServerURLFormatException(message: String?, cause: Throwable? = null) : Exception(message, cause)
