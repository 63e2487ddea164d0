/*
 * Fetches product details for a list of ids through the injected product API and returns the
 * outcome as a DataState instead of throwing.
 */
package overdraft.viewmodel

import app.auth2.toResult
import app.product.ProductRepository
import app.result.DataState
import app.result.toError
import logging.Logger
import paperless.settings.CloseAccountEligibilityModel
import javax.inject.Inject

class AccountProductDetailsRepository @Inject constructor(
    private val accountProductDetailsGraphApi: ProductRepository
) {

    /**
     * Fetches all details for the specified products.
     */
    suspend fun fetchProductDetails(productIdList: List<String>): DataState<List<CloseAccountEligibilityModel>> {
        return try {
            toResult(accountProductDetailsGraphApi.fetchProducts(productIdList))
        } catch (e: Exception) {
            Logger.d(e)
            // Any exception, including one raised while toResult converts the response, is logged
            // and turned into an error state.
            toError(e)
        }
    }
}
