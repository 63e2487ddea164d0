/*
 * Reads and writes the nested card token object, which carries one nullable string field. The
 * caller, here obj() in DebitCardAuthAdapter, opens and closes the object; fromJson only loops
 * over its names.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

@Suppress("UNCHECKED_CAST")
object  IdemiaTokenAdapter: Adapter<app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardIdemiaToken> {

  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "idemiaToken",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardIdemiaToken {
    // Stays null if the key is absent or its value is JSON null, and the result is built with it
    // either way.
    var idemiaToken : kotlin.String? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
          idemiaToken =
          NullableStringAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardIdemiaToken(
      idemiaToken = idemiaToken
    )
  }

  /**
   * Always writes the key, with JSON null when the token is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardIdemiaToken) {
    writer.name("idemiaToken")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.idemiaToken)
  }
}
