package app.interceptor

import coil.request.ImageRequest
import coil.request.ImageResult

interface Interceptor2 {
    /**
     * Suspends, so an implementation may await asynchronous work before returning.
     */
    suspend fun intercept(chain: Chain): ImageResult

    /** Gives an interceptor the request being handled and its target size. */
    interface Chain {
        val request: ImageRequest

        val size: coil.size.Size
    }
}
