package uk.co.zaldarix.mobile.ui.customer.personaldetails

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersonalDetailsScreenContentTest {

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findRoot(group.getChildAt(it)) }
        }

    private fun show(content: @Composable () -> Unit): List<SemanticsNode> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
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

    private fun details(rca: Boolean, onEdit: (PersonalDetailsType) -> Unit) = show {
        PersonalDetailsScreenContent(
            customerNumber = "1234567890", emailAddress = "a@b.example", mobilePhone = "07700900123",
            homePhone = null, workPhone = null, isRcaEnabled = rca, isCanViewAddress = true, onEditClick = onEdit,
        )
    }

    @Test
    fun eachRowOpensItsOwnEdit_whenRcaIsEnabled() {
        val edits = mutableListOf<PersonalDetailsType>()
        val nodes = details(rca = true) { edits += it }

        nodes.withText("Mobile number").config[SemanticsActions.OnClick].action!!.invoke()
        nodes.withText("Email address").config[SemanticsActions.OnClick].action!!.invoke()
        nodes.withText("View or edit").config[SemanticsActions.OnClick].action!!.invoke()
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
