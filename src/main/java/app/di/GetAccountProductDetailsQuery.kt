/*
 * Defines a GraphQL query that sends a list of product ids and reads, for each product, its id and
 * an optional online-closure flag. serializeVariables writes productIdList through its adapter,
 * and the object adapter from adapter() parses the reply into Data, RetrieveAccountProductsDetails
 * and ProductsDetail.
 */
package app.di

import app.welvemex.adapter.GetAccountProductDetailsQueryAdapter
import app.welvemex.adapter.RetrieveAccountProductsDetailsDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.io.IOException

data class GetAccountProductDetailsQuery(

  val productIdList: List<String>,

) : Query<GetAccountProductDetailsQuery.Data> {

  data class Data(

    val retrieveAccountProductsDetails: RetrieveAccountProductsDetails,

  ) : Query.Data

  data class RetrieveAccountProductsDetails(

    val productsDetails: List<ProductsDetail>,

  )

  data class ProductsDetail(

    val productId: String,

    val onlineClosureAllowedIndicator: Boolean?,

  )

  override fun id(): String = "8af9baa328d5e7830bdd7bb883dc855de4e664492247c3f7ec780811c9640cc7"

  override fun name(): String = "GetAccountProductDetails"
  override fun rootField() = queryRootField()

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    GetAccountProductDetailsQueryAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = RetrieveAccountProductsDetailsDataAdapter.obj()

  override fun document(): String = queryDocument

  companion object {
    /**
     * [String!]! requires a non-null list of non-null strings, matching the non-null List<String>
     * property; an empty list is still a valid value.
     */
    val queryDocument: String
      get() = "query GetAccountProductDetails(\$productIdList: [String!]!) { retrieveAccountProductsDetails(payload: { productIdList: \$productIdList } ) { productsDetails { productId onlineClosureAllowedIndicator } } }"
  }
}
