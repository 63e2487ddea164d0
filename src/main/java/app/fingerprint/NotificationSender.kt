/*
 * A contract for showing push notifications on a given channel, updating the badge count and
 * cancelling notifications.
 */
package app.fingerprint

import android.content.Context

/**
 * プッシュ通知の表示とバッジ更新を担当するクラス
 */
interface NotificationSender {
    fun showNotification(
        pushMessage: app.message.RemoteMessage,
        channelId: String,
    )

    fun updateBadgeCount(
        context: Context,
        count: Int,
    )

    fun cancelNotification()
}
