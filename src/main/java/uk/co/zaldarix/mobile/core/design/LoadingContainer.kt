/*
 * A FrameLayout base that inflates a loading layout into itself and swaps between a scrolling
 * progress view and a content layout. Children added from XML are moved into the content layout
 * unless their id marks them as one of the inflated views. The initial loading state and an
 * optional progress label come from styled attributes.
 */
package uk.co.zaldarix.mobile.core.design

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.LoadingScrollBinding
import co.uk.Nationwide.Mobile.R

abstract class LoadingContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * While this inflate runs, the inflated views pass through addView before binding is assigned,
     * so their ids must keep them on the super path.
     */
    val binding = LoadingScrollBinding.inflate(LayoutInflater.from(context), this)

    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.loadingContainer)
        enableLayoutTransitions()
        try {
            val isLoading = attributes.getBoolean(R.styleable.loadingContainer_isLoading, false)
            val accessibilityLabel = attributes.getString(R.styleable.loadingContainer_accessibilityLabel)
            accessibilityLabel?.let { setProgressBarAccessibilityLabel(it) }

            setLoading(isLoading)
        } finally {
            attributes.recycle()
        }
    }

    fun enableLayoutTransitions() {
        layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    // The container's own views stay direct children; other children go into the content layout
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        when (child?.id) {
            null, R.id.progressContainer, R.id.scrollView, R.id.topLayout -> super.addView(child, index, params)
            else
            -> binding.topLayout.addView(child, index, params)
        }
    }

    /**
     * While loading, the scroll view is reset to the top and shown, and the content is made
     * INVISIBLE so it keeps its space; otherwise the scroll view is GONE.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.scrollView.scrollTo(0, 0)
            binding.scrollView.visibility = View.VISIBLE
            binding.topLayout.visibility = View.INVISIBLE
        } else {
            binding.scrollView.visibility = View.GONE
            binding.topLayout.visibility = View.VISIBLE
        }
    }

    // A container with its own placement of the loading content overrides this.
    open fun applyContentLayout() = Unit

    fun setProgressBarAccessibilityLabel(label: String) {
        binding.progressIndicator.contentDescription = label
    }
}
