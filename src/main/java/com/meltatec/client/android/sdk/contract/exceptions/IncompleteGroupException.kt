package com.meltatec.client.android.sdk.contract.exceptions

/**
 * Exception thrown upon unexpected states in the feature groups mechanism
 */
class IncompleteGroupException(message: String?, cause: Throwable? = null) : Exception(message, cause)
