package app.ui.compose2

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.message.ui.MessageModel
import app.message.ui.MessageType2
import app.util2.Analytics
import app.util2.AnalyticsCategory
import app.util2.AnalyticsSource
import app.util2.ProvideCompositionLocals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testutil.click
import testutil.composeActivity
import testutil.semanticsNodesOf
import testutil.text

/**
 * The message dialog that the settings, payments and overdraft screens raise: its title, body and
 * buttons, each button running its own action, and the "popup" page it tracks, with the error's
 * details for an error.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the statics that earlier test classes leave in a
// shared JVM start fresh.
@Config(application = Application::class, instrumentedPackages = ["app.ui.compose2"])
class MessageDialogTest {

    private val tracked = mutableListOf<Pair<String, Map<String, String?>?>>()
    private val analytics = object : Analytics {
        override fun trackState(stateName: String, extraData: Map<String, String?>?) = Unit
        override fun trackPageState(area: AnalyticsCategory, subArea: String?, screen: String, state: String?, extraData: Map<String, String?>?) {
            tracked += listOfNotNull("and", area.trackingName, subArea, screen, state).joinToString(":") to extraData
        }
        override fun trackClick(source: AnalyticsSource, label: String) = Unit
        override fun trackSelection(source: AnalyticsSource, label: String) = Unit
    }
    private val calls = mutableListOf<String>()

    private fun showDialog(model: MessageModel): List<SemanticsNode> {
        composeActivity { ProvideCompositionLocals(analytics = analytics) { MessageDialog(messageModel = model) } }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        return semanticsNodesOf(dialog.window!!.decorView, merged = true, passes = 3)
    }

    private fun List<SemanticsNode>.button(description: String) = first {
        it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true ||
            it.text().contains(description)
    }.let { node -> generateSequence(node) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) } }

    @Test
    fun errorDialog_showsItsMessage_runsEachButtonsAction_andTracksTheError() {
        val nodes = showDialog(MessageModel(
            title = "Something went wrong", body = "Please try again later.",
            primaryButtonText = "Try again", primaryButtonAction = { calls += "primary" },
            secondaryButtonText = "Cancel", secondaryButtonAction = { calls += "secondary" },
            dismissDialog = { calls += "dismiss" },
            messageType = MessageType2.ERROR("M011", "system")))

        val texts = nodes.map { it.text() }
        assertTrue(texts.any { it.contains("Something went wrong") })
        assertTrue(texts.any { it.contains("Please try again later.") })
        nodes.button("Try again").click()
        nodes.button("Cancel").click()
        assertEquals(listOf("primary", "secondary"), calls)

        val (state, data) = tracked.single()
        assertEquals("and:communication:popup:two", state)
        assertEquals("M011", data!!["dba.nbs_error_0.nbs_error_code"])
        assertEquals("system", data["dba.nbs_error_0.nbs_error_category"])
        assertEquals("Something went wrong", data["dba.nbs_error_0.nbs_error_description"])
    }

    @Test
    fun informationWithOneButton_hasNoSecondButton_andTracksNoErrorDetails() {
        val nodes = showDialog(MessageModel(
            title = "Saved", primaryButtonText = "OK", primaryButtonAction = { calls += "primary" },
            dismissDialog = { calls += "dismiss" }, messageType = MessageType2.InformationType))

        assertEquals(1, nodes.count { it.config.contains(SemanticsActions.OnClick) })
        assertFalse(nodes.any { it.text().contains("Cancel") })
        val (state, data) = tracked.single()
        assertEquals("and:communication:popup:one", state)
        assertEquals(null, data)
    }
}
