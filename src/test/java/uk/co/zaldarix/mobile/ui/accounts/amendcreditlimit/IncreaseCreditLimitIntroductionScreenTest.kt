package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.util2.MapStringResolver
import app.util2.ProvideCompositionLocals
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The first step of increasing a credit card's limit: the CMS copy and the Apply button. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IncreaseCreditLimitIntroductionScreenTest {

    @Test
    fun theCmsCopyIsShown_andApplyStartsTheJourney() {
        var applied = 0
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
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
        val nodes = activity.nodes()
        val texts = nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { t -> t.text } }

        assertTrue(texts.toString(), texts.any { "Need a higher limit?" in it })
        assertTrue(texts.toString(), texts.any { "It takes two minutes." in it })
        assertTrue(texts.toString(), texts.any { "Checking won't affect your credit score." in it })

        nodes.first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null &&
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Apply now" } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, applied)
    }

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun ComponentActivity.nodes(): List<SemanticsNode> {
        val root = findRoot(window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }
}
