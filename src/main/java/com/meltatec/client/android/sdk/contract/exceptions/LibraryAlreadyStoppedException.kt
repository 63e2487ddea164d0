package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the library is already stopped when the user called stop
 */
class LibraryAlreadyStoppedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
