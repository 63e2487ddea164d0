/*
 * Reads optional typed values from a Bundle, and loads drawables and animations by id. Each method
 * returns null instead of a value when the bundle is null, the key is absent or the id is 0. The
 * null result lets callers tell a missing argument apart from one stored as false, 0 or empty.
 */
package app.capture

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import java.io.Serializable

object ResourceHelper {

    /**
     * If the key holds a value that is not a boolean, Bundle.getBoolean returns the false default
     * rather than null.
     */
    @JvmStatic
    fun getBooleanArg(key: String, args: Bundle?): Boolean? {
        return if (args != null && args.containsKey(key)) {
            args.getBoolean(key, false)
        } else {
            null
        }
    }

    @JvmStatic
    fun getIntArg(key: String, args: Bundle?): Int? {
        return if (args != null && args.containsKey(key)) {
            args.getInt(key, 0)
        } else {
            null
        }
    }

    @JvmStatic
    fun getFloatArg(key: String, args: Bundle?): Float? {
        return if (args != null && args.containsKey(key)) {
            args.getFloat(key, 0.0f)
        } else {
            null
        }
    }

    @JvmStatic
    fun getStringArg(key: String, args: Bundle?): String? {
        return if (args != null && args.containsKey(key)) {
            // A key mapped to null yields the "" default, not null.
            args.getString(key, "")
        } else {
            null
        }
    }

    @JvmStatic
    fun getSerializableArg(key: String, args: Bundle?): Serializable? {
        return if (args != null && args.containsKey(key)) {
            args.getSerializable(key)
        } else {
            null
        }
    }

    /**
     * Id 0, which NfcHintResolver returns when no branch matches, gives null without touching
     * resources.
     */
    @JvmStatic
    fun getDrawable(context: Context, drawableId: Int): Drawable? {
        val drawable: Drawable?
        drawable = if (drawableId != 0) {
            AppCompatResources.getDrawable(context, drawableId)
        } else {
            null
        }
        return drawable
    }

    @JvmStatic
    fun loadAnimation(context: Context, animationId: Int): Animation? {
        val animation: Animation?
        animation = if (animationId != 0) {
            AnimationUtils.loadAnimation(context, animationId)
        } else {
            null
        }
        return animation
    }
}
