package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown when the user tries to use the library before it was initialized
 */
class LibraryNotInitializedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
