package messaging

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.ui.viewholder.FilePreviewViewHolder
import co.uk.Nationwide.Mobile.R
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tables.BlobTable
import testutil.LoggedInApp
import testutil.laidOutRows
import testutil.viewModelWithArgs
import uk.co.zaldarix.mobile.ui.accounts.statement.PersonalLoanPayOffLoanViewModel

/**
 * A file attached in the chat that the loan pay-off screen opens, for the customer logged in at the
 * stand-in server: the file that the system's picker gives goes through the chat SDK's document
 * upload (its message stored, an upload URL, the file put in the service's storage, then the file
 * message on the socket) and shows in its row as uploaded; a tap on the row opens the file, brought
 * back from the service when the app's own copy is gone.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own (instrumentedPackages): the chat SDK's statics that earlier test classes leave start fresh.
@Config(sdk = [35], instrumentedPackages = ["messaging.ConversationAttachmentTest"])
class ConversationAttachmentTest {


    @Test
    fun aPickedFile_isSentAndShownInItsRow_andATapOpensIt_fromTheServiceWhenTheAppsCopyIsGone() {
        val activity = LoggedInApp.start()
        val app = activity.application
        activity.viewModelWithArgs<PersonalLoanPayOffLoanViewModel>(Bundle()).checkPayOffEligibility()
        var opened: Intent? = null
        LoggedInApp.waitUntil("the chat did not open", 1200) {
            opened = opened ?: shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ConversationActivity::class.java.name }
            opened != null
        }
        val controller = MessagingFacade.getInstance().manager
        LoggedInApp.waitUntil("no open conversation", 1200) { controller.conversationsManager.activeDialog != null }
        val screen = Robolectric.buildActivity(ConversationActivity::class.java, opened).setup().get()

        val bytes = "%PDF-1.4 payslip of May".toByteArray()
        val picked = File(app.cacheDir, "payslip.pdf").apply { writeBytes(bytes) }
        screen.findViewById<EditText>(R.id.conversationInput).setText("My payslip")
        screen.findViewById<Button>(R.id.conversationAttach).performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().setData(FileProvider.getUriForFile(app, app.packageName + ".provider", picked)))

        fun sent() = LoggedInApp.server.data().chat.consumers.values.flatMap { it.conversations.values }.flatMap { it.events }
            .lastOrNull { it["contentType"] == "hosted/file" }
        val list = screen.findViewById<RecyclerView>(R.id.conversationList)
        fun fileRow() = laidOutRows(list).filterIsInstance<FilePreviewViewHolder>().singleOrNull()
        LoggedInApp.waitUntil("the file was not sent", 1200) {
            sent() != null && fileRow()?.previewStatus?.previewResult == BlobTable.PreviewResult.COMPLETED
        }
        val message = sent()!!["message"] as Map<*, *>
        assertEquals("My payslip", message["caption"])
        assertEquals("PDF", message["fileType"])
        val row = fileRow()!!
        assertEquals("My payslip", row.caption.text.toString())
        assertEquals("PDF", row.previewStatus.ext)

        // The app's copy of the file is gone (its storage cleared): the tap brings the file back from the service.
        assertTrue(File(row.previewStatus.path!!).delete())
        row.previewImage.performClick()
        var shown: Intent? = null
        LoggedInApp.waitUntil("the file was not opened", 1200) {
            shown = shown ?: shadowOf(screen).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
            shown != null
        }
        assertEquals("application/pdf", shown!!.type)
        assertArrayEquals(bytes, app.contentResolver.openInputStream(shown!!.data!!)!!.use { it.readBytes() })
        assertTrue(LoggedInApp.server.requestLog().any { it.startsWith("GET ") && it.contains(message["relativePath"] as String) && it.endsWith("200") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = LoggedInApp.startServer()
    }
}
