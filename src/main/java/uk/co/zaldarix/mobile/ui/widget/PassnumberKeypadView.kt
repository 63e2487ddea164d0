/*
 * Shows a passnumber keypad as a scrolling grid of keys, with the digit keys first and then the
 * backspace control, all spaced by a grid decoration. Setting passnumberView hands the same target
 * to both key adapters.
 */
package uk.co.zaldarix.mobile.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.uk.Nationwide.Mobile.R
import passnumber.keypad.GridSpacingItemDecoration
import passnumber.keypad.PassnumberBackspaceAdapter
import passnumber.keypad.PassnumberNumberKeyAdapter

class PassnumberKeypadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): RecyclerView(context, attrs, defStyleAttr) {
    private val digitsAdapter = PassnumberNumberKeyAdapter()

    private val controlsAdapter = PassnumberBackspaceAdapter()

    init {
        overScrollMode = OVER_SCROLL_NEVER

        layoutManager = GridLayoutManager(
            context,
            keypadSize,
        )

        // ConcatAdapter lists every digit item before the control items, so the backspace cell
        // comes after the digits in grid order.
        val adapter = ConcatAdapter(
            digitsAdapter,
            controlsAdapter,
        )

        val horizontalSpacing = resources.getDimensionPixelOffset(R.dimen.passnumber_keypad_horizontal_spacing)
        val verticalSpacing = resources.getDimensionPixelOffset(R.dimen.passnumber_keypad_vertical_spacing)
        // Uses the same keypadSize as the GridLayoutManager, so the spacing is worked out for the
        // grid's three columns.
        val spanCount = keypadSize
        val includeEdge = false

        addItemDecoration(
            GridSpacingItemDecoration(
                horizontalSpacing,
                verticalSpacing,
                spanCount,
                includeEdge,
            ),
        )

        this.adapter = adapter
    }

    /**
     * Access the [PassnumberView] for the [digitsAdapter] and [controlsAdapter].
     */
    var passnumberView: PassnumberView? = null
        set(value) {
            // Both adapters always get the same view, so setting null clears the target for both.
            digitsAdapter.passnumberView = value
            controlsAdapter.passnumberView = value
            field = value
        }

    companion object {

        const val keypadSize: Int = 3
    }
}
