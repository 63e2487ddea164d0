/*
 * Handles the result of a Dialog2 query and shares the message's file in both cases, through
 * CalendarCallbacks.shareFile. On success the conversation id comes from the returned dialog's
 * g(). On error it comes from fullMessageRow.j().b(). performFileAction turns the file's d() into
 * a DocumentType, falling back to UNKNOWN with a logged error. It logs any exception from
 * shareFile and does not rethrow it.
 */
package app.conversation.file

import app.ams.ChatItem
import app.ams.Dialog2
import app.ams.FileItem
import app.calendar.CalendarCallbacks
import app.core.Callback2
import app.logging2.EvdeDexLog as AppLogger
import errors.ErrorCode
import upload.DocumentType

internal class FileActionCallback(private val conversationViewCallback: CalendarCallbacks,
                         private val fullMessageRow: ChatItem) : Callback2<Dialog2, Exception>
{
    /**
     * A null dialog2 passes null as the conversation id instead of using the error fallback.
     */
    override fun onSuccess(dialog2: Dialog2?) =
        performFileAction(dialog2?.g())

    override fun onError(exception: Exception?) =
        performFileAction(fullMessageRow.j().b())

    companion object
    {
        private const val LOG_TAG = "QueryDialogCallbackImpl"
    }

    private fun performFileAction(conversationId: String?)
    {
        val fileItem: FileItem = fullMessageRow.f()

        val documentType =
                try
                {
                    // valueOf throws IllegalArgumentException for any name that is not an enum
                    // constant, for example a differently cased one.
                    DocumentType.valueOf(fileItem.d())
                }
                catch (ex: IllegalArgumentException)
                {
                    AppLogger.instance.error(LOG_TAG, ErrorCode.ERR_000000F3,
                            "Unknown file sharing type: ${fileItem.d()}", ex)
                    DocumentType.UNKNOWN
                }
        try
        {
            conversationViewCallback.shareFile(documentType, fileItem.f(), fileItem.i(),
                    fullMessageRow.j().d(), fileItem.c(), conversationId)
        }
        catch (exception: Exception)
        {
            AppLogger.instance.error(LOG_TAG, ErrorCode.ERR_000000F4,
                    "Failed to perform file action.", exception)
        }
    }
}
