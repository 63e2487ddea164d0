/*
 * Draws a red bar along the top edge of the selected bottom-navigation item, widening and fading
 * it in when an item becomes selected and shrinking and fading it out otherwise. The view
 * registers itself as the selection listener and passes each selection to an optional delegate. It
 * keeps one indicator per menu item id, rebuilt whenever items are added or removed. Indicator
 * changes are posted so they run after layout has placed the item views, and the indicators are
 * painted in dispatchDraw over the children.
 */
package uk.co.zaldarix.mobile.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.children
import androidx.core.view.size
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import app.util2.toPixels
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener

/**
 * A BottomNavigationView subclass that draws an indicator at the top edge of the selected navigation item.
 */
class BottomNavigationViewWithIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : BottomNavigationView(context, attrs), OnItemSelectedListener {

    /**
     * Keyed by menu item id. rebuildIndicators fills it, and dispatchDraw, isIndicatorShown and
     * updateIndicator read it.
     */
    private val indicators = HashMap<Int, ItemIndicator>() // Associates a menu item with an indicator

    init {
        // setOnItemSelectedListener is overridden to store a delegate, so the superclass call is
        // needed to route selections through onNavigationItemSelected.
        super.setOnItemSelectedListener(this)
        rebuildIndicators()
    }

    /**
     * Adds nothing if an item with this id already exists. Otherwise the indicators are rebuilt so
     * the new item's view gets one.
     */
    fun addItem(@IdRes itemId: Int, order: Int, @DrawableRes icon: Int) {
        if (menu.findItem(itemId) == null) {
            menu.add(Menu.NONE, itemId, order, R.string.more).setIcon(icon)
            rebuildIndicators()
        }
    }

    /**
     * Only menu items whose view can be found by the item id get an indicator. Each found id is
     * given a fresh, hidden indicator that replaces any entry already held for it.
     */
    private fun rebuildIndicators() {
        for (item in menu.children) {
            findViewById<View>(item.itemId)?.also {
                indicators[item.itemId] = ItemIndicator(it)
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Bounds are computed from item view positions, so nothing is drawn before the first
        // layout.
        if (isLaidOut) {
            indicators.values.forEach { it.draw(canvas) }
        }
    }

    fun isIndicatorShown(@IdRes itemId: Int): Boolean {
        return indicators[itemId]?.isShown() ?: false
    }

    /**
     * Posting defers the update until after the current layout pass, when item positions are
     * final.
     */
    private fun updateIndicatorLater(itemId: Int, animate: Boolean = true) {
        post { updateIndicator(this@BottomNavigationViewWithIndicator, itemId, animate) }
    }

    fun removeMenuItem(@IdRes itemId: Int) {
        // cancel(false) stops the animator without jumping to its end value. invalidate then
        // redraws without the removed bar.
        indicators.remove(itemId)?.cancelAnimation(false)
        invalidate()
        menu.removeItem(itemId)
        rebuildIndicators()
    }

    fun selectItem(@IdRes itemId: Int) {
        // Restores an exclusive checkable group, undoing hideAllIndicators before an item is
        // checked.
        menu.setGroupCheckable(Menu.NONE, true, true)
        if (itemId != selectedItemId) {
            updateIndicatorLater(itemId) // update the indicator before the actual selection
            for (i in 0 until menu.size) {
                menu.getItem(i).isChecked = false
            }
            menu.findItem(itemId)?.isChecked = true
        }
    }

    fun hideAllIndicators() {
        // Making the group non-checkable leaves no item drawn as selected. The indicators hide at
        // once, with no animation.
        menu.setGroupCheckable(Menu.NONE, false, true)
        indicators.values.forEach { it.hide(false) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs once before the first draw after attaching and shows the selected item's bar
        // without animation.
        OneShotPreDrawListener.add(this) {
            updateIndicator(this, selectedItemId, false)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        indicators.values.forEach {
            it.cancelAnimation(true)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Refresh the selected item's indicator after a layout change or when it is not shown.
        if (menu.findItem(selectedItemId).isCheckable) {
            if (changed || !isIndicatorShown(selectedItemId)) {
                updateIndicatorLater(selectedItemId)
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        menu.setGroupCheckable(Menu.NONE, true, true)
        // The delegate can veto the selection. Returning false leaves the indicators unchanged.
        delegateListener?.let {
            if (!it.onNavigationItemSelected(item)) {
                return false
            }
        }
        updateIndicatorLater(item.itemId)
        return true
    }

    private var delegateListener: OnItemSelectedListener? = null

    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        delegateListener = listener
    }

    private inner class ItemIndicator(val itemView: View) {

        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.NBS_red_1)
            alpha = 0
        }
        private val bounds = RectF()
        private var animator: ValueAnimator? = null
        private val indicatorWidth = 56f.toPixels()
        private val indicatorHeight = 4f.toPixels()
        private val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f) // 8 values
        private var shown = false

        /**
         * Returns early when already in the requested state. Otherwise the width animates from its
         * current value to the target, so a reversed animation continues from where it stopped.
         */
        private fun animateTo(show: Boolean, animate: Boolean) {
            if (show == shown) {
                return
            }
            shown = show
            cancelAnimation(false)
            val end = if (show) indicatorWidth else 0f
            animator = ValueAnimator.ofFloat(bounds.width(), end).apply {
                addUpdateListener {
                    // For an animated width of 56 pixels and a centre of 250, the bar spans 222 to
                    // 278.
                    val halfWidth = it.animatedValue as Float / 2
                    // With no View parent there is no centre to use, so the frame only requests a
                    // redraw.
                    val centerX = itemView.computeCenterX() ?: run {
                        invalidate()
                        return@addUpdateListener
                    }
                    bounds.left = centerX - halfWidth
                    bounds.right = centerX + halfWidth
                    bounds.top = 0f
                    bounds.bottom = indicatorHeight
                    // At fraction 0.5 alpha is 127 when showing. When hiding it becomes 255 − 127
                    // = 128, fading toward zero.
                    paint.alpha = (255 * animatedFraction).toInt()
                    if (!show) {
                        paint.alpha = 255 - paint.alpha
                    }

                    invalidate()
                }
                interpolator = LinearOutSlowInInterpolator()
                // With a zero duration the animator still delivers its end value, so the bar snaps
                // to its final state.
                duration = if (animate) 300 else 0
                start()
            }
        }

        fun cancelAnimation(setEndValues: Boolean) {
            animator?.apply {
                // end() applies the final width and alpha first. cancel() leaves the bar as it
                // currently is.
                if (setEndValues) end() else cancel()
                removeAllUpdateListeners()
                animator = null
            }
        }

        fun draw(canvas: Canvas) {
            Path().apply {
                addRoundRect(bounds, radii, Path.Direction.CW)
                canvas.drawPath(this, paint)
            }
        }

        /**
         * Adds the parent's left, the view's own left and half its width. For example, 0 + 200 +
         * 100/2 = 250.
         */
        private fun View.computeCenterX(): Float? {
            return (parent as? View)?.let {
                it.left + left + width / 2f
            }
        }

        fun isShown() = shown

        fun hide(animate: Boolean) { animateTo(false, animate) }

        fun show(animate: Boolean) { animateTo(true, animate) }
    }

    companion object {

        /**
         * The selected item's indicator is hidden and then shown again in the same call. show
         * cancels the hide animator and restarts from the unchanged width, so that bar ends up
         * shown.
         */
        private fun updateIndicator(
                indicator: BottomNavigationViewWithIndicator,
                @IdRes itemId: Int,
                animate: Boolean
        ) {
            if (indicator.isLaidOut) {
                indicator.indicators.values.forEach { it.hide(animate) }
                indicator.indicators[itemId]?.show(animate)
            }
        }
    }
}
