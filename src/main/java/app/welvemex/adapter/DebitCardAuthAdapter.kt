/*
 * Parses and writes the top-level result of the debit card token query, which holds two optional
 * nested objects. Each nested object goes to its own adapter, wrapped by obj() to open and close
 * the object, since those adapters do not. It is also wrapped by nullable(), so a JSON null
 * becomes a null field.
 */
package app.welvemex.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

@Suppress("UNCHECKED_CAST")
object  DebitCardAuthAdapter: Adapter<app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData> {

  /**
   * Index 0 feeds the user-authentication token and index 1 the card token in fromJson; keep this
   * order in step with the when branches.
   */
  val RESPONSE_NAMES: kotlin.collections.List<kotlin.String> = listOf(
    "debitCardUserAuthenticationIdemiaToken",
    "debitCardIdemiaToken",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData {
    var debitCardUserAuthenticationIdemiaToken: app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardUserAuthenticationIdemiaToken? = null
    var debitCardIdemiaToken: app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData.DebitCardIdemiaToken? = null
    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 ->
          debitCardUserAuthenticationIdemiaToken =
          UserAuthTokenAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        1 ->
          debitCardIdemiaToken =
          IdemiaTokenAdapter.obj().nullable().fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData(
      debitCardUserAuthenticationIdemiaToken = debitCardUserAuthenticationIdemiaToken,
      debitCardIdemiaToken = debitCardIdemiaToken
    )
  }

  /**
   * Both fields are written even when null. The same obj().nullable() wrappers as in fromJson keep
   * reading and writing symmetric.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: app.di.DebitCardIdemiaTokenQuery.DebitCardIdemiaTokenData) {
    writer.name("debitCardUserAuthenticationIdemiaToken")
    UserAuthTokenAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.debitCardUserAuthenticationIdemiaToken)
    writer.name("debitCardIdemiaToken")
    IdemiaTokenAdapter.obj().nullable()
      .toJson(writer, customScalarAdapters, value.debitCardIdemiaToken)
  }
}
