package uk.co.zaldarix.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import passnumber.keypad.TextBulletItem

/**
 * The numbered list of steps on the change-passnumber and card-reader screens: one row per item,
 * its bullet (a number) before its text; an item's content description, when given, is what a
 * screen reader says for the row.
 */
class TextBulletListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /** Replaces the rows with one per item. */
    var bulletItems: List<TextBulletItem> = emptyList()
        @JvmName("assignBulletItems")
        set(value) {
            field = value
            removeAllViews()
            value.forEach { addView(createRow(it)) }
        }

    fun setBulletItems(items: List<TextBulletItem>) {
        bulletItems = items
    }

    private fun createRow(item: TextBulletItem): LinearLayout {
        val gap = (8 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = HORIZONTAL
            setPadding(0, gap / 2, 0, gap / 2)
            addView(TextView(context).apply {
                text = item.bullet
                setPadding(0, 0, gap, 0)
            })
            addView(TextView(context).apply { text = item.text })
            item.contentDescription?.let {
                contentDescription = it
                importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }
}
