package uk.co.zaldarix.mobile.ui.security.enrolment.lookup

import android.app.Application
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import review.lookup.AccessibilityReadMode
import review.lookup.ReviewLookupItem
import testutil.click
import testutil.show
import testutil.text

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewLookupDetailsScreenTest {

    private val toPostcode = ActionOnlyNavDirections(2)
    private val toCustomerNumber = ActionOnlyNavDirections(1)
    private val edits = mutableListOf<NavDirections>()
    private var confirms = 0

    private fun render(items: List<ReviewLookupItem>) = show(merged = true) {
        Column {
            ReviewLookupDetailsScreen(
                confirmButtonClick = { confirms++ },
                editButtonAction = { edits += it },
                lookupDetails = items,
            )
        }
    }

    @Test
    fun reviewListsTheDetailsAndEachEditGoesToItsOwnStep() {
        val nodes = render(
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
        val nodes = render(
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
