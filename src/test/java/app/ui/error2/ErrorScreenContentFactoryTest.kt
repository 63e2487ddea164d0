package app.ui.error2

import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The error screen after a failed forgotten-passnumber authentication, as its view model builds
 * it: code, restart, done (back to login), try again (retake the selfie), service status.
 */
class ErrorScreenContentFactoryTest {
    private val calls = mutableListOf<String>()
    private val factory = ErrorScreenContentFactory(FullScreenMessageFactory())

    private fun model(code: String?) = factory(
        code,
        { calls += "restart" },
        { calls += "done" },
        { calls += "try again" },
        { calls += "status" },
    )

    @Test
    fun deRegisteredCustomerClosesBackToLogin() {
        val model = model("M428")
        assertEquals(StringValue.Literal("Close"), model.primaryButtonText)
        model.primaryButtonAction()
        assertEquals(listOf("done"), calls)
    }

    @Test
    fun rejectedNewPassnumbersRestart() {
        for (code in listOf("M429", "M447")) {
            calls.clear()
            model(code).primaryButtonAction()
            assertEquals(listOf("restart"), calls)
        }
    }

    @Test
    fun unknownCodesOfferServiceStatusNotTryAgain() {
        val model = model("M011")
        model.primaryButtonAction()
        model.secondaryButtonAction()
        assertEquals(listOf("restart", "status"), calls)
    }
}
