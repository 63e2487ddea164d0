package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.theme2.DrawableIds

/**
 * Any error while creating the vector drawable yields null instead of propagating.
 */
fun Context.getVectorDrawable() : Drawable? {
    return try {
        return VectorDrawableCompat.create(resources, DrawableIds.vectorDrawable, theme)
    } catch (e: Throwable) {
        null
    }
}
