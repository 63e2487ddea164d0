package uk.co.zaldarix.mobile.ui.customer.paperlesssettings

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.click
import testutil.show
import testutil.text

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddOrEditEmailScreenContentTest {

    private fun List<SemanticsNode>.withText(text: String) = first { text in it.text() }

    private fun SemanticsNode.enabled() = config.getOrNull(SemanticsProperties.Disabled) == null

    @Test
    fun aBlankEmailAsksForOne_andCannotContinue() {
        val changes = mutableListOf<String?>()
        val nodes = show(merged = true) { AddOrEditEmailScreenContent(currentEmail = " ", onChangeEmail = { changes += it }, onContinueAction = {}) }

        nodes.withText("You must add an email address")
        assertFalse(nodes.withText("Continue").enabled())
        nodes.withText("Email address").click()
        assertEquals(listOf<String?>(" "), changes)
    }

    @Test
    fun aKnownEmailIsShown_andContinues() {
        var continued = 0
        val nodes = show(merged = true) {
            AddOrEditEmailScreenContent(currentEmail = "a@b.example", onChangeEmail = {}, onContinueAction = { continued++ })
        }

        nodes.withText("a@b.example")
        val next = nodes.withText("Continue")
        assertTrue(next.enabled())
        next.click()
        assertEquals(1, continued)
    }
}
