package textformat

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * Shows text that may carry simple HTML markup (bold, line breaks, links), as CMS messages do;
 * plain text shows unchanged.
 */
fun TextView.setFormattedText(text: String) {
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
    movementMethod = LinkMovementMethod.getInstance()
}
