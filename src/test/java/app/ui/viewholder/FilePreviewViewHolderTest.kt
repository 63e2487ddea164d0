package app.ui.viewholder

import android.app.Application
import android.view.View
import app.ams.ChatMessage
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tables.BlobTable
import testutil.inflateChatRow

/** A document that the consumer sent shows its type, its state and a spoken description. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilePreviewViewHolderTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var holder: FilePreviewViewHolder

    @Before
    fun setUp() {
        holder = FilePreviewViewHolder(inflateChatRow(R.layout.consumer_file_message_chatui), ChatMessage.ConsumerType.CONSUMER_DOCUMENT)
    }

    @Test
    fun aSentDocument_showsItsTypeIcon_aReadyMark_andADescriptionNamingAPreview() {
        holder.showPreview("", "content://files/statement.pdf", BlobTable.PreviewResult.COMPLETED, "pdf")

        assertEquals(R.drawable.ic_pdf_type, shadowOf(holder.previewImage.drawable).createdFromResId)
        val icon = holder.previewStatus.iconView!!
        assertEquals(View.VISIBLE, icon.visibility)
        assertEquals(R.drawable.check_circled_mark, shadowOf(icon.drawable).createdFromResId)
        assertTrue(holder.previewImage.contentDescription.toString().contains(context.getString(R.string.content_preview)))
    }

    @Test
    fun aDocumentWithNeitherUriNorPath_isAnError_andItsIconIsHidden() {
        holder.showPreview("", "", BlobTable.PreviewResult.COMPLETED, "docx")

        assertEquals(BlobTable.PreviewResult.PREVIEW_ERROR, holder.previewStatus.previewResult)
        assertEquals(View.INVISIBLE, holder.previewStatus.iconView!!.visibility)
    }
}
