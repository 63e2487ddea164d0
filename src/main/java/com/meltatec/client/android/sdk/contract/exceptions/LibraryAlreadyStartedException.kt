package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the library is already started when the user called start
 */
class LibraryAlreadyStartedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
