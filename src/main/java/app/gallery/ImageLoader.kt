/*
 * Contract for loading an image from a URL into an ImageView.
 */
package app.gallery

import android.widget.ImageView

interface ImageLoader {
    fun loadImage(imageView: ImageView, imageUrl: String)
}
