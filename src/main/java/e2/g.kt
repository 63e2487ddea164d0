package e2

import com.apollographql.apollo3.api.http.HttpRequest

/**
 * Apollo's HttpRequest under its short names: f starts a copy to change.
 */
class g(val request: HttpRequest) {
    fun f(): Builder = Builder(request.newBuilder())

    /**
     * A copy of the request: a adds a header, d builds it.
     */
    class Builder(private val builder: HttpRequest.Builder) {
        fun a(name: String, value: String): Builder {
            builder.addHeader(name, value)
            return this
        }

        fun d(): g = g(builder.build())
    }
}
