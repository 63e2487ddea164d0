/*
 * Adds to a chat message view a single call that binds a whole message row, with render context,
 * an optional quick-replies close action, and two flags.
 */
package app.chat.message

import app.ams.ChatItem
import listener.QuickRepliesActionClickListener
import listener.RenderContext

interface MessageRowView : ChatMessageView {
    fun bindMessageRow(
            messageRow: ChatItem,
            globalListener: RenderContext,
            quickRepliesCloseAction: QuickRepliesActionClickListener?,
            isLastMessage: Boolean,
            isEnabledBySettings: Boolean
    )
}
