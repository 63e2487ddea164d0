/*
 * Inflates one fixed vector drawable using the context's resources and theme. Any Throwable during
 * inflation yields null instead of propagating.
 */
@file:JvmName("DrawableLoader")

package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.uk.Nationwide.Mobile.R

fun Context.getVectorDrawable() : Drawable? {
    return try {
        return VectorDrawableCompat.create(resources, R.drawable.vector_drawable, theme)
    } catch (e: Throwable) {
        null
    }
}
