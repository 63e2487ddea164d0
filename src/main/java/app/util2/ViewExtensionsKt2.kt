@file:JvmName("ViewExtensionsKt2")

package app.util2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.TextInputEditText

/** Register a [WindowInsetsCompat] listener that applies the system bar and display cutout
 * insets as padding to this view
 */
fun View.applyWindowInsetsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        // Apply the insets paddings to the view
        applyWindowInsets(view, insets)
        // Consume the insets so they are not passed down to the view hierarchy
        WindowInsetsCompat.CONSUMED
    }
}

fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    // Both system bars and the display cutout are combined, so content avoids notches as well as
    // bars.
    val insets = windowInsets.getInsets(
        WindowInsetsCompat.Type.systemBars()
                or WindowInsetsCompat.Type.displayCutout()
    )
    // Apply the insets as padding to the view.
    v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    // Consume the insets so they are not passed down to the view hierarchy
    return WindowInsetsCompat.CONSUMED
}

/**
 * View extension function to set this [View] layout margin on right
 * @param marginRight Number of px to set
 */
fun View.setRightMargin(marginRight: Int) =
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        this.marginLeft,
        this.marginTop,
        marginRight,
        this.marginBottom
    )

/**
 * View extension function to set this [View] layout margin on bottom
 * @param marginBottom Number of px to set
 */
fun View.setBottomMargin(marginBottom: Int) =
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        this.marginLeft,
        this.marginTop,
        this.marginRight,
        marginBottom
    )

/**
 * View extension function to set this [View] layout margin on left
 * @param marginLeft Number of px to set
 */
fun View.setLeftMargin(marginLeft: Int) =
    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        marginLeft,
        this.marginTop,
        this.marginRight,
        this.marginBottom
    )

/**
 * Check the RadioButton with the given id and jump to current state
 * @param id Id form RadioButton to be checked
 */
fun RadioGroup.checkRadioButtonById(@IdRes id: Int) {
    check(id)
    // Skips the check-state animation so the new selection shows at once.
    jumpDrawablesToCurrentState()
}

/**
 * Clear selected RadioButton from RadioGroup and jump to current state
 */
fun RadioGroup.clearRadioGroupChecked() {
    clearCheck()
    jumpDrawablesToCurrentState()
}

/**
 * Check RadioButton using RadioButton text
 * @param textSelected Text of RadioButton to check
 */
fun RadioGroup.checkRadioButtonByText(textSelected: String) {
    val radioButtons: ArrayList<RadioButton> = arrayListOf()
    for (i in 0 until this.childCount) {
        if (this.getChildAt(i) is RadioButton) {
            radioButtons.add(this.getChildAt(i) as RadioButton)
        }
    }
    // Only direct RadioButton children are searched. If no text matches, any current selection is
    // cleared.
    val selectedRadioButton = radioButtons.firstOrNull { it.text == textSelected }
    selectedRadioButton?.let {
        // The group is only touched when its state would change.
        if (this.checkedRadioButtonId != it.id) {
            this.checkRadioButtonById(it.id)
        }
    } ?: kotlin.run {
        if (this.checkedRadioButtonId != -1) {
            this.clearRadioGroupChecked()
        }
    }
}

/**
 * Method to set a [TextView] clickable text colored portions String
 *
 * @param string String to be displayed
 * @param subString String to be colored
 * @param color Color of subString
 * @param callback Click listener of subString
 */
fun TextView.setClickableSpanText(
    string: String,
    subString: String,
    @ColorInt color: Int,
    underline: Boolean = false,
    callback: () -> Unit
) {
    val stringBuilder = SpannableString(string)
    val clickableSpan = object : ClickableSpan() {
        override fun onClick(p0: View) {
            callback()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underline
            ds.color = color
        }
    }
    // The match is case-sensitive and only its first occurrence gets the span. subString must
    // occur in string.
    val startIndex = string.indexOf(subString, 0, false)
    stringBuilder.setSpan(clickableSpan, startIndex, startIndex + subString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = stringBuilder
    // LinkMovementMethod is needed for ClickableSpan taps to reach onClick.
    this.movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Get current fragment from ViewPager2 using [FragmentManager]
 * @param fragmentManager FragmentManager
 * @return Fragment
 */
fun ViewPager2.getCurrentFragment(fragmentManager: FragmentManager): Fragment? =
    fragmentManager.findFragmentByTag("f${currentItem}")

/**
 * Returns the resource name associated with an ID in View instance, or
 * "no-id", if the id is [View.NO_ID]
 * @return String
 */
fun View.getResourceName(): String {
    if (this.id == View.NO_ID)
        return "no-id"

    // This throws Resources.NotFoundException for ids that are not resource ids.
    return this.resources.getResourceName(this.id)
}

/** Is On LAST page
 * @return True if on last, false otherwise
 */
fun ViewPager2.isOnLastPage(): Boolean {
    // Get count of items in the adapter
    val count = this.adapter?.itemCount ?: return false
    // An empty adapter gives count 0, so no page is the last page. A missing adapter returns false
    // above.
    return currentItem == count - 1
}

/**
 * Method to set a [TextView] clickable text
 *
 * @param color Color for link text
 * @param context [Context]
 */
fun TextView.setUrlSpanClickListener(
    @ColorRes color: Int,
    context: Context,
    callback: (String) -> Unit
) {
    val spannableText = SpannableString(this.text)
    // getSpans returns an array, so spans can be removed and replaced inside this loop.
    for (span in spannableText.getSpans(
        0,
        spannableText.length,
        URLSpan::class.java
    )) {
        val start = spannableText.getSpanStart(span)
        val end = spannableText.getSpanEnd(span)
        val url = span.url
        // The label is read from the current text before it is replaced, and it is passed to the
        // callback after the view intent starts.
        val placeholderText = this.text.subSequence(start, end).toString()
        spannableText.removeSpan(span)
        spannableText.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // The colour resource is resolved on every draw, so it follows the context's
                // current configuration.
                ds.color = ContextCompat.getColor(context, color)
            }

            override fun onClick(textView: View) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                ContextCompat.startActivity(context, intent, null)
                callback(placeholderText)
            }
        }, start, end, 0)
    }

    this.text = spannableText
}

fun TextInputEditText.requestFocusEditable() {
    // Focusable must be set before requestFocus, which fails on a view that is not focusable.
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()
}

fun View.setAccessibilityHeading(isHeading: Boolean) {
    // View.isAccessibilityHeading exists from API 28. Older devices go through ViewCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.isAccessibilityHeading = isHeading
    } else {
        ViewCompat.setAccessibilityHeading( this, isHeading )
    }
}

fun TextView.setAmountText(
    amount: Double,
    @ColorRes positiveColor: Int,
    @ColorRes normalColor: Int
) {
    text = amount.formatCurrency()
    // Zero and negative amounts both use normalColor.
    if (amount > 0.0) {
        setTextColor(context.getContextColor(positiveColor))
    } else {
        setTextColor(context.getContextColor(normalColor))
    }
}

/**
 * Set a [String] with [Drawable] right
 * @param text Text to set
 * @param iconResId Drawable ID
 * @param iconColour If set, define color for drawable
 */
fun TextView.setTextWithIcon(text: String, @DrawableRes iconResId: Int, @ColorRes iconColour: Int?) {
    var drawable = ContextCompat.getDrawable(this.context, iconResId)
    if (iconColour != null) {
        drawable?.setTint(ContextCompat.getColor(this.context, iconColour))
    }
    if (drawable != null) {
        // Size is the font height of the TextView
        val size: Int = (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt()
        drawable.setBounds(0, 0, size, size)

        val iconDrawable = SpannableStringBuilder("$text\u00A0 ")
        iconDrawable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), text.length + 1, text.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = iconDrawable
    } else {
        this.text = text
    }
}

/**
 * Set [TextView] text title with a smaller, colored subtitle
 * @param titleString Title String
 * @param subtitleString Subtitle String
 * @param colorInt Color of subtitle
 */
fun TextView.setTitleWithSubtitle(
    titleString: String,
    subtitleString: String,
    @ColorRes colorInt: Int
) {
    // The joining space is unstyled; only the subtitle gets the 0.83 size and the colour.
    text = SpannableStringBuilder(titleString).apply {
        append(" ")
        append(SpannableString(subtitleString).apply {
            setSpan(
                RelativeSizeSpan(0.83f),
                0,
                this.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, colorInt)), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        })
    }
}

fun TextView.setThemeTextColor(@AttrRes thmAttr: Int) {
    setTextColor(MaterialColors.getColor(this, thmAttr))
}

/**
 * If false, call setImportantForAccessibility ( View.IMPORTANT_FOR_ACCESSIBILITY_NO ).
 * @param enabled
 */
fun View.setImportantForAccessibility(enabled: Boolean ) {
    importantForAccessibility = if ( enabled ) {
        View.IMPORTANT_FOR_ACCESSIBILITY_YES
    } else {
        View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }
}

/**
 * Set the enabled state of this group and, recursively, of all its children.
 * @param enabled
 */
fun ViewGroup.setEnabledRecursively( enabled: Boolean ) {
    isEnabled = enabled
    children.forEach {
        it.isEnabled = enabled
    }
    // This recursion also reaches nested children at every depth.
    children.forEach {
        it.isEnabled = enabled
        if ( it is ViewGroup ) {
            it.setEnabledRecursively( enabled )
        }
    }
}

/**
 * Enable text view link movement
 */
fun TextView.enableLinkMovement() {
    movementMethod = LinkMovementMethod.getInstance()
    // Hides the highlight drawn behind a link while it is pressed.
    highlightColor = Color.TRANSPARENT
}
