/*
 * Reads and writes the nested user-authentication token object. It holds one nullable string, read
 * by name inside an object the caller has already opened, here through obj() in
 * DebitCardAuthAdapter.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("UNCHECKED_CAST")
object  UserAuthTokenAdapter: Adapter<app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardUserAuthenticationIdemiaToken> {

  /**
   * Only index 0 is handled, so any other selectName result, including the one at the end of the
   * object, exits the loop.
   */
  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "userAuthenticationIdemiaToken",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardUserAuthenticationIdemiaToken {
    var userAuthenticationIdemiaToken : kotlin.String? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
          userAuthenticationIdemiaToken =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardUserAuthenticationIdemiaToken(
      userAuthenticationIdemiaToken = userAuthenticationIdemiaToken
    )
  }

  /**
   * Always emits the key, with JSON null when the token is null, so the output's shape does not
   * depend on the value.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardUserAuthenticationIdemiaToken) {
    writer.name("userAuthenticationIdemiaToken")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.userAuthenticationIdemiaToken)
  }
}
