/*
 * Extends a chat message view with file preview display, click and long-click listener setters,
 * and access to the file actions that the file bindings call.
 */
package app.chat.message

import android.view.View
import tables.BlobTable
import drawable.FileActions

interface FileRowView : ChatMessageView {
    fun showFilePreview(fullImagePath: String, previewUri: String, loadStatus: BlobTable.PreviewResult,
                        fileType: String)
    fun setOnFileClickListener(listener: View.OnClickListener)
    fun setOnFileLongClickListener(listener: View.OnLongClickListener)
    fun getFileActions(): FileActions
}
