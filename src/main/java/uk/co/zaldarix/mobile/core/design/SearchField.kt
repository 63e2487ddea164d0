package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import co.uk.Nationwide.Mobile.R

/**
 * Text field with a search icon in its start position.
 *
 * The end icon is only shown while the field has focus.
 */
class SearchField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : TextField(context, attrs, defStyleAttr) {

    init {
        with(binding) {
            // The field shows no label; the start icon marks its purpose.
            label.isVisible = false
            inputLayout.setStartIconDrawable(R.drawable.search_icon)
            inputLayout.placeholderTextColor = ColorStateList.valueOf(
                context.getColor(R.color.searchPlaceholder),
            )
        }

        with(editText) {
            // Search action on the keyboard, without the fullscreen extract UI
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_SEARCH

            // Assigning this replaces any focus listener already on the edit text. The end icon
            // then tracks focus only while no other code reassigns the listener.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                setEndIconVisible(hasFocus)
            }
        }
    }
}
