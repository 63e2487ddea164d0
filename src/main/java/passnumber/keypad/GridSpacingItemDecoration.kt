/*
 * Sets spacing around each cell of a RecyclerView grid, working out the column from the adapter
 * position and splitting the horizontal spacing across the cell's left and right insets so that
 * gaps stay even.
 */
package passnumber.keypad

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration constructor(
  private val horizontalSpacing: Int,
  private val verticalSpacing: Int,
  private val spanCount: Int,
  private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val position = parent.getChildAdapterPosition(view)
    val column = position % spanCount
    if (includeEdge) {
      // With spacing 30 and spanCount 3, columns get left/right 30/10, 20/20 and 10/30, so
      // neighbouring cells add up to 30 and both outer edges get 30.
      outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
      outRect.right = (column + 1) * horizontalSpacing / spanCount
      if (position < spanCount) {
        outRect.top = verticalSpacing
      }
      outRect.bottom = verticalSpacing
    } else {
      // Here the outer edges get 0: columns get left/right 0/20, 10/10 and 20/0, and each inner
      // gap is still 30.
      outRect.left = column * horizontalSpacing / spanCount
      outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
      if (position >= spanCount) outRect.top = verticalSpacing
    }
  }
}
