/*
 * Declares messaging session state, with paused, connected and syncing flags, the current dialog
 * id and the unread count.
 */
package app.messaging4

import app.ams.ChatItem
import app.core.Callback2
import app.message.ConversationSettings

interface MessagingState {
    /**
     * The result arrives through a Callback2 typed Int and Exception, and the callback may be
     * null.
     */
    fun fetchDialogStatus(dialogId:String,callback: Callback2<Int,Exception>?)
    fun isActive():Boolean
    fun storeMessage(message: ChatItem)
    fun setWelcomeMessage(brandId:String,dialogId:String,welcomeMessage: ConversationSettings)
    val isPaused: Boolean
    val isConnected: Boolean
    fun getUnreadCount():Int
    val isSyncing: Boolean
    fun cancelRequest(requestId:Long)
    val currentDialogId: String
    fun setPaused(paused:Boolean)
    fun setConnected(connected: Boolean)
}
