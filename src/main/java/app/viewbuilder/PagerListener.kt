/*
 * Callbacks for loading a page's image and for pager scroll, selection and reset events.
 */
package app.viewbuilder

import android.widget.ImageView

interface PagerListener {
    fun loadImage(imageView: ImageView, imageUrl: String)
    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
    fun onPageSelected()
    fun onPageReset()
}
