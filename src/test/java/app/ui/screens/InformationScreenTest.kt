package app.ui.screens

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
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
class InformationScreenTest {

    @Test
    fun informationScreenShowsPictureTitleBodyAndHandsTheLabelToTheClick() {
        val clicked = mutableListOf<String>()
        val nodes = show(merged = true) {
            InformationScreen(
                imageContent = { Text("picture") },
                title = "Device removed",
                body = "You can add it again at any time.",
                primaryText = "Done",
                onPrimaryClick = { clicked += it },
            )
        }

        assertTrue(nodes.any { it.text() == "picture" })
        assertTrue(nodes.any { it.text() == "Device removed" })
        assertTrue(nodes.any { it.text() == "You can add it again at any time." })
        nodes.first { it.text() == "Done" }.click()
        assertEquals(listOf("Done"), clicked)
    }

    @Test
    fun iconTakesThePlaceOfTheImageAndMissingButtonsAreLeftOut() {
        val nodes = show(merged = true) {
            InformationScreen(
                imageContent = { Text("image") },
                title = "Unable to continue",
                icon = { Text("icon") },
            )
        }

        assertTrue(nodes.any { it.text() == "icon" })
        assertFalse(nodes.any { it.text() == "image" })
        assertFalse(nodes.any { it.config.getOrNull(SemanticsActions.OnClick) != null })
    }
}
