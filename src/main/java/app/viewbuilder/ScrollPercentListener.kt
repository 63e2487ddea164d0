/*
 * Single-method callback that receives scroll progress as a Float percent.
 */
package app.viewbuilder

interface ScrollPercentListener {
    fun onScroll(percent: Float)
}
