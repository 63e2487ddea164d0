// Stand-in for the APM agent's touch interaction generator (the agent is not in the project and
// no registry serves it), written from the project's calls (touch/interaction): names the view
// that the touch fell on, given or found under the last event in the hierarchy.
package touch.interaction.records

import android.view.View
import android.view.ViewGroup

open class TouchInteractionGenerator {

    /** Without a hierarchy an interaction needs the view it fell on. */
    open fun generateFromEvents(events: List<TouchEventRecord>, view: View?): TouchInteraction? =
        if (events.isEmpty() || view == null) null else TouchInteraction(events, nameOf(view))

    open fun generateFromRoot(events: List<TouchEventRecord>, root: ViewGroup, view: View?): TouchInteraction? {
        val last = events.lastOrNull() ?: return null
        val target = view ?: findTarget(root, last.x, last.y) ?: return null
        return TouchInteraction(events, nameOf(target))
    }

    private fun findTarget(group: ViewGroup, x: Float, y: Float): View? {
        for (i in group.childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            if (child.visibility != View.VISIBLE) continue
            if (x < child.left || x >= child.right || y < child.top || y >= child.bottom) continue
            val inner = (child as? ViewGroup)?.let { findTarget(it, x - child.left + it.scrollX, y - child.top + it.scrollY) }
            return inner ?: child.takeIf { it.isClickable } ?: child
        }
        return null
    }

    private fun nameOf(view: View): String =
        if (view.id != View.NO_ID) {
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
        } else {
            view.contentDescription?.toString() ?: view.javaClass.simpleName
        }
}
