package app.interceptor

import h0.h
import h0.i

interface Interceptor2 {
    /**
     * Suspends, so an implementation may await asynchronous work before returning.
     */
    suspend fun intercept(chain: Chain): i

    /** Gives an interceptor the request being handled and its target size. */
    interface Chain {
        val request: h

        val size: i0.i
    }
}
