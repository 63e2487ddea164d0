/*
 * Pairs nullable GraphQL data with Apollo errors, which default to empty.
 */
package uk.co.zaldarix.mobile.data.graph

import androidx.annotation.Keep
import com.apollographql.apollo3.api.Error

@Keep
data class GraphResponse<T>(
    val data: T? = null,
    val errors: List<Error> = emptyList()
)
