/*
 * Checks whether products can be closed online by fetching their details and reading the closure
 * flag of the first returned product.
 */
package app.galvaza

import app.result.DataState
import app.result.code
import app.result.data
import app.result.succeeded
import overdraft.viewmodel.AccountProductDetailsRepository
import paperless.settings.CloseAccountEligibilityModel
import javax.inject.Inject

class ProductCloseCheck @Inject constructor(private val closeAccountRepository: AccountProductDetailsRepository) {

    suspend fun checkProductsCloseable(productIdList: List<String>): DataState<Boolean> {
        val result = closeAccountRepository.fetchProductDetails(productIdList)

        return if (result.succeeded) {
            // Only the first product decides the result, and a null or empty list gives false.
            val products = result.data as List<CloseAccountEligibilityModel>?
            DataState.Success(
                products?.firstOrNull()?.onlineClosureAllowed ?: false,
            )
        } else {
            // M011 is returned when the failed result carries no code.
            DataState.Error(result.code ?: "M011")
        }
    }
}
