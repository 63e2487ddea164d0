/*
 * A base view holder that stores the nickname and builds a sender label from a localized sender
 * name and timestamp text. A boolean resource picks the order of the two.
 */
package app.chat.message

import android.view.View
import app.config2.RuntimeConfig
import app.messages.CompactTimestampViewHolder
import co.uk.Nationwide.Mobile.R
import app.theme2.ThemeStyleIds

abstract class SenderNameViewHolder(view: View) : CompactTimestampViewHolder(view), ChatMessageView {
    @JvmField
    var nickName: String? = ""
    /**
     * When sender_name_first is true the name comes first, then a space and the timestamp text;
     * otherwise the timestamp text comes first.
     */
    val senderLabel: String
        get() =
            if (RuntimeConfig.getBoolean(R.bool.sender_name_first))
                                           "$defaultSenderName $timestampText"
            else
                                           "$timestampText $defaultSenderName"

    /**
     * Empty string when no context is available, so the label still builds.
     */
    val defaultSenderName: String
        get() = context?.let {
            it.getString(R.string.str_sender_account)
        } ?: ""

    /**
     * A null or blank nickname both become an empty string.
     */
    val nickNameOrEmpty get() = nickName?.takeIf{ it.isNotBlank() } ?: ""

    override fun setNickName(nickName: String?) {
        this.nickName = nickName
    }
}
