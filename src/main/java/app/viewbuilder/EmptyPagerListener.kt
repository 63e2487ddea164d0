/*
 * Implements every PagerListener callback as an empty body, for callers that need a listener but
 * want no reactions.
 */
package app.viewbuilder

import android.widget.ImageView

class EmptyPagerListener : PagerListener {
    override fun loadImage(imageView: ImageView, imageUrl: String) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected() {}
    override fun onPageReset() {}
}
