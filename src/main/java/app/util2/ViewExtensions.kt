/*
 * View and Context helpers: colour lookup from resources, a drawable showing the first letter of a
 * text, and loading a remote image into a ShapeableImageView with Picasso. The image loader falls
 * back to a placeholder, and a background colour shows until the image arrives.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.squareup.picasso.Picasso

fun Context.getContextColor(@ColorRes resId: Int): Int = ContextCompat.getColor(this, resId)

fun ViewBinding.getBindingColor(@ColorRes resId: Int): Int = ContextCompat.getColor(root.context, resId)

fun Context.createLetterDrawable(text: String?, @ColorRes textColorResId: Int, @FontRes fontResId: Int): BitmapDrawable {
    // Null or empty text shows a question mark instead.
    val letter = text?.firstOrNull()?.toString() ?: "?"

    // The bitmap is a fixed 200 by 200 pixels, and the text size is half its width, 100 pixels.
    val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = TextPaint()

    paint.isAntiAlias = true
    paint.typeface = ResourcesCompat.getFont(this, fontResId)
    paint.textSize = canvas.width / 2f
    paint.textAlign = Paint.Align.CENTER
    paint.color = getContextColor(textColorResId)

    val x = canvas.width / 2f
    // Centres the glyph vertically. Ascent is negative, so subtracting half of descent plus ascent
    // moves the baseline down; for example, ascent -90 and descent 20 give y = 100 + 35 = 135.
    val y = canvas.height / 2 - (paint.descent() + paint.ascent()) / 2
    canvas.drawText(letter, x, y, paint)

    return BitmapDrawable(this.resources, bitmap)
}

fun View.toColorStateList(@ColorRes id: Int): ColorStateList =
    ColorStateList.valueOf(ContextCompat.getColor(this.context, id))

fun ShapeableImageView.loadImageInto(url: String?, placeholder: Drawable, @ColorRes backgroundColorResId: Int) {
    // The background is replaced by the given colour, which stays visible until an image loads
    // successfully.
    this.background = null
    setBackgroundColor(context.getContextColor(backgroundColorResId))
    // A null or empty url skips Picasso and shows only the placeholder.
    if (url.isNullOrEmpty()) {
        setImageDrawable(placeholder)
    } else {
        val httpClient: Picasso = Picasso.get()
        // Cancelling any earlier request for this view stops an older load from finishing later
        // and overwriting the new image.
        httpClient.cancelRequest(this)
        httpClient
            .load(url)
            .placeholder(placeholder)
            .into(this, object : com.squareup.picasso.Callback {
                // Errors are ignored, so the background colour stays in place.
                override fun onError(e: Exception?) {}

                override fun onSuccess() {
                    // Once the image has loaded, the background colour is removed.
                    this@loadImageInto.background = null
                }

            })
    }
}
