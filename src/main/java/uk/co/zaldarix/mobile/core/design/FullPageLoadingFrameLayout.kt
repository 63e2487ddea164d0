/*
 * A loading container that fills its title and subtitle from optional XML attributes, hides
 * whichever of them is blank, and centres its content with a bottom margin taken from a dimension
 * resource. The init block reads the attributes, passes them to the String setters, recycles the
 * array and then applies the layout. The resource-id setters resolve the string and call the same
 * String setters, so every path shares the same hide-when-blank rule.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import co.uk.Nationwide.Mobile.R

class FullPageLoadingFrameLayout
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoadingContainer(context, attrs, defStyleAttr) {

    init {

        val array = context.obtainStyledAttributes(attrs, R.styleable.FullPageLoadingFrameLayout)
        try {

            val title = array.getString(R.styleable.FullPageLoadingFrameLayout_title)
            val subtitle = array.getString(R.styleable.FullPageLoadingFrameLayout_subtitle)

            setTitle(title)
            setSubtitle(subtitle)
        } finally {
            array.recycle()
            // Inside finally, so the layout is applied even if reading the attributes throws.
            applyContentLayout()
        }
    }

    // apply content specific layout
    override fun applyContentLayout() {
        // A safe cast: if the container's params are not MarginLayoutParams, params is null and
        // both margin updates are skipped, but the centring still applies.
        val params = binding.container.layoutParams as? ViewGroup.MarginLayoutParams

        binding.content.gravity = Gravity.CENTER
        // no top margin, bottom margin taken from the dimension resource
        val margin = context.resources.getDimension(R.dimen.full_page_loading_bottom_margin).toInt()
        params?.topMargin = 0
        params?.bottomMargin = margin

        // Needed so the changed margins take effect on the next layout pass.
        requestLayout()
    }

    // getString throws Resources.NotFoundException for an id that does not exist.
    fun setSubtitle(@StringRes subtitleResId: Int) {
        setSubtitle(context.getString(subtitleResId))
    }

    fun setTitle(@StringRes titleResId: Int) {
        setTitle(context.getString(titleResId))
    }

    fun setSubtitle(subtitle: String?) {
        // Null, empty and whitespace-only text such as "  " all hide the view with GONE, so it
        // takes no space, and its old text is left as it was.
        if (subtitle.isNullOrBlank()) {
            binding.subtitle.isGone = true
        } else {
            binding.subtitle.text = subtitle
            binding.subtitle.isVisible = true
        }
    }

    fun setTitle(title: String?) {
        if (title.isNullOrBlank()) {
            binding.title.isGone = true
        } else {
            binding.title.text = title
            binding.title.isVisible = true
        }
    }
}
