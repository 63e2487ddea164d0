package graphql.json

import com.apollographql.apollo3.annotations.ApolloInternal
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.readAny

/**
 * Reads the next JSON value of any shape (object as Map, array as List, scalars as themselves,
 * null as null), as Apollo's readAny does.
 */
object JsonValueReader {
    @OptIn(ApolloInternal::class)
    fun readValue(reader: JsonReader): Any? = reader.readAny()
}
