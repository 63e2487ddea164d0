/*
 * Binds a file message to a view holder that is also a file row, and wires its click and
 * long-click listeners. A click is traced through enter and exit hooks. It is then forwarded to
 * the selection handler in selection mode, requests the file through the messaging facade, or
 * reports the file unavailable. A long click goes to a listener built by the selection handler.
 * registerFileListeners does nothing when no conversation callback is supplied.
 */
package app.chat.message

import android.view.View
import app.ams.ChatItem
import app.calendar.CalendarCallbacks
import app.conversation.file.FileActionCallback
import app.logging2.EvdeDexLog as ChatLogger
import app.messages.MessageViewHolder
import app.net.ClickTracer
import messaging.MessagingFacade
import ui.selection.SelectionHandler

/**
 * Fills the sender fields and message content first. The file preview and file actions are set
 * only when the item carries a file message.
 */
@JvmName("setData")
fun <T> T.bindFileMessage(item: ChatItem)
        where T : MessageViewHolder, T : FileRowView {

    setAvatarUrl(item.avatarUrl)
    setNickName(item.nickName)
    bindMessageContent(item.messagingChatMessage)
    item.fileMessage?.also {
        getFileActions().setFileInfo(it)
        showFilePreview(
            it.fullImagePath,
            it.previewUri,
            it.loadStatus,
            it.fileType
        )
    }

}

private fun <T> T.handleFileLongPress(
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler
): Boolean
        where T : MessageViewHolder, T : FileRowView {

    // If either the file or the message is missing, the long press is reported as not handled by
    // returning false.
    val fileBlob = messageRow.fileMessage ?: return false
    val message = messageRow.messagingChatMessage ?: return false

    // The timestamp is narrowed with toInt before it reaches the listener factory, and the result
    // of performLongClick becomes the long-click result.
    return performLongClick(contextualActionsBehavior.createLongClickListener(message.timestamp.toInt(), this, fileBlob))
}

private fun <T> T.onFileLongClick(
    view: View,
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler
): Boolean
        where T : MessageViewHolder, T : FileRowView
    = handleFileLongPress(messageRow, contextualActionsBehavior)

private fun <T> T.downloadOrOpenFile(
    brandId: String,
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler,
    conversationViewCallback: CalendarCallbacks
    )
        where T : MessageViewHolder, T : FileRowView {

    val message = messageRow.messagingChatMessage ?: return
    val fileBlob = messageRow.fileMessage

    // A row without a file message is logged at debug level and the click ends with no action.
    if (fileBlob == null) {
        ChatLogger.instance.debug(
            "ParticipantFileViewHolderUtils",
            "file message is null, cannot download or open file"
        )
        return
    }

    // In selection mode the tap goes to the selection handler, so no file request starts.
    if (contextualActionsBehavior.isSelectionMode) {
        performClick(contextualActionsBehavior.createClickListener(message.timestamp.toInt(), this, fileBlob))

        return
    }

    val isAuthEnabled = MessagingFacade.getInstance().manager.accountRegistry.isAuthEnabled(brandId)

    // The file is requested when auth is enabled for the brand or a full image path is already
    // set. Otherwise the row is told the file is unavailable.
    if (isAuthEnabled || !fileBlob.fullImagePath.isNullOrEmpty()) {
        MessagingFacade.getInstance().manager.conversationsManager.requestFile(
            message.dialogId,
            FileActionCallback(conversationViewCallback, messageRow)
        )
    } else {
        getFileActions().onFileUnavailable()
    }

}

private fun <T> T.onFileClick(
    view: View,
    brandId: String,
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler,
    conversationViewCallback: CalendarCallbacks
)
        where T : MessageViewHolder, T : FileRowView {
    downloadOrOpenFile(brandId, messageRow, contextualActionsBehavior, conversationViewCallback)
}

private fun <T> T.handleFileClick(
    brandId: String,
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler,
    conversationViewCallback: CalendarCallbacks,
    view: View
)
        where T : MessageViewHolder, T : FileRowView {
    // click tracing wraps the handler; the exit hook runs on both return and throw
    ClickTracer.onClickEnter(view)
    try {
        onFileClick(
            view,
            brandId,
            messageRow,
            contextualActionsBehavior,
            conversationViewCallback
        )

        ClickTracer.onClickExit()
    } catch (th: Throwable) {
        ClickTracer.onClickExit()
        throw th
    }
}

fun <T> T.registerFileListeners(
    brandId: String,
    messageRow: ChatItem,
    contextualActionsBehavior: SelectionHandler,
    conversationViewCallback: CalendarCallbacks?
)
        where T : MessageViewHolder, T : FileRowView {

    // Without a callback no listeners are set, and the contextual action behaviour is not stored
    // either.
    conversationViewCallback ?: return

    setContextualActionBehavior(contextualActionsBehavior)

    setOnFileClickListener { view ->
        handleFileClick(brandId, messageRow, contextualActionsBehavior, conversationViewCallback, view)
    }
    setOnFileLongClickListener { view ->
        onFileLongClick(view, messageRow, contextualActionsBehavior)
    }
}
