/*
 * Streams a GraphQL JSON response into an Apollo response object without building an intermediate
 * tree. parseResponse walks the top-level object and hands data to the operation's adapter, errors
 * to parseErrors and extensions to JsonValueReader. The error helpers nest in turn: parseErrors
 * calls parseError, which calls parseLocations and parsePath. Each helper expects the reader to be
 * positioned at the value it reads and leaves it just past that value.
 */
package graphql.response

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Error as GraphApiError
import com.apollographql.apollo3.api.ApolloResponse as GraphApiResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.json.JsonReader
import graphql.json.JsonValueReader
import java.util.UUID

@Suppress("UNCHECKED_CAST")
internal object ResponseParser {

    fun <D : Operation.Data> parseResponse(
        jsonReader: JsonReader,
        operation: Operation<D>,
        customScalarAdapters: CustomScalarAdapters,
    ): GraphApiResponse<D> {
        // use closes the reader once parsing finishes, whether it returns normally or throws.
        return jsonReader.use {
            var data: D? = null
            var errors: List<GraphApiError>? = null
            var extensions: Map<*, *>? = null

            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                // Top-level keys may come in any order, and unknown keys are skipped so the reader
                // stays aligned. A repeated key overwrites the earlier value.
                when (jsonReader.nextName()) {
                    "data" -> data = operation.adapter().nullable()
                        .fromJson(jsonReader, customScalarAdapters)

                    "errors" -> errors = jsonReader.parseErrors()
                    "extensions" -> extensions = JsonValueReader.readValue(reader = jsonReader) as? Map<*, *>
                    else -> jsonReader.skipValue()
                }
            }
            jsonReader.endObject()

            // A random UUID serves as the request id. Errors and extensions stay null when their
            // keys are absent.
            GraphApiResponse.Builder<D>(operation, UUID.randomUUID(), data)
                .errors(errors)
                .extensions(extensions as Map<String, Any?>?)
                .build()
        }
    }

    fun JsonReader.parseError(): GraphApiError {
        beginObject()
        // A missing message leaves the empty default, and a JSON null message also becomes empty
        // through orEmpty.
        var message = ""
        var locations: List<GraphApiError.Location>? = null
        var path: List<Any>? = null
        var extensions: Map<*, *>? = null
        var nonStandardFields: MutableMap<String, Any?>? = null
        while (hasNext()) {
            when (val fieldName = nextName()) {
                "message" -> message = nextString().orEmpty()
                "locations" -> locations = parseLocations()
                "path" -> path = parsePath()
                "extensions" -> extensions = JsonValueReader
                    .readValue(reader = this) as? Map<*, *>

                else -> {
                    // The map of non-standard fields is created only on the first unknown key, so
                    // it stays null when an error has just the four standard fields.
                    if (nonStandardFields == null) {
                        nonStandardFields = mutableMapOf()
                    }
                    nonStandardFields[fieldName] = JsonValueReader
                        .readValue(reader = this)
                }
            }
        }
        endObject()
        return GraphApiError(
            message,
            locations,
            path,
            extensions as Map<String, Any?>?,
            nonStandardFields,
        )
    }

    fun JsonReader.parseErrorLocation(): GraphApiError.Location {
        // A missing coordinate stays -1, so {"line": 3} gives Location(3, -1).
        var line = -1
        var column = -1
        beginObject()
        while (hasNext()) {
            when (nextName()) {
                "line" -> line = nextInt()
                "column" -> column = nextInt()
                else -> skipValue()
            }
        }
        endObject()
        return GraphApiError.Location(line, column)
    }

    fun JsonReader.parseLocations(): List<GraphApiError.Location>? {
        // A JSON null yields null here, unlike parseErrors, which turns null into an empty list.
        if (peek() == JsonReader.Token.NULL) return nextNull()
        val locations = mutableListOf<GraphApiError.Location>()
        beginArray()
        while (hasNext()) {
            locations.add(parseErrorLocation())
        }
        endArray()
        return locations
    }

    fun JsonReader.parseErrors(): List<GraphApiError> {
        // "errors": null gives an empty list, while a missing errors key leaves the response's
        // errors null.
        if (peek() == JsonReader.Token.NULL) {
            nextNull()
            return emptyList()
        }
        val errors = mutableListOf<GraphApiError>()
        beginArray()
        while (hasNext()) {
            errors.add(parseError())
        }
        endArray()
        return errors
    }

    fun JsonReader.parsePath(): List<Any>? {
        if (peek() == JsonReader.Token.NULL) return nextNull()
        val path = mutableListOf<Any>()
        beginArray()
        while (hasNext()) {
            when (peek()) {
                // Numeric segments become Int and everything else is read as a string, so ["hero",
                // 0, "name"] keeps 0 as an Int.
                JsonReader.Token.LONG, JsonReader.Token.NUMBER -> path.add(nextInt())
                else -> path.add(nextString()!!)
            }
        }
        endArray()
        return path
    }
}
