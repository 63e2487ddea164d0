package app.ui.constraints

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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import co.uk.Nationwide.Mobile.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.zaldarix.mobile.model.contactnationwide.ContactListItem
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideActionData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNationwideData
import uk.co.zaldarix.mobile.model.contactnationwide.ContactNumberItem
import uk.co.zaldarix.mobile.model.contactnationwide.ContactTemplateData
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactScreenContentTest {

    private val actions = mutableListOf<ContactNationwideActionData>()

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun show(data: ContactNationwideData): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ScreenContent(data = data, onClick = { actions += it }) }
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

    private fun List<SemanticsNode>.withText(text: String) = first { text in it.text() }

    private fun card(vararg numbers: ContactNumberItem) =
        ContactNationwideData(listOf(ContactTemplateData(contactNumbers = numbers.toList(), title = "Lost cards")))

    @Test
    fun singleNumber_isShownUnderTheTitleAndTappingItReportsThatNumber() {
        val nodes = show(card(ContactNumberItem(listOf(ContactListItem("0800 464 3072", "UK")), "Card services")))

        val title = nodes.withText(RuntimeEnvironment.getApplication().getString(R.string.generic_contact_nationwide_title))
        val row = nodes.withText("0800 464 3072")
        assertTrue("title ${title.boundsInRoot} above row ${row.boundsInRoot}", title.boundsInRoot.bottom <= row.boundsInRoot.top)

        row.config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals(ClickType.ON_PHONE_NO_CLICKED, actions.single().clickType)
        assertEquals("0800 464 3072", actions.single().contactNumberItem?.number)
    }

    @Test
    fun severalNumbers_tappingOneReportsItsTypeForTheChoiceDialog() {
        val nodes = show(
            card(
                ContactNumberItem(listOf(ContactListItem("0800 1", "UK")), "From the UK"),
                ContactNumberItem(listOf(ContactListItem("+44 1", "Abroad")), "From abroad"),
            )
        )

        nodes.withText("From abroad").config[SemanticsActions.OnClick].action!!.invoke()

        assertEquals(ClickType.ON_MULTI_PHONE_NO_CLICKED, actions.single().clickType)
        assertEquals("From abroad", actions.single().multiPhoneNoType)
    }
}
