/*
 * Fills a chat message view from message data: sender fields from the item, then text, sending
 * state and content description.
 */
package app.chat.message

import app.ams.ChatItem
import app.ams.ChatMessage
import app.messages.MessageViewHolder

@JvmName("setData")
fun <T> T.bindMessageContent(item: ChatMessage)
        where T : MessageViewHolder, T : ChatMessageView {
    // Null text leaves the current text as it was, while state and description are still updated.
    item.text?.also {
        setMessageText2(it)
    }
    setMessageSendingStatus(item.messageState)
    updateContentDescription()
}

@JvmName("setData")
fun <T> T.bindChatMessage(item: ChatItem)
        where T : MessageViewHolder, T : ChatMessageView
    = item.run {

        setAvatarUrl(avatarUrl)
        setNickName(nickName)
        bindMessageContent(messagingChatMessage)

    }
