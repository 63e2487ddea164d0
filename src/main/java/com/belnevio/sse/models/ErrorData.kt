/*
 * Holds an error's type as a mutable string that can change after construction.
 */
package com.belnevio.sse.models

data class ErrorData(
    var type: String,
)
