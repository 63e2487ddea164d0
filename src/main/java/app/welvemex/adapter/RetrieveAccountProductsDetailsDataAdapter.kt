/*
 * Converts the top-level data of the account product-details query by delegating
 * retrieveAccountProductsDetails to ProductsDetailsAdapter.
 */
package app.welvemex.adapter

import app.di.GetAccountProductDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RetrieveAccountProductsDetailsDataAdapter : Adapter<GetAccountProductDetailsQuery.Data> {
  val RESPONSE_NAMES: List<String> = listOf("retrieveAccountProductsDetails")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountProductDetailsQuery.Data {
    var retrieveAccountProductsDetails: GetAccountProductDetailsQuery.RetrieveAccountProductsDetails? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Adapters.obj is not wrapped in Adapters.nullable here, unlike the other top-level data
        // adapters. This matches the non-null retrieveAccountProductsDetails field of Data.
        0 -> retrieveAccountProductsDetails = Adapters.obj(ProductsDetailsAdapter).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A response without retrieveAccountProductsDetails makes the !! throw NullPointerException,
    // so this query's data cannot be built without that field.
    return GetAccountProductDetailsQuery.Data(
      retrieveAccountProductsDetails = retrieveAccountProductsDetails!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountProductDetailsQuery.Data) {
    writer.name("retrieveAccountProductsDetails")
    Adapters.obj(ProductsDetailsAdapter).toJson(writer, customScalarAdapters, value.retrieveAccountProductsDetails)
  }
}
