package login.error

import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import org.junit.Assert.assertEquals
import org.junit.Test

/** The forgotten-passnumber error screen of the login journey: which button runs which action. */
class TechnicalErrorScreenFactoryTest {
    private val calls = mutableListOf<String>()
    private val factory = TechnicalErrorScreenFactory(FullScreenMessageFactory())

    private fun model(code: String?) = factory(
        code,
        { calls += "passnumber" },
        { calls += "restart" },
        { calls += "another way" },
        { calls += "status" },
    )

    @Test
    fun tryLaterGoesBackToThePassnumberOrTriesAnotherWay() {
        val model = model("TryLater")
        assertEquals(StringValue.Literal("Done"), model.primaryButtonText)
        model.primaryButtonAction()
        model.secondaryButtonAction()
        assertEquals(listOf("passnumber", "another way"), calls)
    }

    @Test
    fun restartRestartsTheApp() {
        val model = model("Restart")
        assertEquals(StringValue.Literal("Restart"), model.primaryButtonText)
        model.primaryButtonAction()
        assertEquals(listOf("restart"), calls)
    }

    @Test
    fun otherCodesAndNullGetTheTechnicalMessageWithRestartAndServiceStatus() {
        for (code in listOf("M011", null)) {
            calls.clear()
            val model = model(code)
            model.primaryButtonAction()
            model.secondaryButtonAction()
            assertEquals(listOf("restart", "status"), calls)
        }
    }
}
