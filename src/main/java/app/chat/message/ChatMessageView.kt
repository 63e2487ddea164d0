/*
 * Setters a chat message row exposes so that shared binding code can fill it.
 */
package app.chat.message

import ui.selection.SelectionHandler

interface ChatMessageView {
    fun setAvatarUrl(avatarUrl: String)
    fun setNickName(nickName: String?)
    fun setMessageText2(text: String)
    fun setContextualActionBehavior(contextualActionBehavior: SelectionHandler)
}
