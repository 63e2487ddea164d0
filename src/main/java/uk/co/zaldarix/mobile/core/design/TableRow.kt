/*
 * Builds a composite row from an inflated binding with three parts: a leading icon container, a
 * centre block holding the title and subtitle, and a trailing container whose label can carry an
 * end icon as a compound drawable. XML attributes are read once in init. After that, configure and
 * the public setters fill the same views, and init uses those same setters, which also show the
 * containers they fill. Layout changes work by editing the ConstraintLayout params or padding of
 * the binding's containers and assigning them back. Clicks and the accessibility delegate are
 * attached to actionLayout, not to the row view itself.
 */
package uk.co.zaldarix.mobile.core.design

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.binding.AccountDetailsBinding
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import app.util2.toPixels as toPixelsInt

/**
 * Table row component consisting of icon, heading, value and optional trailing label.
 * Optional primary action display using on click listener.
 */
@SuppressLint("SetTextI18n")
class TableRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The row ViewBinding.
     */
    private val binding: AccountDetailsBinding =
        AccountDetailsBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The leading icon.
     */
    val leftIcon: ImageView
        get() = binding.iconStart

    /**
     * The main label.
     */
    val title: TextView
        get() = binding.tvTitle

    /**
     * The secondary label.
     */
    val subtitle: TextView
        get() = binding.tvSubtitle

    /**
     * The label in the trailing element.
     */
    val label: TextView
        get() = binding.tvLabel

    // Kotlin runs initializers and init blocks in declaration order, so binding is already
    // inflated here and the setters below can reach its views.
    init {
        // The TypedArray is recycled in the finally block even if a lookup throws; resource ids
        // that are not set come back as -1 and are skipped below.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TableRow)
        try {
            val startIcon = typedArray.getResourceId(R.styleable.TableRow_startIcon, -1)
            val title = typedArray.getString(R.styleable.TableRow_title)
            val subtitle = typedArray.getString(R.styleable.TableRow_subtitle)
            val label = typedArray.getString(R.styleable.TableRow_label)
            val endIcon = typedArray.getResourceId(R.styleable.TableRow_endIcon, -1)
            // Colour attributes that are not set fall back to the primaryText and secondaryText
            // resources, resolved with a null theme.
            val titleColor = typedArray.getColor(
                R.styleable.TableRow_titleColor,
                resources.getColor(R.color.primaryText, null),
            )
            val subtitleColor = typedArray.getColor(
                R.styleable.TableRow_subtitleColor,
                resources.getColor(R.color.secondaryText, null),
            )
            val labelColor = typedArray.getColor(
                R.styleable.TableRow_labelColor,
                resources.getColor(R.color.secondaryText, null),
            )
            val titleStyle = typedArray.getResourceId(R.styleable.TableRow_titleStyle, -1)
            val subtitleStyle = typedArray.getResourceId(R.styleable.TableRow_subtitleStyle, -1)
            val labelStyle = typedArray.getResourceId(R.styleable.TableRow_labelStyle, -1)
            // Both flags default to false, so the layout's own constraints and default
            // accessibility stay unless XML asks otherwise.
            val clearConstraintsOnInit =
                typedArray.getBoolean(R.styleable.TableRow_resetConstraints, false)
            val installAccessibilityDelegateOnInit =
                typedArray.getBoolean(R.styleable.TableRow_accessibilityDelegate, false)

            if (startIcon != -1) setStartIcon(startIcon)
            if (title != null) setTitle(title)
            // Without a subtitle attribute, tvSubtitle is made GONE, so it takes no space and the
            // accessibility description falls back to the title alone.
            if (subtitle != null) {
                setSubtitle(subtitle)
            } else {
                this.subtitle.hideView()
            }
            if (subtitle != null) setSubtitle(subtitle)
            if (label != null) setLabel(label)
            // The tint is applied only after setEndIcon, because setEndIconColor tints
            // compoundDrawables[2], which is null until an end drawable is placed.
            if (endIcon != -1) {
                setEndIcon(endIcon)
                setEndIconColor(R.color.iconTint)
            }
            // Colours are set before the text appearances, so a titleStyle, subtitleStyle or
            // labelStyle that defines its own textColor replaces the colour attribute.
            this.title.setTextColor(titleColor)
            this.subtitle.setTextColor(subtitleColor)
            this.label.setTextColor(labelColor)
            if (titleStyle != -1) this.title.setTextAppearance(titleStyle)
            if (subtitleStyle != -1) this.subtitle.setTextAppearance(subtitleStyle)
            if (labelStyle != -1) this.label.setTextAppearance(labelStyle)
            if (clearConstraintsOnInit) resetConstraints()
            if (installAccessibilityDelegateOnInit) installAccessibilityDelegate()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Sets the trailing padding of the centre content layout.
     *
     * @param paddingDp padding in DP
     */
    private fun setCentreContainerRightPadding(paddingDp: Int) {
        // Only the right padding changes; left, top and bottom keep their current values, and the
        // argument goes through toPixelsInt first.
        binding.contentLayout.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingDp.toPixelsInt(),
                paddingBottom,
            )
        }
    }

    /**
     * Sets the trailing padding on the leading content layout.
     *
     * @param paddingDp padding in DP
     */
    private fun setLeftContainerPadding(paddingDp: Int) {
        // Keeps the left, top and bottom padding and replaces only the trailing padding of
        // leftContainer.
        binding.leftContainer.apply {
            (layoutParams as LayoutParams).apply {
                layoutParams = this
            }
            setPadding(
                paddingLeft,
                binding.leftContainer.paddingTop,
                paddingDp.toPixelsInt(),
                binding.leftContainer.paddingBottom,
            )
        }
    }

    /**
     * Sets the width of the leading content layout.
     *
     * @param startIconWidth width in DP
     */
    private fun setLeftContainerWidth(startIconWidth: Int) {
        binding.leftContainer.apply {
            (layoutParams as LayoutParams).apply {
                // The width becomes a fixed value from toPixelsInt; assigning layoutParams back
                // makes the view request a new layout so the change shows.
                width = startIconWidth.toPixelsInt()
                layoutParams = this
            }
        }
    }

    /**
     * Clears the bottom constraints of the trailing & leading elements.
     */
    fun resetConstraints() {
        // After this, neither the leading nor the trailing container is pinned to the row's bottom
        // edge.
        clearLeftBottomConstraint()
        clearRightBottomConstraint()
    }

    /**
     * Clears the bottom constraint of the leading element.
     */
    fun clearLeftBottomConstraint() {
        binding.leftContainer.apply {
            (layoutParams as LayoutParams).apply {
                // -1 is ConstraintLayout's UNSET value, which drops the bottomToBottom link;
                // setting layoutParams again requests a layout with the edited params.
                bottomToBottom = -1
                layoutParams = this
            }
        }
    }

    /**
     * Clears the bottom constraint of the trailing element.
     */
    fun clearRightBottomConstraint() {
        binding.rightContainer.apply {
            (layoutParams as LayoutParams).apply {
                // Same UNSET edit as clearLeftBottomConstraint, applied to rightContainer.
                bottomToBottom = -1
                layoutParams = this
            }
        }
    }

    /**
     * Installs a class name accessibility delegate against the action layout.
     *
     * The row is announced as a button, described by its title and subtitle.
     */
    fun installAccessibilityDelegate() {
        binding.actionLayout.apply {
            // Replaces any delegate already set on actionLayout.
            ViewCompat.setAccessibilityDelegate(
                this,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(
                        host: View,
                        info: AccessibilityNodeInfoCompat,
                    ) = super.onInitializeAccessibilityNodeInfo(host, info).also {
                        // Reporting Button's class name makes screen readers announce the row as a
                        // button.
                        info.className = Button::class.java.name
                        // Rebuilt each time node info is requested, so it follows the current
                        // text: title Savings with a visible subtitle Open gives "Savings Open",
                        // while a GONE or empty subtitle leaves just the title.
                        info.contentDescription = subtitle.text
                            ?.takeIf { subtitle.visibility == View.VISIBLE && it.isNotEmpty() }
                            ?.let { "${title.text} $it" }
                            ?: title.text
                    }
                },
            )
        }
    }

    /**
     * Configures the row contents.
     *
     * @param description the subtitle, under the name some callers give it
     * @param onClick the primary action, under the name some callers give it
     * @param primaryAction a nullable onClick lambda so that a click event can be
     * linked directly to the table row
     */
    fun configure(
        @DrawableRes startIcon: Int? = null,
        @ColorRes startIconColor: Int? = null,
        title: String? = null,
        subtitle: String? = null,
        label: String? = null,
        @DrawableRes endIcon: Int? = null,
        showRowClickAnimation: Boolean = false,
        isIconTextListItem: Boolean = false,
        description: String? = null,
        onClick: (() -> Unit)? = null,
        primaryAction: (() -> Unit)? = onClick,
    ) {
        // A null argument leaves its view untouched, except for the subtitle, which is shown or
        // hidden on every call.
        startIcon?.let { this.setStartIcon(it) }
        startIconColor?.let { this.setStartIconColor(it) }
        title?.let { this.setTitle(it) }
        (subtitle ?: description)?.let {
            this.setSubtitle(it)
            this.binding.tvSubtitle.showView()
        } ?: run { this.binding.tvSubtitle.hideView() }
        label?.let { this.setLabel(it) }
        endIcon?.let { this.setEndIcon(it) }
        // Runs even without endIcon, but it only tints when the label already holds an end
        // drawable, from this call or an earlier one.
        this.setEndIconColor(R.color.iconTint)
        // primaryAction defaults to onClick, so callers may pass either one; a null action leaves
        // any earlier listener in place.
        primaryAction?.let { action ->
            this.setPrimaryAction(action, showRowClickAnimation)
        }
        // Runs after the contents are set, so its title text appearance replaces title styling
        // applied earlier.
        if (isIconTextListItem) this.applyIconTextLayout()
        // When trailing content is present, the centre block's right padding is removed.
        if (label != null || endIcon != null) this.setCentreContainerRightPadding(0)
    }

    /**
     * Modifies the row styling for an icon and text list item.
     */
    fun applyIconTextLayout() {
        // getDimension returns pixels, so dividing by density and truncating gives the whole
        // number that setLeftContainerWidth and toPixelsInt take. For example, 55.0px at density
        // 2.75 gives 20.
        val centreContentRightPadding =
            (resources.getDimension(R.dimen.iconTextCentreRightPadding) / resources.displayMetrics.density).toInt()
        val centreContentLeftPadding =
            (resources.getDimension(R.dimen.iconTextCentreLeftPadding) / resources.displayMetrics.density).toInt()
        val startIconWidth =
            (resources.getDimension(R.dimen.iconTextStartWidth) / resources.displayMetrics.density).toInt()

        binding.apply {
            // Clears both bottom constraints and the leading container's trailing padding before
            // fixing its width.
            resetConstraints()
            setLeftContainerPadding(0)
            setLeftContainerWidth(startIconWidth)

            contentLayout.apply {
                (layoutParams as LayoutParams).apply {
                    layoutParams = this
                }
                // Replaces the left and right padding of the centre block and keeps its top and
                // bottom padding.
                setPadding(
                    centreContentLeftPadding.toPixelsInt(),
                    contentLayout.paddingTop,
                    centreContentRightPadding.toPixelsInt(),
                    contentLayout.paddingBottom,
                )
            }

            tvTitle.setTextAppearance(R.style.iconTextTitle)
        }
    }

    // GONE rather than INVISIBLE, so the view gives up its space in the layout; as a member
    // extension it is only reachable with a TableRow in scope.
    fun View.hideView() {
        visibility = View.GONE
    }

    /**
     * Modifies the leading element so it wraps its content.
     */
    fun setLeftContainerWrapContent() {
        // Undoes a fixed width, such as the one applyIconTextLayout sets.
        binding.leftContainer.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = LayoutParams.WRAP_CONTENT
                layoutParams = this
            }
        }
    }

    /**
     * Sets the click action of the row, optionally with a clickable background.
     */
    fun setPrimaryAction(action: () -> Unit, shouldAnimateOnClick: Boolean) {
        binding.actionLayout.apply {
            // Replaces any earlier listener on actionLayout.
            setOnClickListener { clickedView -> runClickWith(action, clickedView) }

            if (shouldAnimateOnClick) {
                // Reads rowClickBackground from the current theme; if the attribute is missing,
                // getResourceId returns 0 and setBackgroundResource(0) removes the background.
                val typedArray = this@TableRow.context.obtainStyledAttributes(
                    intArrayOf(R.attr.rowClickBackground),
                )
                try {
                    setBackgroundResource(typedArray.getResourceId(0, 0))
                } finally {
                    typedArray.recycle()
                }
            }
        }
    }

    // Runs the action between the click tracing callbacks.
    private fun runClickWith(
        action: () -> Unit,
        view: View,
    ) {
        // onClickExit runs in finally, so it is called even when the action throws, and the
        // exception still propagates.
        ClickTracer.onClickEnter(view)
        try {
            action()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    fun setTitleAndSubtitle(titleString: String, subtitleString: String) {
        // Title and subtitle are joined with no separator, so callers must include any space or
        // newline themselves. The subtitle part is drawn at 0.83 of the title size in the
        // secondaryText colour.
        val spannableString =
            SpannableStringBuilder().apply {
                append(SpannableString(titleString))
                append(
                    SpannableString(subtitleString).apply {
                        // The spans cover the whole subtitle and stay with it when it is appended
                        // to the builder.
                        setSpan(RelativeSizeSpan(0.83f), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@TableRow.context,
                                    R.color.secondaryText,
                                ),
                            ),
                            0,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                    },
                )
            }
        // Only tvTitle receives the combined text; tvSubtitle keeps whatever it already had.
        binding.tvTitle.apply {
            setText(spannableString)
        }
    }

    fun View.showView() {
        visibility = View.VISIBLE
    }

    fun setEndIcon(endIcon: Int) {
        binding.apply {
            rightContainer.showView()
            // The zeros clear the label's left, top and bottom compound drawables; only the right
            // slot gets endIcon, which stays untinted until setEndIconColor runs.
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, endIcon, 0)
        }
    }

    /**
     * Changes the colour of the trailing icon within a [TableRow].
     *
     * The `compoundDrawable` reference used to identify the icon located at index number 2.
     */
    fun setEndIconColor(@ColorRes color: Int) {
        // Index 2 of compoundDrawables is the right slot where setEndIcon puts the icon, and a
        // null slot is skipped. The tint changes the drawable instance the label holds.
        binding.tvLabel.compoundDrawables[2]?.setTint(ContextCompat.getColor(context, color))
    }

    fun setLabel(label: String) {
        binding.apply {
            // Showing rightContainer each time makes the label visible even if the container was
            // GONE.
            rightContainer.showView()
            tvLabel.text = label
        }
    }

    // color is a colour resource id. compoundDrawablesRelative covers start, top, end and bottom,
    // and empty slots are null and skipped.
    fun setLabelTextAndDrawableColor(color: Int) {
        label.setTextColor(ContextCompat.getColor(context, color))
        label.compoundDrawablesRelative.forEach { drawable ->
            drawable?.setTint(ContextCompat.getColor(context, color))
        }
    }

    fun setRightContainerPadding(paddingDp: Int) {
        binding.apply {
            rightContainer.apply {
                (layoutParams as LayoutParams).apply {
                    layoutParams = this
                }
                // Only the trailing padding of rightContainer changes; the other three sides are
                // kept.
                setPadding(
                    rightContainer.paddingLeft,
                    binding.rightContainer.paddingTop,
                    paddingDp.toPixelsInt(),
                    binding.rightContainer.paddingBottom,
                )
            }
        }
    }

    /**
     * Sets the leading icon.
     */
    fun setStartIcon(startIcon: Int) {
        binding.apply {
            // A null theme loads the drawable without theme attributes; both the icon and its
            // container are then made visible.
            iconStart.setImageDrawable(ResourcesCompat.getDrawable(resources, startIcon, null))
            iconStart.showView()
            leftContainer.showView()
        }
    }

    fun setStartIconColor(@ColorRes color: Int) {
        binding.apply {
            // The colour filter stays on the ImageView, so it also applies to drawables set later
            // by setStartIcon.
            iconStart.setColorFilter(ContextCompat.getColor(context, color))
        }
    }

    fun setSubtitle(subtitle: String) {
        binding.tvSubtitle.text = subtitle
    }

    // Plain text here replaces any spans set by setTitleAndSubtitle.
    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    companion object
}
