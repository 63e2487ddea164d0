package uk.co.zaldarix.mobile.ui.customer.customise

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.customise.ReorderableAccount
import compose.AccountBalance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.click
import testutil.show

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReorderAccountsScreenContentTest {

    private fun List<SemanticsNode>.described(text: String) =
        first { node -> node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } }

    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun account(id: String, name: String) = ReorderableAccount(id, name, AccountBalance("£10.00"))

    @Test
    fun onlyPossibleMovesAreOffered_andAMovePassesTheRowIndex() {
        val ups = mutableListOf<Int>()
        val downs = mutableListOf<Int>()
        val nodes = show(merged = true) {
            ReorderAccountsScreenContent(
                list = listOf(account("1", "Current"), account("2", "Saver")),
                onUp = { ups += it }, onDown = { downs += it }, onBack = {}, onConfirm = null, onReset = {},
            )
        }

        assertFalse(nodes.described("Move Current up").enabled())
        assertFalse(nodes.described("Move Saver down").enabled())
        assertTrue(nodes.described("Move Saver up").enabled())

        nodes.described("Move Current down").click()
        nodes.described("Move Saver up").click()
        assertEquals(listOf(0), downs)
        assertEquals(listOf(1), ups)
    }
}
