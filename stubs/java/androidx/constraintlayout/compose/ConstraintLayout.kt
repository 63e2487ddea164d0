// Stand-in for androidx.constraintlayout:constraintlayout-compose (not served by the registry),
// written from the project's calls: a ConstraintLayout that places each child by its start/end
// and top/bottom links (to the parent or to another child, with margins), centres a child that is
// linked on both sides, stretches a child whose width is Dimension.fillToConstraints between its
// links, and wraps its height (or width) round the children when it is not given a fixed size.
// A link that would close a loop (two children linked to each other) is ignored.
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private object ParentId

class HorizontalAnchor internal constructor(internal val id: Any, internal val side: Int)

class VerticalAnchor internal constructor(internal val id: Any, internal val side: Int)

/** A child (or the parent) that links can point at. */
class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(id, 0)
    val bottom = HorizontalAnchor(id, 1)
    val start = VerticalAnchor(id, 0)
    val end = VerticalAnchor(id, 1)
}

class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    private val refs = ArrayList<ConstrainedLayoutReference>()
    private fun ref(index: Int): ConstrainedLayoutReference {
        while (refs.size <= index) refs.add(scope.createRef())
        return refs[index]
    }
    operator fun component1() = ref(0)
    operator fun component2() = ref(1)
    operator fun component3() = ref(2)
}

class Dimension private constructor(internal val fill: Boolean) {
    companion object {
        val fillToConstraints = Dimension(true)
        internal val wrapContent = Dimension(false)
    }
}

internal class Link(val id: Any, val side: Int, val margin: Dp)

class HorizontalAnchorable internal constructor(private val links: Array<Link?>, private val side: Int) {
    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp) {
        links[side] = Link(anchor.id, anchor.side, margin)
    }
}

class VerticalAnchorable internal constructor(private val links: Array<Link?>, private val side: Int) {
    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp) {
        links[side] = Link(anchor.id, anchor.side, margin)
    }
}

/** The block of constrainAs / constrain: the links of one child. */
class ConstrainScope internal constructor(val id: Any) {
    internal val horizontal = arrayOfNulls<Link>(2)
    internal val vertical = arrayOfNulls<Link>(2)
    val parent = ConstrainedLayoutReference(ParentId)
    val start = VerticalAnchorable(horizontal, 0)
    val end = VerticalAnchorable(horizontal, 1)
    val top = HorizontalAnchorable(vertical, 0)
    val bottom = HorizontalAnchorable(vertical, 1)
    var width: Dimension = Dimension.wrapContent

    fun centerVerticallyTo(other: ConstrainedLayoutReference) {
        top.linkTo(other.top)
        bottom.linkTo(other.bottom)
    }
}

class ConstraintLayoutScope internal constructor() {
    private var count = 0

    internal fun createRef() = ConstrainedLayoutReference("ref" + count++)

    internal fun reset() {
        count = 0
    }

    fun createRefs() = ConstrainedLayoutReferences(this)

    fun Modifier.constrainAs(
        ref: ConstrainedLayoutReference,
        constrainBlock: ConstrainScope.() -> Unit
    ): Modifier = this.then(ConstrainAsModifier(ref.id, constrainBlock))
}

private class ConstrainAsModifier(
    override val layoutId: Any,
    val block: ConstrainScope.() -> Unit
) : ParentDataModifier, LayoutIdParentData {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ConstrainAsModifier
}

class ConstraintSetScope internal constructor() {
    internal val scopes = LinkedHashMap<Any, ConstrainScope>()

    fun createRefFor(id: Any) = ConstrainedLayoutReference(id)

    fun constrain(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit) {
        scopes.getOrPut(ref.id) { ConstrainScope(ref.id) }.constrainBlock()
    }
}

class ConstraintSet internal constructor(internal val scopes: Map<Any, ConstrainScope>)

fun ConstraintSet(description: ConstraintSetScope.() -> Unit): ConstraintSet =
    ConstraintSet(ConstraintSetScope().apply(description).scopes)

@Composable
fun ConstraintLayout(
    modifier: Modifier = Modifier,
    content: @Composable ConstraintLayoutScope.() -> Unit
) {
    val scope = remember { ConstraintLayoutScope() }
    val policy = remember {
        ConstraintMeasurePolicy { measurable ->
            (measurable.parentData as? ConstrainAsModifier)?.let { ConstrainScope(it.layoutId).apply(it.block) }
        }
    }
    Layout(content = { scope.reset(); scope.content() }, modifier = modifier, measurePolicy = policy)
}

@Composable
fun ConstraintLayout(
    constraintSet: ConstraintSet,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val policy = remember(constraintSet) {
        ConstraintMeasurePolicy { measurable -> measurable.layoutId?.let { constraintSet.scopes[it] } }
    }
    Layout(content = content, modifier = modifier, measurePolicy = policy)
}

private class ConstraintMeasurePolicy(
    private val scopeOf: (Measurable) -> ConstrainScope?
) : MeasurePolicy {

    override fun androidx.compose.ui.layout.MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): androidx.compose.ui.layout.MeasureResult {
        val n = measurables.size
        val scopes = measurables.map(scopeOf)
        val index = HashMap<Any, Int>()
        scopes.forEachIndexed { i, s -> if (s != null) index[s.id] = i }
        val hLinks = Array(n) { scopes[it]?.horizontal ?: arrayOfNulls(2) }
        val vLinks = Array(n) { scopes[it]?.vertical ?: arrayOfNulls(2) }
        val fill = BooleanArray(n) { scopes[it]?.width?.fill == true && hLinks[it][0] != null && hLinks[it][1] != null }

        val placeables = arrayOfNulls<Placeable>(n)
        val widths = IntArray(n)
        val heights = IntArray(n)
        val childMax = Constraints(
            maxWidth = constraints.maxWidth,
            maxHeight = constraints.maxHeight
        )
        for (i in 0 until n) {
            if (!fill[i]) {
                val p = measurables[i].measure(childMax)
                placeables[i] = p
                widths[i] = p.width
                heights[i] = p.height
            }
        }

        val parentWidth = if (constraints.hasFixedWidth || (constraints.hasBoundedWidth && fill.any { it })) {
            constraints.maxWidth
        } else {
            Axis(this, index, hLinks, widths, fill, 0).wrapSize().coerceIn(constraints.minWidth, constraints.maxWidth)
        }
        val xAxis = Axis(this, index, hLinks, widths, fill, parentWidth)
        val xs = IntArray(n) { xAxis.position(it) }
        for (i in 0 until n) {
            if (fill[i]) {
                val w = widths[i].coerceAtLeast(0)
                val p = measurables[i].measure(
                    Constraints(minWidth = w, maxWidth = w, maxHeight = constraints.maxHeight)
                )
                placeables[i] = p
                heights[i] = p.height
            }
        }

        val noFill = BooleanArray(n)
        val parentHeight = if (constraints.hasFixedHeight) {
            constraints.maxHeight
        } else {
            Axis(this, index, vLinks, heights, noFill, 0).wrapSize().coerceIn(constraints.minHeight, constraints.maxHeight)
        }
        val yAxis = Axis(this, index, vLinks, heights, noFill, parentHeight)
        val ys = IntArray(n) { yAxis.position(it) }

        return layout(parentWidth, parentHeight) {
            for (i in 0 until n) placeables[i]?.placeRelative(xs[i], ys[i])
        }
    }

    /**
     * One axis: positions each child from its two links; the size of a filled child is set here
     * from the span between its links.
     */
    private class Axis(
        private val density: Density,
        private val ids: Map<Any, Int>,
        private val links: Array<Array<Link?>>,
        private val sizes: IntArray,
        private val fill: BooleanArray,
        private val parentSize: Int,
        private val ignoreParentEnd: Boolean = false
    ) {
        private val positions = arrayOfNulls<Int>(links.size)
        private val visiting = BooleanArray(links.size)

        fun position(i: Int): Int {
            positions[i]?.let { return it }
            visiting[i] = true
            val a = links[i][0]?.let { link -> anchor(link)?.let { it + px(link.margin) } }
            val b = links[i][1]?.let { link -> anchor(link)?.let { it - px(link.margin) } }
            if (fill[i] && a != null && b != null) sizes[i] = (b - a).coerceAtLeast(0)
            val pos = when {
                a != null && b != null -> a + (b - a - sizes[i]) / 2
                a != null -> a
                b != null -> b - sizes[i]
                else -> 0
            }
            visiting[i] = false
            positions[i] = pos
            return pos
        }

        /** The size the parent needs so that each child fits after its start links and margins. */
        fun wrapSize(): Int {
            val startOnly = Axis(density, ids, links, sizes, fill, 0, ignoreParentEnd = true)
            var size = 0
            for (i in links.indices) {
                val endLink = links[i][1]
                val trailing = if (endLink != null && endLink.id === ParentId) px(endLink.margin) else 0
                size = maxOf(size, startOnly.position(i) + sizes[i] + trailing)
            }
            return size
        }

        private fun anchor(link: Link): Int? {
            if (link.id === ParentId) {
                return if (link.side == 0) 0 else if (ignoreParentEnd) null else parentSize
            }
            val j = ids[link.id] ?: return null
            if (visiting[j]) return null
            return position(j) + if (link.side == 0) 0 else sizes[j]
        }

        private fun px(dp: Dp) = with(density) { dp.roundToPx() }
    }
}
