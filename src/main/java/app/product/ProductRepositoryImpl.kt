/*
 * Fetches online-closure eligibility for products by running GetAccountProductDetailsQuery through
 * GraphExecutor with the Apollo client. The returned data is then mapped into
 * CloseAccountEligibilityModel items.
 */
package app.product

import app.auth2.ApolloClientProvider
import app.auth2.GraphExecutor
import app.di.GetAccountProductDetailsQuery
import paperless.settings.CloseAccountEligibilityModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

/**
 * Graph-backed product repository.
 */
class ProductRepositoryImpl(
    private val graphApi: ApolloClientProvider
) : ProductRepository {

    override suspend fun fetchProducts(
        productIdList: List<String?>
    ): GraphResponse<List<CloseAccountEligibilityModel>> {
        // Null ids are removed before the query, so ["A", null, "B"] queries for A and B only.
        // getApolloClient is called on every fetch, and the mapping runs as the transform step on
        // whatever data the executor passes in.
        return GraphExecutor.executeQuery(
            apolloClient = graphApi.getApolloClient(),
            query = GetAccountProductDetailsQuery(productIdList.filterNotNull()),
            transform = { data -> mapProductResponse(data) }
        )
    }

    companion object {
        // Keeps only products whose online-closure flag is present; missing data gives an empty list.
        private fun mapProductResponse(data: GetAccountProductDetailsQuery.Data?): List<CloseAccountEligibilityModel> =
            if (data != null) {
                // Each nested level of the response is checked for null in turn, and a null at any
                // level ends the mapping with an empty list.
                val retrievedProducts = data.retrieveAccountProductsDetails
                if (retrievedProducts != null) {
                    val productDetailsList = retrievedProducts.productsDetails
                    if (productDetailsList != null) {
                        // Items whose indicator is null are dropped and the rest keep their order,
                        // so indicators true, null and false give two models, for the first and
                        // third productId.
                        productDetailsList.mapNotNull { productDetailsItem ->
                            val isOnlineClosureAllowed = productDetailsItem.onlineClosureAllowedIndicator
                            if (isOnlineClosureAllowed != null) {
                                CloseAccountEligibilityModel(productDetailsItem.productId, isOnlineClosureAllowed)
                            } else {
                                null
                            }
                        }
                    } else {
                        emptyList()
                    }
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
    }
}
