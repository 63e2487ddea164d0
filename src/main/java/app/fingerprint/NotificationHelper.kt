package app.fingerprint

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.MainActivity
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

/**
 * プッシュ通知の表示とバッジ更新を担当するクラス
 */
@Singleton
class NotificationHelper @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val notificationManager: NotificationManager,
) : NotificationSender {
    companion object {
        private const val KEY_EVDEDEX_SHARED_PEREFERENCES = "evdedex"

        private const val KEY_EVDEDEX_COUNT = "count"

        /**
         * A fixed id makes each push replace the previous notification rather than stack, and lets
         * cancelNotification remove it.
         */
        private const val NOTIFICATION_ID = 143434567

        private const val MESSAGE_NOTIFICATION_TYPE = "msg"

        private const val NOTIFICATION_TEXT_1 = "You have new messages"

        private const val NUMBER_OF_UNREAD_MSG = "Unread messages"
    }

    override fun showNotification(
        pushMessage: app.message.RemoteMessage,
        channelId: String,
    ) {
        // 未読メッセージ数の取得
        val unreadMessages = app.sdk.MessagingSdk.getNumUnreadMessages(pushMessage.brandId)

        // With exactly one unread message the push's own text becomes the title. Any other count
        // uses the generic text.
        val primaryMessage = if (unreadMessages == 1) {
            pushMessage.message
        } else {
            NOTIFICATION_TEXT_1
        }

        // 通常配信以外の場合のみメッセージIDを渡す
        val messageId =
            if (pushMessage.deliveryMode != app.types.MessageType.REGULAR) {
                pushMessage.messageId
            } else {
                null
            }

        // 通知の設定
        val notification =
            NotificationCompat
                .Builder(ctx, channelId)
                // 通知タップ時の遷移先の設定
                .setContentIntent(createContentIntent(ctx, messageId))
                // 通知のタイトルを設定
                .setContentTitle(primaryMessage)
                // 通知をタップすると自動的に消去される
                .setAutoCancel(true)
                // 通知音・ライトの有効化
                .setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_LIGHTS)
                // 通知アイコンを設定
                .setSmallIcon(R.drawable.ic_village_notification)
                // 通知の詳細情報をInboxStyleで設定
                .setStyle(
                    NotificationCompat.InboxStyle()
                        .addLine(pushMessage.from)
                        .addLine("${NUMBER_OF_UNREAD_MSG} : ${unreadMessages}"),
                ).setCategory(MESSAGE_NOTIFICATION_TYPE)
                // 優先度設定
                .setPriority(NotificationManager.IMPORTANCE_HIGH)

        notificationManager.notify(NOTIFICATION_ID, notification.build())
    }

    override fun cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * バッジ数を利用可能な場合に更新する
     */
    override fun updateBadgeCount(
        context: Context,
        count: Int,
    ) {
        // Mode 0 is MODE_PRIVATE.
        context.getSharedPreferences(KEY_EVDEDEX_SHARED_PEREFERENCES, 0)?.let { prefs: SharedPreferences ->
            val storedCount = prefs.getInt(KEY_EVDEDEX_COUNT, 0)
            var badgeCount = count
            // The count is added to the stored value only when nothing is stored yet or when count
            // is 1. Otherwise it replaces the stored value. For example, stored 4 and count 1
            // gives 5, stored 4 and count 3 gives 3, and stored 0 and count 5 gives 5.
            if (storedCount == 0 || count == 1) {
                badgeCount += storedCount
            }
            val editor: SharedPreferences.Editor = prefs.edit()
            editor.putInt(KEY_EVDEDEX_COUNT, badgeCount)
            // apply() writes asynchronously, and the broadcast below does not wait for it.
            editor.apply()
            // The new count is stored even when no launcher activity is found and no broadcast is
            // sent.
            getLauncherActivityName(context)?.let { launcherActivityName ->
                val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
                intent.putExtra("badge_count", badgeCount)
                intent.putExtra("badge_count_package_name", context.packageName)
                intent.putExtra("badge_count_class_name", launcherActivityName)
                context.sendBroadcast(intent)
            }
        }
    }

    private fun getLauncherActivityName(context: Context): String? {
        val packageManager: PackageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val apps: List<ResolveInfo> =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(intent, 0)
            } else {
                // From API 33 the ResolveInfoFlags overload replaces the deprecated int-flag one.
                packageManager
                    .queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong()))
            }
        for (app in apps) {
            // The first launcher activity of this package wins, and the package names are compared
            // case-insensitively.
            if (app.activityInfo.applicationInfo.packageName
                    .equals(context.packageName, ignoreCase = true)
            ) {
                return app.activityInfo.name
            }
        }
        return null
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT means every notification reuses one PendingIntent
     * whose extras are replaced by the latest call. A later push without a message id therefore
     * drops the earlier id.
     */
    private fun createContentIntent(
        context: Context,
        messageId: String?,
    ): PendingIntent =
        Intent(context, MainActivity::class.java)
            .apply {
                putExtra("push_notification", true)
                putExtra("action", "showliveperson")
                messageId?.let {
                    putExtra("ivr_proactive_message_id", it)
                }
            }.let { intent ->
                PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
                )
            }
}
