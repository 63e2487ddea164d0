package uk.co.zaldarix.mobile.core.design

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import co.uk.Nationwide.Mobile.R
import app.util2.toPixels as toPixelsInt
import java.util.ArrayList
import java.util.Collections

class AccountToolbar(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs, R.attr.accountToolbarStyle) {

    /**
     * Runs after the superclass has laid out its children, so the title TextView can be found and
     * its padding tracks the current font scale.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        adjustPaddingForFontScale()
    }

    private fun adjustPaddingForFontScale() {
        val titleTextView = ToolbarTextFinder.findTitleView(this)
        val fontScale = resources.configuration.fontScale
        // Only scales strictly above 1.5 drop the bottom padding; a scale of exactly 1.5 still
        // gets 5.toPixelsInt().
        val isAccessibilityOn: Boolean = fontScale > 1.50f

        // With no title, or no child TextView showing it, the padding is left unchanged.
        if (titleTextView != null) {
            val bottomPadding = if (!isAccessibilityOn) 5.toPixelsInt() else 0
            titleTextView.setPadding(
                titleTextView.paddingLeft,
                titleTextView.paddingTop,
                titleTextView.paddingRight,
                bottomPadding
            )
        }
    }

    /**
     * ToolbarTextFinder finds the TextViews that show a toolbar's title or subtitle.
     */
    object ToolbarTextFinder {
        /**
         * Orders views by their top edge, smallest first.
         */
        private val topComparator: Comparator<View> = Comparator { o1, o2 ->
            o1.top - o2.top
        }

        fun findTitleView(toolbar: androidx.appcompat.widget.Toolbar): TextView? {
            return findTextViewWithText(toolbar, toolbar.title)
        }

        fun findSubtitleView(toolbar: androidx.appcompat.widget.Toolbar): TextView? {
            // With no subtitle set there is nothing to match, so null is returned without scanning
            // children.
            val subtitle = toolbar.subtitle ?: return null
            val textViews: List<TextView> = findTextViewsWithText(toolbar, subtitle)
            // The subtitle is the matching TextView with the maximum top value.
            return if (textViews.isEmpty()) {
                null
            } else Collections.max(textViews, topComparator)
        }

        /**
         * Returns the topmost child whose text equals the given text, or null when the text is
         * null or nothing matches.
         */
        private fun findTextViewWithText(toolbar: androidx.appcompat.widget.Toolbar, text: CharSequence?): TextView? {
            text ?: return null // fast exit
            val textViews: List<TextView> = findTextViewsWithText(toolbar, text)
            return if (textViews.isEmpty()) {
                null
            } else Collections.min(textViews, topComparator)
            // Heuristic: titleView should be the TextView of the Toolbar with the minimum
            // vertical position.
            // Of all TextViews with the same text as the toolbar, select the one with the
            // minimum top value.  min() throws if the array is empty, so check size before calling
        }

        private fun findTextViewsWithText(
            toolbar: androidx.appcompat.widget.Toolbar,
            text: CharSequence
        ): List<TextView> {
            val textViews = ArrayList<TextView>()
            // Only direct children are checked. TextUtils.equals compares content, so any child
            // that shows the same text also matches.
            for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is TextView && TextUtils.equals(child.text, text)) {
                    textViews.add(child)
                }
            }
            return textViews
        }
    }
}
