package uk.co.zaldarix.mobile.ui.security.enrolment.lookup

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import review.lookup.AccessibilityReadMode
import review.lookup.ReviewLookupItem
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewLookupDetailsScreenTest {

    private val toPostcode = ActionOnlyNavDirections(2)
    private val toCustomerNumber = ActionOnlyNavDirections(1)
    private val edits = mutableListOf<NavDirections>()
    private var confirms = 0

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun show(items: List<ReviewLookupItem>): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            Column {
                ReviewLookupDetailsScreen(
                    confirmButtonClick = { confirms++ },
                    editButtonAction = { edits += it },
                    lookupDetails = items,
                )
            }
        }
        val root = findRoot(activity.window.decorView)!!
        repeat(2) {
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.measureAndLayoutForTest()
        }
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun SemanticsNode.text() =
        config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }.orEmpty()

    private fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

    @Test
    fun reviewListsTheDetailsAndEachEditGoesToItsOwnStep() {
        val nodes = show(
            listOf(
                ReviewLookupItem.ReviewLookupDetailsTitle("About you"),
                ReviewLookupItem.ReviewLookupDetailsModel("Customer number", "0123456789", toCustomerNumber),
                ReviewLookupItem.ItemDivider(),
                ReviewLookupItem.ReviewLookupDetailsModel("Postcode", "AB1 2CD", toPostcode),
            )
        )

        assertTrue(nodes.any { it.text() == "About you" })
        nodes.first { "Postcode" in it.text() }.click()
        nodes.first { "Customer number" in it.text() }.click()
        assertEquals(listOf<NavDirections>(toPostcode, toCustomerNumber), edits)

        nodes.first { it.text() == "Confirm" }.click()
        assertEquals(1, confirms)
    }

    @Test
    fun characterByCharacterRowsAreSpokenSpacedOut() {
        val nodes = show(
            listOf(
                ReviewLookupItem.ReviewLookupDetailsModel(
                    "Customer number", "123", toCustomerNumber, AccessibilityReadMode.READ_EACH_CHARACTER,
                ),
            )
        )

        val row = nodes.first { "Customer number" in it.text() }
        val spoken = row.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().joinToString(" ")
        assertTrue(spoken, "1 2 3" in spoken)
    }
}
