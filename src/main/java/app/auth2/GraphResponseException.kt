package app.auth2

import java.io.IOException

/**
 * IOException for an error response from Graph, carrying its response code and message.
 */
class GraphResponseException(
    val responseCode: Int,
    override val message: String = "Error response from Graph"
) : IOException()
