/*
 * Builds a popup menu centred on its anchor, optionally inflating a menu resource. It makes item
 * icons appear by turning on optional icons and wrapping each visible icon in a zero-inset
 * InsetDrawable.
 */
package app.res

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.view.Gravity
import android.view.Menu
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu

class IconPopupMenu(context: Context, anchorView: View, menuResId: Int? = null): PopupMenu(context, anchorView, Gravity.CENTER) {
    init {
        menuResId?.let {
            inflate(it)
        }
        applyInsetIcons(menu)
    }

    @SuppressLint("RestrictedApi")
    fun applyInsetIcons(menu: Menu) {
        // Menus that are not MenuBuilder instances are left unchanged.
        if (menu is MenuBuilder) {
            val menuBuilder = menu
            menuBuilder.setOptionalIconsVisible(true)
            for (item in menuBuilder.visibleItems) {
                item.icon?.let {
                    item.icon = InsetDrawable(item.icon, 0)
                }
            }
        }
    }
}
