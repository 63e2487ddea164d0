/*
 * A ConstraintLayout row that inflates a card-item layout with a title, subtitle, label, left
 * image and an end icon drawn on the label. In init, styled XML attributes supply the starting
 * text, colors, text appearances and an optional constraint reset. At runtime bind applies the
 * same kinds of content plus a background color and a click action with an optional ripple. The
 * left image can be loaded from a URL with a letter placeholder, then sized and given a stroked,
 * shaped outline. Row clicks go through the companion's handleRowClick, so ClickTracer brackets
 * each action.
 */
package uk.co.zaldarix.mobile.core.design

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.CardItemBinding
import app.net.ClickTracer
import co.uk.Nationwide.Mobile.R
import app.util2.createLetterDrawable
import app.util2.loadImageInto
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

@SuppressLint("SetTextI18n")
@StabilityInferred(parameters = 0)
class TransactionTableRow  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before the init block below, so init can already reach the child
     * views. Attaching to this row makes the inflated layout its child.
     */
    private val binding: CardItemBinding = CardItemBinding.inflate(
        LayoutInflater.from(context),
        this@TransactionTableRow,
        true
    )

    init {
        // recycle sits in finally so the TypedArray is released even if one of the setters throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.transactionTableRow)
        try {
            val title = typedArray.getString(R.styleable.transactionTableRow_title)
            val subtitle = typedArray.getString(R.styleable.transactionTableRow_subtitle)
            val label = typedArray.getString(R.styleable.transactionTableRow_label)
            // -1 marks an unset resource id; it is checked before setEndIcon and before each
            // setTextAppearance.
            val endDrawable = typedArray.getResourceId(R.styleable.transactionTableRow_endIcon, -1)
            // Defaults are resolved with no theme. Title and label share rowText, while the
            // subtitle uses rowSubtitleText.
            val titleColor = typedArray.getColor(
                R.styleable.transactionTableRow_titleColor,
                resources.getColor(R.color.rowText, null)
            )
            val subColor = typedArray.getColor(
                R.styleable.transactionTableRow_subtitleColor,
                resources.getColor(R.color.rowSubtitleText, null)
            )
            val labelColor = typedArray.getColor(
                R.styleable.transactionTableRow_labelColor,
                resources.getColor(R.color.rowText, null)
            )
            val titleTextAppearance =
                typedArray.getResourceId(R.styleable.transactionTableRow_titleTextAppearance, -1)
            val subtitleTextAppearance =
                typedArray.getResourceId(R.styleable.transactionTableRow_subtitleTextAppearance, -1)
            val labelTextAppearance =
                typedArray.getResourceId(R.styleable.transactionTableRow_labelTextAppearance, -1)
            val resetConstraints =
                typedArray.getBoolean(R.styleable.transactionTableRow_resetConstraints, false)
            title?.let { setTitle(it) }
            // Without a subtitle attribute the subtitle view becomes GONE, so it takes no space in
            // the row.
            subtitle?.let { setSubtitle(it) } ?: hideView(getSubtitle())
            subtitle?.let { setSubtitle(it) }
            label?.let { setLabel(it) }
            // setEndIcon also makes the label visible, even when no label text was given.
            if (endDrawable != -1) setEndIcon(endDrawable)
            binding.tvTitle.setTextColor(titleColor)
            binding.tvSubtitle.setTextColor(subColor)
            binding.tvLabel.setTextColor(labelColor)
            // The appearance is applied after setTextColor, so a textColor inside the appearance
            // overrides the color attribute.
            if (titleTextAppearance != -1) binding.tvTitle.setTextAppearance(titleTextAppearance)
            if (subtitleTextAppearance != -1) binding.tvSubtitle.setTextAppearance(
                subtitleTextAppearance
            )
            if (labelTextAppearance != -1) binding.tvLabel.setTextAppearance(labelTextAppearance)
            if (resetConstraints) resetConstraints()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * -1 is ConstraintLayout's unset value, so this removes the bottom-to-bottom link set in the
     * layout. The params are reassigned so the view lays out again.
     */
    private fun resetLeftIconConstraint() {
        val layoutParams = binding.imageStart.layoutParams as LayoutParams
        layoutParams.bottomToBottom = -1
        binding.imageStart.layoutParams = layoutParams
    }

    private fun resetLabelConstraint() {
        val layoutParams = binding.tvLabel.layoutParams as LayoutParams
        layoutParams.bottomToBottom = -1
        binding.tvLabel.layoutParams = layoutParams
    }

    /**
     * init calls this when the resetConstraints attribute is true; being public, callers can also
     * apply it after construction.
     */
    fun resetConstraints() {
        resetLeftIconConstraint()
        resetLabelConstraint()
    }

    private fun hideView(view: View) {
        view.visibility = GONE
    }

    private fun showView(view: View) {
        view.visibility = VISIBLE
    }

    /**
     * The slots are left, top, right, bottom, so the icon sits on the label's right and the other
     * slots are cleared with 0.
     */
    private fun setEndIcon(endIcon: Int) {
        showView(binding.tvLabel)
        binding.tvLabel.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            endIcon,
            0
        )
    }

    /**
     * Index 2 is the right drawable placed by setEndIcon; if there is none, the ?. call skips
     * tinting.
     */
    private fun setEndIconColor(@ColorRes color: Int) {
        binding.tvLabel.compoundDrawables[2]?.setTint(
            ContextCompat.getColor(context, color)
        )
    }

    fun getTitle(): TextView {
        return binding.tvTitle
    }

    fun getSubtitle(): TextView {
        return binding.tvSubtitle
    }

    fun getLabel(): TextView {
        return binding.tvLabel
    }

    fun getLeftIcon(): ShapeableImageView {
        return binding.imageStart
    }

    /**
     * A null argument leaves that part unchanged, except subtitle, where null hides the view and a
     * value sets and shows it. Example: bind(title = "A", label = "B") sets both texts, keeps any
     * earlier end icon, tints it, and zeroes the end padding because label is non-null.
     */
    fun bind(
        title: String? = null,
        subtitle: String? = null,
        label: String? = null,
        @DrawableRes endIcon: Int? = null,
        showRowClickAnimation: Boolean = false,
        @ColorRes backgroundColor: Int? =  null,
        primaryAction: (() -> Unit)? = null
    ) {

        title?.let { setTitle(it) }

        subtitle?.let {
            setSubtitle(it)
            showView(binding.tvSubtitle)
        } ?: hideView(binding.tvSubtitle)

        label?.let { setLabel(it) }
        endIcon?.let { setEndIcon(it) }

        // Runs on every bind and tints whatever right drawable the label has, including one from
        // XML or an earlier bind.
        setEndIconColor(R.color.endIconTint)

        backgroundColor?.let {
            binding.containerLayout.setBackgroundColor(resources.getColor(it, null))
        }

        // Only a non-null action installs a listener. With the animation on, the ripple set here
        // replaces any backgroundColor applied just above.
        primaryAction?.let { bindPrimaryAction(it, showRowClickAnimation) }

        // Once a label or icon occupies the end, the container's right padding is dropped; the
        // other paddings are kept.
        if (label != null || endIcon != null) {
            removeEndPadding()
        }

    }

    /**
     * Uses left and right padding rather than start and end, so in a right-to-left layout the
     * zeroed side is still the physical right.
     */
    fun removeEndPadding() {
        binding.linearLayout.run {
            setPadding(paddingLeft, paddingTop, 0, paddingBottom)
        }
    }

    /**
     * Configures the dimensions of the main icon (`imageStart`).
     *
     * A helper function to set the icon size in a single, convenient call.
     *
     * @param contentWidth The dimension resource for the width. Defaults to [R.dimen.iconSize].
     * @param contentHeight The dimension resource for the height. Defaults to [R.dimen.iconSize].
     */
    fun setIconSize(
        @DimenRes contentWidth: Int = R.dimen.iconSize,
        @DimenRes contentHeight: Int = R.dimen.iconSize,
        iconScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER
    ) {
        // getDimension returns pixels as a float, and toInt truncates: 23.7 becomes 23.
        val scaledWidth = binding.imageStart.resources.getDimension(contentWidth)
        val scaledHeight = binding.imageStart.resources.getDimension(contentHeight)

        // The existing params are changed and then reassigned, so the view requests a new layout.
        val params = binding.imageStart.layoutParams
        params.height = scaledHeight.toInt()
        params.width = scaledWidth.toInt()
        binding.imageStart.layoutParams = params
        binding.imageStart.scaleType = iconScaleType
    }

    /**
     * Applies a consistent and configurable style to the main icon (imageStart).
     *
     * @param contentPadding The uniform padding around the icon in pixels. Defaults to 2.
     * @param cornerRadius The radius for all corners, creating the rounded shape. Defaults to 4.
     * @param contentStrokeWidth The width of the border. Defaults to 1.
     * @param contentStrokeColorId The color of the border, referenced by its resource ID.
     * Defaults to [R.color.iconStroke].
     */
    fun setLeftIconStyle(
       @Dimension contentPadding: Int = 2,
       cornerRadius: Float = 4.0f,
       contentStrokeWidth: Float = 1.0f,
       @ColorRes contentStrokeColorId: Int = R.color.iconStroke,
       cornerFamily: Int = CornerFamily.ROUNDED
    ) {
        // The single padding value is copied to all four edges.
        applyLeftIconStyle(
            contentPaddingStart = contentPadding,
            contentPaddingEnd = contentPadding,
            contentPaddingTop = contentPadding,
            contentPaddingBottom = contentPadding,
            cornerRadius = cornerRadius,
            contentStrokeWidth = contentStrokeWidth,
            contentStrokeColorId = contentStrokeColorId,
            cornerFamily = cornerFamily
        )
    }

    /**
     * Applies a detailed style to the main icon (imageStart) that can be customized per-edge.
     *
     * @param contentPaddingStart The padding for the start edge in pixels.
     * @param contentPaddingEnd The padding for the end edge in pixels.
     * @param contentPaddingTop The padding for the top edge in pixels.
     * @param contentPaddingBottom The padding for the bottom edge in pixels.
     * @param cornerRadius The radius for all corners.
     * @param contentStrokeWidth The width of the border.
     * @param contentStrokeColorId The color of the border, referenced by its resource ID.
     */
    fun applyLeftIconStyle(
        @Dimension contentPaddingStart: Int,
        @Dimension contentPaddingEnd: Int,
        @Dimension contentPaddingTop: Int,
        @Dimension contentPaddingBottom: Int,
        cornerRadius: Float,
        contentStrokeWidth: Float,
        @ColorRes contentStrokeColorId: Int,
        cornerFamily: Int
    ) {
        binding.imageStart.apply {
            strokeWidth = contentStrokeWidth
            // The color id is resolved with the image's context and wrapped as a state list with
            // one color.
            strokeColor = ColorStateList.valueOf(context.getColor(contentStrokeColorId))

            // Replaces the whole shape model, giving every corner the same family and radius, so
            // any earlier per-corner shape is lost.
            shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(cornerFamily, cornerRadius)
                .build()

            // Content padding insets the image inside its stroke. The arguments are passed as
            // start, top, end, bottom.
            setContentPadding(
                contentPaddingStart,
                contentPaddingTop,
                contentPaddingEnd,
                contentPaddingBottom
            )
        }
    }

    fun setLabel(label: String) {
        showView(binding.tvLabel)
        binding.tvLabel.text = label
    }

    /**
     * color is a resource id. compoundDrawablesRelative holds start, top, end and bottom, so the
     * end icon is tinted along with the text.
     */
    fun setLabelTextAndDrawableColor(color: Int) {
        getLabel().setTextColor(ContextCompat.getColor(context, color))
        getLabel().compoundDrawablesRelative.forEach { it?.setTint(ContextCompat.getColor(context, color)) }
    }

    fun setSubtitle(subtitle: String) {
        binding.tvSubtitle.text = subtitle
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    /**
     * The letter drawable built from heading is the placeholder for url. Afterwards, every call
     * resets the size to iconSize with FIT_CENTER, replacing any earlier setIconSize values.
     */
    fun loadLeftIcon(
        url: String? = null,
        isRoundedCorner: Boolean = false,
        heading: String? = null,
        @ColorRes textColorResId: Int = R.color.letterIconText,
        @FontRes fontResId: Int = R.font.letter_icon_font,
        @ColorRes backgroundColorResId: Int = R.color.letterIconBackground
    ) {
        binding.imageStart.run {
            loadImageInto(
                url = url,
                placeholder = context.createLetterDrawable(
                    heading,
                    textColorResId,
                    fontResId
                ),
                backgroundColorResId = backgroundColorResId
            )
            // The rounded style uses setLeftIconStyle defaults: 2 px padding, radius 4, stroke 1
            // with the iconStroke color.
            if (isRoundedCorner) setLeftIconStyle()
            setIconSize()
            showView(this)
        }
    }

    /**
     * Reads the theme's rowClickBackground attribute; if the attribute is missing, the id is 0.
     */
    private fun bindPrimaryAction(action: () -> Unit, showClickAnimation: Boolean) {
        val rippleDrawableId = if (showClickAnimation) {
            val attrs = intArrayOf(R.attr.rowClickBackground)
            val typedArray = context.obtainStyledAttributes(attrs)
            try {
                typedArray.getResourceId(0, 0)
            } finally {
                typedArray.recycle()
            }
        } else {
            null
        }

        binding.containerLayout.setOnClickListener { view -> handleRowClick(action, view) }
        // With the animation off, the background is left alone. With an id of 0,
        // setBackgroundResource removes the background.
        rippleDrawableId?.let { binding.containerLayout.setBackgroundResource(it)  }

    }

    companion object {
        /**
         * ClickTracer.end is in finally, so it stays paired with begin even when the action
         * throws.
         */
        private fun handleRowClick(action: () -> Unit, view: View) {
            ClickTracer.begin(view)
            try {
                invokePrimaryAction(action, view)
            } finally {
                ClickTracer.end()
            }
        }

        private fun invokePrimaryAction(action: () -> Unit, view: View) {
            action.invoke()
        }
    }
}
