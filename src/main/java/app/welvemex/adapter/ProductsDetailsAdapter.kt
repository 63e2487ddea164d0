/*
 * Converts the retrieveAccountProductsDetails object of the product-details query. The object
 * wraps a required list of ProductsDetail elements, which ProductDetailAdapter decodes one by one.
 */
package app.welvemex.adapter

import app.di.GetAccountProductDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductsDetailsAdapter : Adapter<GetAccountProductDetailsQuery.RetrieveAccountProductsDetails> {
  val RESPONSE_NAMES: List<String> = listOf("productsDetails")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountProductDetailsQuery.RetrieveAccountProductsDetails {
    var productsDetails: List<GetAccountProductDetailsQuery.ProductsDetail>? = null

    // Only the productsDetails name is matched. The loop ends on any other selectName result, and
    // a repeated name replaces the earlier list.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> productsDetails = Adapters.list(Adapters.obj(ProductDetailAdapter)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws NullPointerException when productsDetails never appeared. An empty array is accepted
    // and gives an empty list.
    return GetAccountProductDetailsQuery.RetrieveAccountProductsDetails(
      productsDetails = productsDetails!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountProductDetailsQuery.RetrieveAccountProductsDetails) {
    writer.name("productsDetails")
    Adapters.list(Adapters.obj(ProductDetailAdapter)).toJson(writer, customScalarAdapters, value.productsDetails)
  }
}
