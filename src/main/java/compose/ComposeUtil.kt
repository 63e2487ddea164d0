package compose

import android.util.DisplayMetrics
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

val hasIncreasedDisplayScaling: Boolean
@Composable
get() { // increased by visual density or font scaling > 100%
    // Reading LocalConfiguration makes callers recompose when the configuration changes.
    val configuration = LocalConfiguration.current // current os config

    // get the system value for font scaling > 100%; affects text sizing
    val fontScale = configuration.fontScale
    // get the system vlaue for display density scaling > 100%; scales view hierarchy
    val density = configuration.densityDpi.toFloat()/ DisplayMetrics.DENSITY_DEVICE_STABLE
    // Either factor above 1 counts; for example, densityDpi 480 over a stable 420 gives about
    // 1.14.
    return fontScale > 1.0f || density > 1.0f
}
