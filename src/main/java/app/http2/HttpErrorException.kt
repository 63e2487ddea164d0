/*
 * Exception that carries an HTTP status code and an optional response body, and builds both into
 * its message.
 */
package app.http2

class HttpErrorException(val statusCode: Int, val responseBody: String?) : Exception() {

    /**
     * A null body shows as the NO_RESPONSE text instead of "null".
     */
    override val message: String? = "On Response Error: " +
            "response code: $statusCode, " +
            "response body: ${responseBody ?: NO_RESPONSE}"

    companion object {
        private const val NO_RESPONSE = "no Response"
    }
}
