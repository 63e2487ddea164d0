/*
 * Pins a copy of the current section header over the top of a RecyclerView. Each onDrawOver pass
 * takes the first visible child's adapter position, walks back with isHeader to its header, then
 * builds, binds and measures a separate view for it. It then looks for the child at the copy's
 * bottom edge. When that child is a header, the copy is shifted up and clipped so the next header
 * pushes it away; otherwise it is drawn at the top padding.
 */
package accounts2

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderDecoration(
    private val isHeader: (itemPosition: Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    /**
     * restore undoes the translation, so later drawing on the shared canvas is not offset.
     */
    fun drawHeader(c: Canvas, header: View, paddingTop: Int) {
        c.save()
        c.translate(0f, paddingTop.toFloat())
        header.draw(c)
        c.restore()
    }

    fun layoutHeader(parent: ViewGroup, header: View) {
        // Width follows the header's layout params within the parent's width less its horizontal
        // padding; height starts from an UNSPECIFIED spec, so the header can take its natural
        // height.
        header.measure(
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(
                    parent.width,
                    View.MeasureSpec.EXACTLY,
                ),
                parent.paddingLeft + parent.paddingRight,
                header.layoutParams.width,
            ),
            ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(
                    parent.height,
                    View.MeasureSpec.UNSPECIFIED,
                ),
                parent.paddingTop + parent.paddingBottom,
                header.layoutParams.height,
            ),
        )

        // The view is never added to the parent, so it sits at the origin and is positioned by
        // translating the canvas when drawn.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    fun findHeaderAtContactPoint(parent: RecyclerView, contactPoint: Int): View? {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val bounds = Rect()
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Top is inclusive and bottom exclusive, so a child that ends exactly at contactPoint
            // does not match.
            if (bounds.bottom > contactPoint && bounds.top <= contactPoint) {
                return child
            }
        }

        return null
    }

    // Walks back from the item to the nearest header; -1 when there is none.
    fun findHeaderPosition(itemPosition: Int): Int {
        var headerPosition = itemPosition

        do {
            if (isHeader(headerPosition)) {
                return headerPosition
            }

            headerPosition--
        } while (headerPosition >= 0)

        return -1
    }

    /**
     * A fresh holder is created and bound on every call, which means once per onDrawOver pass.
     */
    fun createHeaderView(itemPosition: Int, parent: RecyclerView): View? {
        if (parent.adapter == null) {
            return null
        }

        val headerPosition = findHeaderPosition(itemPosition)

        if (headerPosition == -1) {
            return null
        }

        val headerType = parent.adapter?.getItemViewType(headerPosition)
        val headerHolder = headerType?.let { parent.adapter?.createViewHolder(parent, it) }

        if (headerHolder != null) {
            parent.adapter?.onBindViewHolder(headerHolder, headerPosition)
            val header = headerHolder.itemView

            layoutHeader(parent, header)
        }
        return headerHolder?.itemView
    }

    fun drawPinnedHeader(
        canvas: Canvas,
        currentHeader: View,
        nextHeader: View,
        parentPaddingTop: Int,
    ) {
        canvas.save()
        canvas.clipRect(
            0,
            parentPaddingTop,
            canvas.width,
            parentPaddingTop + currentHeader.height,
        )
        // Example: with a header height of 40 and a next header top of 30, the shift is -10, so
        // the clip shows only the header's lower 30 pixels.
        canvas.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val firstVisibleItemPosition = parent.getChildAdapterPosition(parent.getChildAt(0))

        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return
        }

        val pinnedHeader = createHeaderView(
            itemPosition = firstVisibleItemPosition,
            parent = parent,
        ) ?: return

        // The header was laid out at y 0, so its bottom equals its height, and contactPoint is
        // where the pinned copy ends on screen.
        val contactPoint = pinnedHeader.bottom + parent.paddingTop

        val nextPinnedHeader = findHeaderAtContactPoint(
            parent = parent,
            contactPoint = contactPoint,
        )

        val nextHeaderPosition = nextPinnedHeader?.let { parent.getChildAdapterPosition(it) }

        when {
            // Only a header at the contact point pushes the copy; an ordinary item there leaves it
            // at rest.
            nextPinnedHeader != null &&
                nextHeaderPosition != null &&
                isHeader(nextHeaderPosition) -> {
                drawPinnedHeader(
                    canvas = c,
                    currentHeader = pinnedHeader,
                    nextHeader = nextPinnedHeader,
                    parentPaddingTop = parent.paddingTop,
                )
            }
            else -> {
                drawHeader(
                    c = c,
                    header = pinnedHeader,
                    paddingTop = parent.paddingTop,
                )
            }
        }
    }
}
