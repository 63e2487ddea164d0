package j2

import com.apollographql.apollo3.cache.normalized.FetchPolicy
import com.apollographql.apollo3.cache.normalized.doNotStore
import com.apollographql.apollo3.cache.normalized.fetchPolicy

/**
 * Apollo's normalized-cache options under their short names: d sets the fetch policy, b whether
 * responses are kept out of the cache.
 */
object g {
    @JvmStatic
    fun d(builder: c2.b_2.a_2, fetchPolicy: FetchPolicy): c2.b_2.a_2 {
        builder.builder.fetchPolicy(fetchPolicy)
        return builder
    }

    @JvmStatic
    fun b(builder: c2.b_2.a_2, doNotStore: Boolean): c2.b_2.a_2 {
        builder.builder.doNotStore(doNotStore)
        return builder
    }
}
