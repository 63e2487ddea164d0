/*
 * Extends the Material toolbar with an extra right-side button, inflated from a list-item layout,
 * and adds helpers that set accessibility descriptions on the title and subtitle views. Both
 * constructors call inflateBinding, so the lateinit binding is set before any other method reads
 * it. setRightButton shows the layout, switches between icon and spacer, shows or hides the label,
 * and sends taps on the icon or label through notifyRightButtonClicked to the single stored
 * listener.
 */
package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import app.binding.ListItemBinding
import app.net.ClickTracer
import app.util2.setAccessibilityHeading
import com.google.android.material.appbar.MaterialToolbar

@StabilityInferred(parameters = 0)
open class Toolbar : MaterialToolbar  {

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        inflateBinding()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    private var rightButtonListener: OnClickListener? = null

    private lateinit var rightButtonBinding: ListItemBinding

    /**
     * Forwards to the listener stored by the last setRightButton call that had a non-null
     * listener. Does nothing if no listener was ever given; callers pass the tapped view, either
     * the icon or the label.
     */
    fun notifyRightButtonClicked(viewClicked: View) {
        rightButtonListener?.onClick(viewClicked)
    }

    fun hideRightButton() {
        rightButtonBinding.listLayout.visibility = View.GONE
    }

    /**
     * Passing true as the third argument attaches the inflated layout as a child of this toolbar,
     * so no separate addView is needed.
     */
    fun inflateBinding() {
        // Inflate and bind the layout
        rightButtonBinding = ListItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    /**
     * Resolves the title and description ids to strings, leaving null ids as null, then calls the
     * String overload so both share one path.
     */
    fun setRightButton(
        @StringRes rightTitleRes : Int? = null,
        @DrawableRes buttonImageRes: Int? = null,
        contentDescription: Int? = null,
        onClickListener: OnClickListener?
    ) {
        val rightTitle = rightTitleRes?.let { resources.getString(it) }
        val description = contentDescription?.let { resources.getString(it) }
        setRightButton(rightTitle, buttonImageRes, description, onClickListener)
    }

    fun setRightButton(
        rightTitle: String? = null,
        @DrawableRes buttonImageRes: Int? = null,
        contentDescription: String?,
        onClickListener: OnClickListener?
    ) {
        // Make the entire layout visible
        rightButtonBinding.listLayout.visibility = View.VISIBLE

        // Set image if provided
        if (buttonImageRes != null) {
            // With an icon, the spacer is hidden and the icon shown in its place; without one, the
            // spacer is shown instead.
            rightButtonBinding.iconView.visibility = View.VISIBLE
            rightButtonBinding.spacer.visibility = View.GONE
            rightButtonBinding.iconView.setImageResource(buttonImageRes)
        } else {
            rightButtonBinding.iconView.visibility = View.GONE
            rightButtonBinding.spacer.visibility = View.VISIBLE
        }

        if (rightTitle != null) {
            rightButtonBinding.labelText.visibility = View.VISIBLE
            rightButtonBinding.labelText.text = rightTitle
        } else {
            rightButtonBinding.labelText.visibility = View.GONE
        }

        // Set content description if provided
        if (contentDescription != null) {
            // A null description leaves any earlier description in place rather than clearing it.
            rightButtonBinding.listLayout.contentDescription = contentDescription
        }

        // Set click listener if provided
        if (onClickListener != null) {
            // A null listener leaves the earlier listener and handlers in place. Handlers go only
            // on the icon and label, not on the whole layout.
            this.rightButtonListener = onClickListener
            // ClickTracer.end is in finally, so it stays paired with begin even if the listener
            // throws.
            rightButtonBinding.iconView.setOnClickListener { view ->
                ClickTracer.begin(view); try { notifyRightButtonClicked(rightButtonBinding.iconView) } finally { ClickTracer.end() }
            }
            rightButtonBinding.labelText.setOnClickListener { view ->
                ClickTracer.begin(view); try { notifyRightButtonClicked(rightButtonBinding.labelText) } finally { ClickTracer.end() }
            }
        }
    }

    /**
     * Public method to set the content description for the title view.
     * Optionally marks the title view as an accessibility heading.
     */
    fun setTitleContentDescription(title: CharSequence, enableAccessibilityHeading: Boolean = true) {
        // If the finder returns null, nothing is changed.
        AccountToolbar.ToolbarTextFinder.findTitleView(this)?.apply {
            contentDescription = title
            setAccessibilityHeading(enableAccessibilityHeading)
        }
    }

    /**
     * Public method to set the content description for the subtitle view.
     */
    fun setSubtitleContentDescription(subtitle: CharSequence) {
        AccountToolbar.ToolbarTextFinder.findSubtitleView(this)?.contentDescription = subtitle
    }

    /** Shows [title] and gives the title view the same text as its heading description. */
    fun updateTitle(title: CharSequence) {
        // setTitle runs first because the platform Toolbar creates its title view only once a
        // non-empty title is set, so the finder can locate it afterwards.
        setTitle(title)
        setTitleContentDescription(title)
    }
}
