package app.product

import paperless.settings.CloseAccountEligibilityModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

/**
 * Looks up online-closure eligibility for the given products.
 */
interface ProductRepository {
    /**
     * The element type allows null product IDs; results come back wrapped in GraphResponse.
     */
    suspend fun fetchProducts(productIdList: List<String?>): GraphResponse<List<CloseAccountEligibilityModel>>
}
