/*
 * Accessibility and copy behaviour for a chat text bubble that may hold links: it builds a spoken
 * description that includes a link count, and keeps its own copy text that a runtime flag can
 * bypass.
 */
package app.bot.holder

import android.view.View
import app.config2.RuntimeConfig
import co.uk.Nationwide.Mobile.R

class UrlTextViewHolder(itemView: View) : AutoSmileFaceStrategy(itemView) {
    private var textToCopy: String = ""
    override fun bindAccessibility() {
        val urls = textView.urls
        // A null url array counts as zero links, so the plural string still resolves.
        val urlCount = urls?.size ?: 0
        val link = context.resources.getString(R.string.lp_accessibility_bot)
        val linksCount =
            context.resources.getQuantityString(R.plurals.ma_accessibility_linkcount, urlCount, urlCount)
        textView.contentDescription = "${textView.text}, $linksCount, ${linkDescription()}"
        announce("$link ${typeDescription()} : ${textView.text}, $linksCount ${linkDescription()}")
    }

    override fun setTextToCopy(textToCopyArg: String?) {
        textToCopy = textToCopyArg ?: ""
        super.setTextToCopy(textToCopyArg)
    }
    override fun getTextToCopy(): String {
        return if (RuntimeConfig.getBoolean(R.bool.use_default_copy_text)) {
            super.getTextToCopy()
        } else {
            textToCopy
        }
    }
}
