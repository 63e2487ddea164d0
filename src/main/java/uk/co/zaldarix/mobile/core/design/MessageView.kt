package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import co.uk.Nationwide.Mobile.R

/**
 * An inline message box: an optional bold title over the message text, coloured by its type
 * (info, note, warning, error) and emphasis.
 */
class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Type { Info, Note, Warning, Error }

    enum class Display { Inline, Banner }

    enum class Emphasis { Low, High }

    /** The types under the name some callers give them. */
    object Severity {
        val Info = Type.Info
        val Note = Type.Note
        val Warning = Type.Warning
        val Error = Type.Error
    }

    /** The displays under the name some callers give them. */
    object Layout {
        val Inline = Display.Inline
        val Banner = Display.Banner
    }

    private val titleView = TextView(context).apply {
        setTypeface(typeface, Typeface.BOLD)
        isVisible = false
    }

    private val messageView = TextView(context)

    var type: Type = Type.Info
        private set

    init {
        orientation = VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(messageView)
        setStyle(Type.Info, Display.Inline, Emphasis.Low)
    }

    /** A null or empty title hides the title line. */
    fun setTitle(title: CharSequence?) {
        titleView.text = title
        titleView.isVisible = !title.isNullOrEmpty()
    }

    fun setMessage(message: CharSequence?) {
        messageView.text = message
    }

    fun setStyle(type: Type, display: Display, emphasis: Emphasis) {
        this.type = type
        // High emphasis fills the box with the type's colour; low emphasis keeps a neutral box.
        val background = when {
            emphasis == Emphasis.Low -> R.color.messageBackground
            type == Type.Error -> R.color.errorBoxBackground
            type == Type.Info -> R.color.feedback_feedback_weak
            else -> R.color.defaultBoxBackground
        }
        setBackgroundColor(ContextCompat.getColor(context, background))
        val textColor = ContextCompat.getColor(
            context,
            if (type == Type.Error) R.color.errorText else R.color.messageTextColor,
        )
        titleView.setTextColor(textColor)
        messageView.setTextColor(textColor)
    }

    fun setMessageType(messageType: Type, layout: Display, emphasis: Emphasis) =
        setStyle(messageType, layout, emphasis)
}
