package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util2.MapStringResolver
import app.util2.ProvideCompositionLocals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.click
import testutil.composeActivity
import testutil.nodes

/** The first step of increasing a credit card's limit: the CMS copy and the Apply button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncreaseCreditLimitIntroductionScreenTest {

    @Test
    fun theCmsCopyIsShown_andApplyStartsTheJourney() {
        var applied = 0
        val activity = composeActivity {
            ProvideCompositionLocals(
                stringResolver = MapStringResolver(
                    mapOf(
                        "BACT0977" to "Need a higher limit?",
                        "BACT0978" to "It takes <b>two minutes</b>.",
                        "BACT0979" to "Checking won't affect your credit score.",
                    )
                )
            ) {
                IntroductionScreenContent(onApplyAction = { applied++ })
            }
        }
        val nodes = activity.nodes(merged = true)
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }

        assertTrue(texts.toString(), texts.any { "Need a higher limit?" in it })
        assertTrue(texts.toString(), texts.any { "It takes two minutes." in it })
        assertTrue(texts.toString(), texts.any { "Checking won't affect your credit score." in it })

        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Apply now" } == true
        }.click()
        assertEquals(1, applied)
    }
}
