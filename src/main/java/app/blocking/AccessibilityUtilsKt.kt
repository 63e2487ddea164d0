/*
 * Builds the text and node metadata that accessibility services read for chat views.
 * getAccessibilityText chooses a private unpack helper by message type. Each helper combines the
 * message's own text with the caller's accessibilityText. The JSON-based helpers log parse
 * failures and yield null, which the caller turns into an empty string. The View extensions adjust
 * heading state, the click-action label and the reported class name. The Context extension maps an
 * upload document type to a localized name.
 */
@file:JvmName("AccessibilityUtilsKt")

package app.blocking

import android.content.Context
import android.os.Build
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.ams.ChatMessage
import app.linkify.trimTrailingNewline
import app.logging2.EvdeDexLog
import app.theme2.ThemeStyleIds
import errors.ErrorCode
import accessibility.describeCarousel
import org.json.JSONObject
import upload.DocumentType

// Hides the view's class name from accessibility services.
fun View.suppressClassName() {
        ViewCompat.setAccessibilityDelegate(
            this,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    // The superclass fills the node first and the class name is overwritten
                    // afterwards, so this override wins over the default value.
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = ""
                }
            }
        )
    }

    /**
     * The when picks one helper per message type. Form and structured-content helpers return null
     * when their JSON cannot be read, and the trailing elvis turns that null into an empty string.
     * For example, an AGENT_URL message with text "a" and accessibilityText "b" yields "a. b".
     */
    fun ChatMessage.getAccessibilityText(accessibilityText: String, context: Context): String {
        return when (messageType) {
            ChatMessage.ConsumerType.AGENT_FORM -> unpackAgentForm(accessibilityText)
            ChatMessage.ConsumerType.AGENT_STRUCTURED_CONTENT,
            ChatMessage.ConsumerType.BOT_STRUCTURED_CONTENT -> unpackStructuredContent(context)

            ChatMessage.ConsumerType.AGENT_URL, ChatMessage.ConsumerType.BOT_URL -> unpackUrls(
                accessibilityText
            )

            ChatMessage.ConsumerType.AGENT_MARKDOWN_HYPERLINK,
            ChatMessage.ConsumerType.BOT_MARKDOWN_HYPERLINK -> unpackMarkdownLinks(
                accessibilityText
            )

            else -> defaultText()
        } ?: ""
    }

@Suppress("SameParameterValue")
    private fun ChatMessage.unpackMarkdownLinks(accessibilityText: String): String {
        return accessibilityText.trimTrailingNewline()
    }

/**
 * Reads the message text as JSON and puts its "title" before the accessibility text, joined by ".
 * ". A text of {"title":"Form"} with "Tap to open" gives "Form. Tap to open". Malformed JSON or a
 * missing "title" makes getString throw; the error is logged and null is returned.
 */
private fun ChatMessage.unpackAgentForm(accessibilityText: String) = runCatching {
    val message = JSONObject(text)
    listOf(message.getString("title"), accessibilityText).joinToString(". ")
}.onFailure {
    EvdeDexLog.getInstance().error(
        "AccessibilityUtils",
        ErrorCode.ERR_000000A2,
        "JSONException while unpacking Agent Form.",
        it
    )
}.getOrNull()

/**
 * Parses the message text as JSON and returns whatever describeCarousel builds from it. Any
 * exception thrown while parsing or describing is logged under the same error code and becomes
 * null.
 */
private fun ChatMessage.unpackStructuredContent(context: Context) = runCatching {
    JSONObject(text).describeCarousel(context)
}.onFailure {
    EvdeDexLog.getInstance().error(
        "AccessibilityUtils",
        ErrorCode.ERR_000000A2,
        "JSONException while unpacking Structure content.",
        it
    )
}.getOrNull()

/**
 * Joins the raw message text and the accessibility text with ". " and does no trimming, so any
 * newlines in either part are kept.
 */
private fun ChatMessage.unpackUrls(accessibilityText: String): String {
    return listOf(text, accessibilityText).joinToString(". ")
}

private fun ChatMessage.defaultText(): String {
    return text.trimTrailingNewline()
}

/**
 * Both UNKNOWN and any type not listed resolve to the same unknownFileType string.
 */
fun Context.getFileSharingTypeName(fileSharingType: DocumentType) : String {
        return when (fileSharingType) {
                DocumentType.PDF -> getString( ThemeStyleIds.pdfFileType)
                DocumentType.DOCX -> getString(ThemeStyleIds.docxFileType)
                DocumentType.PPTX -> getString( ThemeStyleIds.pptxFileType)
                DocumentType.XLSX -> getString( ThemeStyleIds.xlsxFileType)
                DocumentType.UNKNOWN -> getString(ThemeStyleIds.unknownFileType)
                else -> {
                        getString(ThemeStyleIds.unknownFileType)
                }
        }
}

    fun View.setHeading(isHeading: Boolean) {
        // From API 28 the platform property is set directly. Older releases go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            isAccessibilityHeading = isHeading
        } else {
            ViewCompat.setAccessibilityHeading(this, isHeading)
        }
    }

    /**
     * Only the spoken label of the click action changes. Passing a null command leaves the click
     * itself to the view's default handling.
     */
    fun View.replaceClickAction(
        @StringRes res: Int
    ) {
        ViewCompat.replaceAccessibilityAction(
            this,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            context.resources.getString(res),
            null
        )
    }
