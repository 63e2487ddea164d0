package app.galvaza

import app.product.ProductRepository
import app.result.DataState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import overdraft.viewmodel.AccountProductDetailsRepository
import paperless.settings.CloseAccountEligibilityModel
import uk.co.zaldarix.mobile.data.graph.GraphResponse

/** Close-account eligibility (account options), as CloseAccountEligibilityViewModel asks for it. */
class ProductCloseCheckTest {

    private class Products(private val answer: () -> GraphResponse<List<CloseAccountEligibilityModel>>) : ProductRepository {
        var asked: List<String?>? = null
        override suspend fun fetchProducts(productIdList: List<String?>): GraphResponse<List<CloseAccountEligibilityModel>> {
            asked = productIdList
            return answer()
        }
    }

    private fun check(products: Products, ids: List<String> = listOf("S01")) =
        runBlocking { ProductCloseCheck(AccountProductDetailsRepository(products)).checkProductsCloseable(ids) }

    @Test
    fun theFirstProductsFlag_decides_forTheSubtypeAsked() {
        val products = Products {
            GraphResponse(listOf(CloseAccountEligibilityModel("S01", true), CloseAccountEligibilityModel("S02", false)))
        }
        assertEquals(DataState.Success(true), check(products))
        assertEquals(listOf("S01"), products.asked)
    }

    @Test
    fun noProductsBack_isNotCloseable_ratherThanAnError() {
        assertEquals(DataState.Success(false), check(Products { GraphResponse(emptyList()) }))
    }

    @Test
    fun aFailedFetch_isAnError() {
        assertTrue(check(Products { throw java.io.IOException("offline") }) is DataState.Error)
    }
}
