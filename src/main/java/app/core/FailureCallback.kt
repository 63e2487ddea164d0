/*
 * Callback contract that receives the Throwable when an operation fails.
 */
package app.core

interface FailureCallback {
    fun onFailure(throwable: Throwable)
}
