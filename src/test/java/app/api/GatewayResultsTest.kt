package app.api

import app.result.DataState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import uk.co.zaldarix.mobile.data.gateway.GatewayResponse

class GatewayResultsTest {

    @Test
    fun toResult_givesTheDataOfASuccessAndTheCodeOfAFailure() {
        assertEquals(DataState.Success("balance"), GatewayResponse(success = true, data = "balance").toResult())
        assertEquals(DataState.Error("M328"), GatewayResponse<String>(success = false, errorCode = "M328", data = null).toResult())
        // A failure without a code is the general error.
        assertEquals(DataState.Error("M011"), toResult(GatewayResponse<String>(success = false, data = null)))
    }

    @Test
    fun successWithoutData_isAnErrorUnlessNullDataIsAllowed() {
        val empty = GatewayResponse<String>(success = true, data = null)

        assertFalse(empty.isSucceeded())
        assertEquals(DataState.Error("M011"), empty.toResult())
        assertEquals(DataState.Success(null), empty.toResultAllowingNullData())
    }
}
