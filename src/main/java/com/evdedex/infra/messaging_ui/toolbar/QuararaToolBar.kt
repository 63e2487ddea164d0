/*
 * Toolbar that, each time a title is set, makes the TextView showing that title focusable and
 * marks it as an accessibility heading.
 */
package com.evdedex.infra.messaging_ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import app.util2.setAccessibilityHeading

class QuararaToolBar(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs) {
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // The child is found by matching text. If no TextView shows exactly the new title, nothing
        // is changed.
        children.firstOrNull {
            it is TextView && it.text == title
        }?.run {
            isFocusable = true
            isFocusableInTouchMode = true
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            setAccessibilityHeading(true)
        }
    }
}
