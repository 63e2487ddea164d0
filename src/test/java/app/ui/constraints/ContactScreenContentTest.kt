package app.ui.constraints

import android.app.Application
import androidx.compose.ui.semantics.SemanticsNode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import co.uk.Nationwide.Mobile.R
import org.robolectric.annotation.Config
import testutil.click
import testutil.show
import testutil.text
import uk.co.zaldarix.mobile.model.contactnationwide.ContactListItem
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNumberItem
import uk.co.zaldarix.mobile.model.contactnationwide.ContactTemplateData

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactScreenContentTest {

    private val actions = mutableListOf<ContactNationwideActionData>()

    private fun render(data: ContactNationwideData) = show(merged = true) { ScreenContent(data = data, onClick = { actions += it }) }

    private fun List<SemanticsNode>.withText(text: String) = first { text in it.text() }

    private fun card(vararg numbers: ContactNumberItem) =
        ContactNationwideData(listOf(ContactTemplateData(contactNumbers = numbers.toList(), title = "Lost cards")))

    @Test
    fun singleNumber_isShownUnderTheTitleAndTappingItReportsThatNumber() {
        val nodes = render(card(ContactNumberItem(listOf(ContactListItem("0800 464 3072", "UK")), "Card services")))

        val title = nodes.withText(RuntimeEnvironment.getApplication().getString(R.string.generic_contact_nationwide_title))
        val row = nodes.withText("0800 464 3072")
        assertTrue("title ${title.boundsInRoot} above row ${row.boundsInRoot}", title.boundsInRoot.bottom <= row.boundsInRoot.top)

        row.click()

        assertEquals(ClickType.ON_PHONE_NO_CLICKED, actions.single().clickType)
        assertEquals("0800 464 3072", actions.single().contactNumberItem?.number)
    }

    @Test
    fun severalNumbers_tappingOneReportsItsTypeForTheChoiceDialog() {
        val nodes = render(
            card(
                ContactNumberItem(listOf(ContactListItem("0800 1", "UK")), "From the UK"),
                ContactNumberItem(listOf(ContactListItem("+44 1", "Abroad")), "From abroad"),
            )
        )

        nodes.withText("From abroad").click()

        assertEquals(ClickType.ON_MULTI_PHONE_NO_CLICKED, actions.single().clickType)
        assertEquals("From abroad", actions.single().multiPhoneNoType)
    }

    @Test
    fun everyCard_isShown_oneBelowTheOther() {
        val nodes = render(ContactNationwideData(listOf(ContactTemplateData(title = "Lost cards"), ContactTemplateData(title = "Damaged cards"))))

        val first = nodes.withText("Lost cards").boundsInRoot
        val second = nodes.withText("Damaged cards").boundsInRoot
        assertTrue("first $first, second $second", second.height > 0 && first.bottom <= second.top)
    }
}
