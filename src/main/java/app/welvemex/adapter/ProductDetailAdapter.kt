/*
 * Converts one product-detail entry of the account product-details query. ProductsDetailsAdapter
 * applies it to each element of its list.
 */
package app.welvemex.adapter

import app.di.GetAccountProductDetailsQuery
import com.apollographql.apollo3.api.Adapter
import app.welvemex.adapter.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ProductDetailAdapter : Adapter<GetAccountProductDetailsQuery.ProductsDetail> {
  val RESPONSE_NAMES: List<String> = listOf("productId", "onlineClosureAllowedIndicator")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetAccountProductDetailsQuery.ProductsDetail {
    // productId is required and onlineClosureAllowedIndicator is optional. The first goes through
    // StringAdapter and the !! below; the second goes through NullableBooleanAdapter with no
    // check.
    var productId: String? = null
    var onlineClosureAllowedIndicator: Boolean? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> productId = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> onlineClosureAllowedIndicator = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // For example, {"productId": "a"} yields productId a with a null indicator.
    // {"onlineClosureAllowedIndicator": false} alone throws NullPointerException at productId!!.
    return GetAccountProductDetailsQuery.ProductsDetail(
      productId = productId!!,
      onlineClosureAllowedIndicator = onlineClosureAllowedIndicator
    )
  }

  /**
   * Writes productId first and then the indicator, writing the indicator's name even when its
   * value is null.
   */
  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetAccountProductDetailsQuery.ProductsDetail) {
    writer.name("productId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.productId)

    writer.name("onlineClosureAllowedIndicator")
    Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.onlineClosureAllowedIndicator)
  }
}
