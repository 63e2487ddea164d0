/*
 * Produces one signal value, under the DISPLAY_INFO schema id, listing each display's real metrics
 * and rotation. It asks DisplayManager for all displays. If that throws, it falls back to the
 * WindowManager default display alone.
 */
package app.model

import android.content.Context
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.di2.SignalSchema

class DisplayInfoLoader(private val appContext: Context) :
    AbstractSoleIdSource<List<DisplayInfo>>(SignalSchema.DISPLAY_INFO.id()) {
    override suspend fun fetchValue(): List<DisplayInfo> {
        // Any exception selects the fallback, including the NullPointerException from !! when
        // DisplayManager is unavailable.
        val displays: List<Display> = try {
            val dm = ContextCompat.getSystemService(appContext, DisplayManager::class.java)!!
            // DisplayManager returns a Kotlin Array<Display> – convert to List
            dm.displays.toList()
        } catch (security: Exception) {
            // Fallback to WindowManager default display
            val wm = ContextCompat.getSystemService(appContext, WindowManager::class.java)
                ?: throw IllegalStateException("WindowManager unavailable")
            @Suppress("DEPRECATION")
            listOf(wm.defaultDisplay)
        }

        // An empty display array gives an empty list. Each entry gets its own fresh DisplayMetrics
        // instance.
        return displays.map { d ->
            val dm = DisplayMetrics()
            // getRealMetrics reports the full physical size, including areas taken by system
            // decorations.
            d.getRealMetrics(dm)
            DisplayInfo(metrics = dm, rotation = d.rotation)
        }
    }
}
