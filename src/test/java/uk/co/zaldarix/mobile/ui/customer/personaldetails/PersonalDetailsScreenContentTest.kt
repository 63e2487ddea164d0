package uk.co.zaldarix.mobile.ui.customer.personaldetails

import android.app.Application
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class PersonalDetailsScreenContentTest {

    private fun List<SemanticsNode>.withText(text: String) = first { text in it.text() }

    private fun details(rca: Boolean, onEdit: (PersonalDetailsType) -> Unit) = show(merged = true) {
        PersonalDetailsScreenContent(
            customerNumber = "1234567890", emailAddress = "a@b.example", mobilePhone = "07700900123",
            homePhone = null, workPhone = null, isRcaEnabled = rca, isCanViewAddress = true, onEditClick = onEdit,
        )
    }

    @Test
    fun eachRowOpensItsOwnEdit_whenRcaIsEnabled() {
        val edits = mutableListOf<PersonalDetailsType>()
        val nodes = details(rca = true) { edits += it }

        nodes.withText("Mobile number").click()
        nodes.withText("Email address").click()
        nodes.withText("View or edit").click()
        assertEquals(listOf(PersonalDetailsType.MobilePhone, PersonalDetailsType.Email, PersonalDetailsType.AddressChange), edits)
    }

    @Test
    fun withoutRca_theRowsAreReadOnly_andTheNoteSaysWhere() {
        val nodes = details(rca = false) {}

        nodes.withText("You can only change your phone number in the Internet Bank.")
        assertNull(nodes.withText("Mobile number").config.getOrNull(SemanticsActions.OnClick))
        assertTrue(nodes.any { "1234567890" in it.text() })
    }
}
