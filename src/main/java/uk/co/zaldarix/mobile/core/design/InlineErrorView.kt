/*
 * Shows an error message in an inflated layout and hides the content when no error is given.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.binding.InlineErrorBinding

class InlineErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout straight to this view.
     */
    val binding = InlineErrorBinding.inflate(LayoutInflater.from(context), this)

    fun setError(error: String?) {
        // Only null hides the content: an empty string still shows it with no text.
        if (error != null) {
            binding.message.text = error
            binding.content.isVisible = true
        } else {
            binding.message.text = ""
            binding.content.isGone = true
        }
    }
}
