/*
 * Builds the picture-in-picture call controls and the broadcast plumbing behind them.
 * applyPipActions turns each control into a RemoteAction whose PendingIntent broadcasts an action
 * string, limited to this package and carrying the dialog id. registerForQuararaActions registers
 * a QuararaActionReceiver for the same strings, so a tap reaches a QuararaActionListener only
 * while that receiver is registered.
 */
package app.quarara

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import co.uk.Nationwide.Mobile.R
import kotlin.math.abs

/**
 * Matches the four action strings that applyPipActions puts into its PendingIntents.
 */
private val actionFilter = IntentFilter(ACTION_END_CALL).apply {
    addAction(ACTION_MUTE_MIC)
    addAction(ACTION_MUTE_VIDEO)
    addAction(ACTION_FLIP_CAMERA)
}

/**
 * Returns null when registration throws; otherwise the returned receiver is the instance to pass
 * to unregisterReceiver later.
 */
internal fun Context.registerForQuararaActions(onQuararaActionListener: QuararaActionListener): BroadcastReceiver? {
    val receiver = QuararaActionReceiver(onQuararaActionListener)
    return kotlin.runCatching {
        registerReceiver(receiver)
        receiver
    }.getOrNull()
}

private fun Context.registerReceiver(broadcastReceiver: BroadcastReceiver) {
    // From API 33 the export flag can be given; not exported limits delivery to this app's own
    // broadcasts, which is all these actions are.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        registerReceiver(broadcastReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        registerReceiver(broadcastReceiver, actionFilter)
    }
}

/**
 * Produces end call and mic first, then flip camera and mute video for video calls, so two or four
 * actions; setActions replaces any list set earlier.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal fun PictureInPictureParams.Builder.applyPipActions(
    context: Context,
    dialogID: String,
    isVideoCall: Boolean,
    isVoiceEnabled: Boolean
): PictureInPictureParams.Builder {
    val actions: MutableList<RemoteAction> = mutableListOf()
    actions.add(
        context.createRemoteAction(
            R.drawable.ic_call_end,
            R.string.end_call,
            R.string.end_call,
            ACTION_END_CALL,
            dialogID
        )
    )
    actions.add(
        context.muteMicAction(
            dialogID = dialogID,
            isEnabled = isVoiceEnabled
        )
    )

    if (isVideoCall) {
        actions.add(
            context.createRemoteAction(
                R.drawable.ic_flip_camera,
                R.string.pip_flip_camera_cd,
                R.string.pip_flip_camera_cd,
                ACTION_FLIP_CAMERA,
                dialogID
            )
        )
        actions.add(
            context.createRemoteAction(
                R.drawable.ic_mute_video,
                R.string.pip_mute_video_cd,
                R.string.pip_mute_video_cd,
                ACTION_MUTE_VIDEO,
                dialogID
            )
        )
    }

    return setActions(actions)
}

internal fun Context.sendCloseSilentlyBroadcast() {
    // Limits the broadcast to this app's own package.
    sendBroadcast(Intent(ACTION_CLOSE_SILENTLY).setPackage(packageName))
}

@RequiresApi(Build.VERSION_CODES.O)
private fun Context.muteMicAction(dialogID: String, isEnabled: Boolean): RemoteAction {
    // The label describes the current mic state, while the icon uses the opposite drawable.
    val (nameId, descriptionId, drawableId) = if (isEnabled) {
        Triple(R.string.cd_call_mic_is_on, R.string.cd_call_mic_is_on, R.drawable.ic_mic_off)
    } else {
        Triple(R.string.cd_call_mic_is_off, R.string.cd_call_mic_is_off, R.drawable.ic_mic)
    }
    return createRemoteAction(
        iconRes = drawableId,
        titleRes = nameId,
        contentDescriptionRes = descriptionId,
        action = ACTION_MUTE_MIC,
        dialogId = dialogID
    )
}

internal const val ACTION_END_CALL = "action.end_call"
internal const val ACTION_MUTE_VIDEO = "action.mute_video"
private const val ACTION_MUTE_MIC = "action.mute_mic"
private const val ACTION_FLIP_CAMERA = "action.flip_camera"
private const val ACTION_CLOSE_SILENTLY = "action.close_silently"
/**
 * Extra key for the dialog id; QuararaActionReceiver reads the same literal key.
 */
private const val DIALOG_ID = "dialog.id"

/**
 * Reports only the device feature; building the parameters also needs API 26.
 */
internal fun Context.isPictureInPictureSupported(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

@RequiresApi(Build.VERSION_CODES.O)
private fun Context.createRemoteAction(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes contentDescriptionRes: Int,
    action: String,
    dialogId: String
): RemoteAction {
    // Request code depends on dialog and action so each action keeps its own PendingIntent.
    val requestCode = dialogId.hashCode() + action.hashCode().toLong()
    // Int plus Long sums without overflow, and toInt keeps the low 32 bits; hash codes of
    // 2000000000 each sum to 4000000000, which becomes -294967296, giving request code 294967296.
    // FLAG_UPDATE_CURRENT replaces the extras on a reused code, and API 31+ requires a mutability
    // flag.
    val pendingIntent = PendingIntent.getBroadcast(
        this,
        abs(requestCode.toInt()),
        Intent(action).setPackage(packageName).putExtra(DIALOG_ID, dialogId),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // Title and description are resolved to strings now, in the context's current locale.
    return RemoteAction(
        Icon.createWithResource(
            this,
            iconRes
        ),
        getString(titleRes),
        getString(contentDescriptionRes),
        pendingIntent
    )
}
