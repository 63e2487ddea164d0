package app.appointment

import android.widget.ImageView

// Loads the image found at imageUrl into imageView
interface ImageLoader {
    /**
     * The URL is non-null by type, so callers must handle absent URLs themselves.
     */
    fun loadImage(imageView: ImageView, imageUrl: String)
}
