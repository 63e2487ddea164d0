package uk.co.zaldarix.mobile.ui.communication.help

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.ui.communication.help.HelpViewModel.HelpSection
import testutil.click
import testutil.show
import testutil.text

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpContentsViewTest {

    @Test
    fun eachHelpLinkRunsItsOwnAction_includingTheFootersLinks() {
        val opened = mutableListOf<String>()
        val nodes = show(merged = true) {
            HelpContentsView(
                loading = false,
                sections = listOf(
                    HelpSection("Common help topics", listOf(
                        HelpSection.HelpLink("Lost or stolen card", action = { opened += "lost" }),
                        HelpSection.HelpLink("Forgotten PIN", action = { opened += "pin" }),
                    )),
                ),
                footer = HelpSection("Legal", listOf(HelpSection.HelpLink("Privacy", action = { opened += "privacy" }))),
                intro = "<p>Never share your passnumber.</p>",
                onRetry = {},
            )
        }

        listOf("Forgotten PIN", "Privacy", "Lost or stolen card").forEach { title ->
            nodes.first { title in it.text() && it.config.getOrNull(SemanticsActions.OnClick) != null }
                .click()
        }
        assertEquals(listOf("pin", "privacy", "lost"), opened)
        nodes.first { "Never share your passnumber." in it.text() }
    }
}
