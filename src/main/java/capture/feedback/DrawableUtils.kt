/*
 * Drawable helpers: one renders a drawable into a bitmap of a given size, the other wraps a
 * drawable in a LayerDrawable that draws it rotated with swapped intrinsic sizes.
 */
package capture.feedback

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import kotlin.jvm.JvmStatic

object DrawableUtils {
    @JvmStatic
    fun toBitmap(drawable: Drawable, width: Int = drawable.intrinsicWidth, height: Int = drawable.intrinsicHeight): Bitmap? {
        // The default sizes come from the intrinsic size, which is -1 for drawables that have
        // none, such as a ColorDrawable, so those yield null unless sizes are passed.
        if (width <= 0 || height <= 0) {
            return null
        }

        if (drawable is BitmapDrawable && drawable.bitmap.width == width && drawable.bitmap.height == height) {
            // The drawable's own bitmap is returned, not a copy, so changes to it show up in the
            // drawable.
            return drawable.bitmap
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // These bounds stay set on the drawable after this call.
        drawable.bounds = Rect(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Wraps the drawable so that it is drawn rotated, with its intrinsic width and height swapped.
     *
     * @param drawable the drawable to decorate
     * @param angle rotation angle in degrees
     */
    @JvmStatic
    @JvmOverloads
    fun rotate(drawable: Drawable, angle: Float = -90f): Drawable {
        return object : LayerDrawable(arrayOf(drawable)) {
            /**
             * For a 100x50 drawable, widthRatio is 2 and heightRatio is 0.5, so draw scales the
             * canvas by (0.5, 2) before rotating.
             */
            val widthRatio: Float = drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight
            val heightRatio: Float = drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth

            override fun draw(canvas: Canvas) {
                // Dont mess with color drawables.
                if (drawable is ColorDrawable || drawable is GradientDrawable) {
                    super.draw(canvas)
                } else {
                    // save and restore keep the scale, rotation and translation from leaking into
                    // later drawing on the same canvas.
                    canvas.save()
                    val centerX = drawable.bounds.width()
                        .toFloat()
                    val centerY =
                        drawable.bounds.height()
                            .toFloat()
                    canvas.scale(heightRatio, widthRatio)
                    canvas.rotate(angle, centerX / 2, centerY / 2)
                    // The offsets shift the scaled content. With bounds 100 wide and widthRatio 2,
                    // xOffset is (100 - 200) / 2 = -50, and the sign of each offset flips with the
                    // rotation direction.
                    val xOffset = (centerX - widthRatio * centerX) / 2
                    val yOffset = (centerY - heightRatio * centerY) / 2

                    if (angle >= 0) {
                        canvas.translate(xOffset, -yOffset)
                    } else {
                        canvas.translate(-xOffset, yOffset)
                    }

                    super.draw(canvas)
                    canvas.restore()
                }
            }

            override fun getIntrinsicHeight(): Int {
                return drawable.intrinsicWidth
            }

            override fun getIntrinsicWidth(): Int {
                return drawable.intrinsicHeight
            }
        }
    }
}
