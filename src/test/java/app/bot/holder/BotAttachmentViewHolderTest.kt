package app.bot.holder

import android.app.Application
import android.view.View
import app.ams.ChatMessage
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tables.BlobTable
import testutil.inflateChatRow

/** A bot's file row shows the file's type and where its download stands. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BotAttachmentViewHolderTest {

    private lateinit var holder: BotAttachmentViewHolder

    @Before
    fun setUp() {
        holder = BotAttachmentViewHolder(inflateChatRow(R.layout.bot_attachment_message_chatui), ChatMessage.ConsumerType.BOT_DOCUMENT)
    }

    @Test
    fun aDownloadedDocument_showsItsTypeIcon_andNoStatusIcon() {
        holder.showFilePreview("", "content://files/report.pdf", BlobTable.PreviewResult.COMPLETED, "PDF")

        assertEquals(R.drawable.pdf_icon, shadowOf(holder.previewImage.drawable).createdFromResId)
        assertEquals(View.INVISIBLE, holder.actionState.iconView!!.visibility)
    }

    @Test
    fun aDocumentWithNeitherUrl_showsTheErrorIcon() {
        holder.showFilePreview("", "", BlobTable.PreviewResult.COMPLETED, "docx")

        assertEquals(R.drawable.docx_icon, shadowOf(holder.previewImage.drawable).createdFromResId)
        assertEquals(View.VISIBLE, holder.actionState.iconView!!.visibility)
        assertEquals(R.drawable.error_icon, shadowOf(holder.actionState.iconView!!.drawable).createdFromResId)
        assertEquals(BlobTable.PreviewResult.PREVIEW_ERROR, holder.actionState.previewResult)
    }
}
