package app.errordialog

import app.sellara.FullScreenMessageFactory
import app.theme.StringValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ErrorDialogMapperTest {

    private val mapper = ErrorDialogMapper(FullScreenMessageFactory())
    private val calls = mutableListOf<String>()
    private val primary = { calls += "primary"; Unit }
    private val secondary = { calls += "secondary"; Unit }

    @Test
    fun balanceTransferRefusal_isADialogWhoseCloseRunsThePrimaryAction() {
        val model = mapper("M341", primary, secondary)

        assertEquals(StringValue.Literal("We cannot transfer your balance"), model.title)
        assertEquals(StringValue.Literal("Close"), model.primaryButtonText)
        model.primaryButtonAction()
        model.secondaryButtonAction()
        assertEquals(listOf("primary"), calls)
    }

    @Test
    fun codesThatShareATitle_keepTheirOwnReasons() {
        val shared = mapper("M335", primary, secondary).description
        assertNotEquals(shared, mapper("M336", primary, secondary).description)
        assertNotEquals(shared, mapper("M513", primary, secondary).description)
        assertEquals(shared, mapper("M349", primary, secondary).description)
    }

    @Test
    fun unknownCode_fallsBackToTheTechnicalErrorWithTheSecondaryAction() {
        val model = mapper("m341", primary, secondary)

        assertEquals(StringValue.Literal("Done"), model.primaryButtonText)
        model.secondaryButtonAction()
        assertEquals(listOf("secondary"), calls)
    }
}
