package app.ui.compose

import android.app.Application
import androidx.compose.material3.Text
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
class ScreenTest {

    private fun SemanticsNode.description() =
        config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ").orEmpty()

    private fun SemanticsNode.tag() = config.getOrNull(SemanticsProperties.TestTag).orEmpty()

    @Test
    fun screenShowsTitleContentAndBackThatCallsTheHandler() {
        var backs = 0
        val nodes = show {
            Screen(title = "Manage devices", onNavigationClick = { backs++ }) {
                Text("This device")
            }
        }

        assertTrue(nodes.any { it.text() == "Manage devices" })
        assertTrue(nodes.any { it.text() == "This device" })
        assertTrue(nodes.any { it.description() == "Back" })
        nodes.first { it.tag() == "app_bar_nav_button_test_tag" }.click()
        assertEquals(1, backs)
        assertFalse(nodes.any { it.tag() == "loading_spinner_test_tag" })
    }

    @Test
    fun loadingScreenLaysTheSpinnerOverItsContent() {
        val nodes = show {
            Screen(title = "Review", isLoading = true, content = { Text("Details") })
        }

        assertTrue(nodes.any { it.text() == "Details" })
        assertTrue(nodes.any { it.tag() == "loading_spinner_test_tag" })
    }

    @Test
    fun hiddenBackButtonLeavesNoNavigationIcon() {
        val nodes = show {
            Screen(title = "Done", showBackButton = false) { Text("Saved") }
        }

        assertFalse(nodes.any { it.tag() == "app_bar_nav_button_test_tag" })
        assertTrue(nodes.any { it.text() == "Saved" })
    }
}
