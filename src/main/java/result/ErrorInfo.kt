/*
 * Holds an optional failure reason, exception and status code, each printed on its own line.
 */
package result

import failure.AuthErrorType

class ErrorInfo(val failureReason: AuthErrorType?,
                         val exception: Exception?,
                         val statusCode: Int?)
{
    override fun toString() = "\nfailureReason: $failureReason, \nexception: $exception, \nstatusCode: $statusCode"
}
