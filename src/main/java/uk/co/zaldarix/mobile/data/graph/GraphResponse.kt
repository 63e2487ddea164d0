package uk.co.zaldarix.mobile.data.graph

import androidx.annotation.Keep
import d2.o

/**
 * Kept for reflection; data defaults to null, and errors to an empty list.
 */
@Keep
data class GraphResponse<T>(
    val data: T? = null,
    val errors: List<o> = emptyList()
)
