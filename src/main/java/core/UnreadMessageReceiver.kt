package core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.Logger

/**
 * Receives the chat's broadcast of the number of unread chat messages
 * ("ACTION_LP_UPDATE_NUM_UNREAD_MESSAGES_ACTION"), for as long as MainActivity is registered for it;
 * the latest count is kept.
 */
class UnreadMessageReceiver : BroadcastReceiver() {

    var unreadCount = 0
        private set

    override fun onReceive(context: Context, intent: Intent) {
        unreadCount = intent.getIntExtra(EXTRA_UNREAD_COUNT, 0)
        Logger.debug("Unread chat messages: %d", unreadCount)
    }

    companion object {
        const val EXTRA_UNREAD_COUNT = "unread_count"
    }
}
