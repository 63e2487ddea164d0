package d2

import com.apollographql.apollo3.api.Error

/**
 * Apollo's GraphQL Error under its short names: a() is its extensions map (where the server puts
 * codes such as "code"), or null.
 */
class o(val error: Error) {
    constructor(
        message: String,
        locations: List<Error.Location>?,
        path: List<Any>?,
        extensions: Map<String, Any?>?,
        nonStandardFields: Map<String, Any?>?,
    ) : this(Error(message, locations, path, extensions, nonStandardFields))

    fun a(): Map<String, Any?>? = error.extensions

    override fun toString(): String = error.toString()
}
