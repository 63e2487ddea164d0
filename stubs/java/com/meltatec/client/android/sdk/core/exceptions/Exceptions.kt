// Stand-in for the SDK's internal exceptions (the SDK is not served by the registry): an operation
// that the current state does not allow, and one that failed.
package com.meltatec.client.android.sdk.core.exceptions

class InvalidOperationException(message: String, cause: Throwable? = null) : Exception(message, cause)

class OperationFailedException(message: String, cause: Throwable? = null) : Exception(message, cause)
