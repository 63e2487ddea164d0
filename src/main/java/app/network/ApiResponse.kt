package app.network

/**
 * The HTTP response that the OAuth token calls return: Retrofit's Response (status, headers and
 * the parsed body), under the name that the token repository uses.
 */
typealias ApiResponse<T> = retrofit2.Response<T>
